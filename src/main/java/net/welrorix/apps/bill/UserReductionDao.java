/*
 * Retrieves user reduction rows and maps each to a UserReduction bean. getUserReduction sets the
 * condition bean on a select object, executes it through the inherited doExecute, and passes the
 * cached row set to repack. repack creates one bean per row, fills it column by column and closes
 * the row set when done.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_USER_REDUC2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * 利用者：減算
 */
public class UserReductionDao extends AppsDao {

	private CommonInfo commonInfo;

	public UserReductionDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}


	/**
	 * 利用者減算データ取得
	 * 
	 * @param userReduction 条件
	 * @return UserReduction配列
	 * @throws DBException
	 */
	public UserReduction[] getUserReduction(UserReduction userReduction)
			throws DBException {

		SelectM_USER_REDUC2selImpl impl = new SelectM_USER_REDUC2selImpl();
		// The condition bean is handed over before doExecute runs.
		impl.setAssumption(userReduction);
		return repack(doExecute(impl).getQueryCachedRowSet());
	}


	/**
	 * ResultSetを変換する
	 * 
	 * @param resultrs 検索結果
	 * @return UserReductionへのセットObject配列
	 * @throws DBException
	 */
	public UserReduction[] repack(final RowSet resultrs) throws DBException {

		ArrayList data = new ArrayList();
		ResultSetMetaData meta = null;
		try {
			meta = resultrs.getMetaData();
			while (resultrs.next()) {
				UserReduction userReduction = new UserReduction();

				// The loop uses 1-based JDBC column indexes. Lowercasing lets a column REDUC_RATE
				// reach setReduc_rate, and DATE_FROM reach setDate_from. Every UserReduction field
				// is a String, matching getString. Columns without a matching property are skipped
				// by BeanUtils.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(userReduction, meta
							.getColumnName(i).toLowerCase(), resultrs
							.getString(i));
				}

				data.add(userReduction);
			}
		} catch (SQLException e) {
			// SQL, access and invocation failures are all converted to DBException, so callers
			// catch one type.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// Runs even when an exception is thrown, so the row set is always released after
			// reading.
			this.closeResultSet(resultrs);
		}

		// An empty list produces a zero-length array rather than null.
		return (UserReduction[])data.toArray(new UserReduction[0]);

	}


	private void closeResultSet(ResultSet rs) {

		// Returns immediately for a null row set.
		if (rs == null) {
			return;
		}
		try {
			// A close failure is swallowed so it does not hide repack's result.
			rs.close();
		} catch (SQLException e) {
			// NOP
		}
	}


}
