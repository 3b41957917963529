/*
 * Reads users' stay-cost rows and copies each into a UserStay bean. getUserStay attaches the
 * condition bean to a select object, executes it with the inherited doExecute, and passes the
 * cached rows to repack. repack turns every row into a bean by column name and closes the row set
 * in a finally block.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_USER_STAY2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * 利用者：滞在費
 */
public class UserStayDao extends AppsDao {

	private CommonInfo commonInfo;

	public UserStayDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}


	/**
	 * 利用者滞在費データ取得
	 * 
	 * @param userStay 条件
	 * @return UserStay配列
	 * @throws DBException
	 */
	public UserStay[] getUserStay(UserStay userStay)
			throws DBException {

		SelectM_USER_STAY2selImpl impl = new SelectM_USER_STAY2selImpl();
		// The condition is set on the select object before execution.
		impl.setAssumption(userStay);
		return repack(doExecute(impl).getQueryCachedRowSet());
	}


	/**
	 * ResultSetを変換する
	 * 
	 * @param resultrs 検索結果
	 * @return UserStayへのセットObject配列
	 * @throws DBException
	 */
	public UserStay[] repack(final RowSet resultrs) throws DBException {

		ArrayList data = new ArrayList();
		ResultSetMetaData meta = null;
		try {
			meta = resultrs.getMetaData();
			while (resultrs.next()) {
				UserStay userStay = new UserStay();

				// Columns are read from index 1 up to getColumnCount inclusive. Lowercasing the
				// name maps, for example, LIMIT_COST06 to setLimit_cost06. UserStay holds only
				// String fields, so getString values fit directly. A column with no matching
				// property is ignored by BeanUtils.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(userStay, meta
							.getColumnName(i).toLowerCase(), resultrs
							.getString(i));
				}

				data.add(userStay);
			}
		} catch (SQLException e) {
			// Failures while reading or while invoking a setter are rethrown as DBException.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// The row set is closed whether mapping succeeded or failed.
			this.closeResultSet(resultrs);
		}

		// Zero rows yield a zero-length array.
		return (UserStay[])data.toArray(new UserStay[0]);

	}


	private void closeResultSet(ResultSet rs) {

		if (rs == null) {
			return;
		}
		try {
			// An error while closing is dropped, leaving the outcome of repack unchanged.
			rs.close();
		} catch (SQLException e) {
			// NOP
		}
	}


}
