/*
 * Loads users' care-insurance rows and copies each into a UserCareInsurance bean.
 * getUserCareInsurance attaches the condition bean to a select object, executes it with the
 * inherited doExecute, and hands the cached rows to repack. repack builds the result array and
 * closes the row set in a finally block, wrapping any failure in DBException.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_USER_CARE_INSU2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * 利用者：介護保険
 */
public class UserCareInsuranceDao extends AppsDao {

	private CommonInfo commonInfo;

	public UserCareInsuranceDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}


	/**
	 * 利用者介護保険データ取得
	 * 
	 * @param userCareInsurance 条件
	 * @return UserCareInsurance配列
	 * @throws DBException
	 */
	public UserCareInsurance[] getUserCareInsurance(UserCareInsurance userCareInsurance)
			throws DBException {

		SelectM_USER_CARE_INSU2selImpl impl = new SelectM_USER_CARE_INSU2selImpl();
		// The condition is attached before doExecute is called.
		impl.setAssumption(userCareInsurance);
		return repack(doExecute(impl).getQueryCachedRowSet());
	}


	/**
	 * ResultSetを変換する
	 * 
	 * @param resultrs 検索結果
	 * @return UserCareInsuranceへのセットObject配列
	 * @throws DBException
	 */
	public UserCareInsurance[] repack(final RowSet resultrs) throws DBException {

		ArrayList data = new ArrayList();
		ResultSetMetaData meta = null;
		try {
			meta = resultrs.getMetaData();
			while (resultrs.next()) {
				UserCareInsurance userCareInsurance = new UserCareInsurance();

				// Column indexes start at 1. Names are lowercased to match the bean's snake_case
				// setters, so a column CARE_KBN_LIMIT is routed to setCare_kbn_limit. Every
				// UserCareInsurance field is a String, which suits getString. BeanUtils skips,
				// without error, a column that has no matching property.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(userCareInsurance, meta
							.getColumnName(i).toLowerCase(), resultrs
							.getString(i));
				}

				data.add(userCareInsurance);
			}
		} catch (SQLException e) {
			// SQL errors from the row set and reflection failures from BeanUtils all leave as
			// DBException, with the original exception as cause.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// Closes the row set whether the loop finished or threw.
			this.closeResultSet(resultrs);
		}

		// With no rows the list stays empty, and a zero-length array is returned.
		return (UserCareInsurance[])data.toArray(new UserCareInsurance[0]);

	}


	private void closeResultSet(ResultSet rs) {

		if (rs == null) {
			return;
		}
		try {
			// Close errors are ignored so they cannot mask the outcome of repack.
			rs.close();
		} catch (SQLException e) {
			// NOP
		}
	}


}
