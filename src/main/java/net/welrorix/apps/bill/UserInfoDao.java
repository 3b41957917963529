/*
 * Fetches basic user records and converts each row into a UserInfo bean. getUserInfo gives the
 * condition bean to a select object, runs it via the inherited doExecute, and hands the cached row
 * set to repack. repack maps columns onto bean properties by lowercased name and closes the row
 * set afterwards.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_USER_INFO2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * 利用者：基本
 */
public class UserInfoDao extends AppsDao {

	private CommonInfo commonInfo;

	public UserInfoDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}


	/**
	 * 利用者基本データ取得
	 * 
	 * @param userInfo 条件
	 * @return UserInfo配列
	 * @throws DBException
	 */
	public UserInfo[] getUserInfo(UserInfo userInfo)
			throws DBException {

		SelectM_USER_INFO2selImpl impl = new SelectM_USER_INFO2selImpl();
		// The search condition is attached before execution.
		impl.setAssumption(userInfo);
		return repack(doExecute(impl).getQueryCachedRowSet());
	}


	/**
	 * ResultSetを変換する
	 * 
	 * @param resultrs 検索結果
	 * @return UserInfoへのセットObject配列
	 * @throws DBException
	 */
	public UserInfo[] repack(final RowSet resultrs) throws DBException {

		ArrayList data = new ArrayList();
		ResultSetMetaData meta = null;
		try {
			meta = resultrs.getMetaData();
			while (resultrs.next()) {
				UserInfo userInfo = new UserInfo();

				// The loop walks columns 1 through getColumnCount inclusive, as JDBC numbering
				// starts at 1. Each value is read as a string and set on the property whose name
				// is the column name in lower case.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(userInfo, meta
							.getColumnName(i).toLowerCase(), resultrs
							.getString(i));
				}

				data.add(userInfo);
			}
		} catch (SQLException e) {
			// Each checked failure, whether from reading rows or from the reflective setter call,
			// is rethrown as DBException.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// The finally block closes the row set on both the normal and the exceptional path.
			this.closeResultSet(resultrs);
		}

		// Returns a new array sized to the row count; zero rows gives an empty array.
		return (UserInfo[])data.toArray(new UserInfo[0]);

	}


	private void closeResultSet(ResultSet rs) {

		if (rs == null) {
			return;
		}
		try {
			// Any SQLException from close is discarded.
			rs.close();
		} catch (SQLException e) {
			// NOP
		}
	}


}
