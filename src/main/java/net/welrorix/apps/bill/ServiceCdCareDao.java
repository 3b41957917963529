/*
 * Reads service-code rows and turns each one into a ServiceCdCare bean. getServiceCdCare attaches
 * the condition bean to a select object, runs it through the inherited doExecute, and passes the
 * cached row set to repack. repack fills one bean per row by column name and closes the row set in
 * a finally block.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_SERVICE_CD_CARE2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * 介護保険_サービスコード
 */
public class ServiceCdCareDao extends AppsDao {

	private CommonInfo commonInfo;

	public ServiceCdCareDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}


	/**
	 * サービスコードデータ取得
	 * 
	 * @param serviceCdCare 条件
	 * @return ServiceCdCare配列
	 * @throws DBException
	 */
	public ServiceCdCare[] getServiceCdCare(ServiceCdCare serviceCdCare)
			throws DBException {

		SelectM_SERVICE_CD_CARE2selImpl impl = new SelectM_SERVICE_CD_CARE2selImpl();
		// The condition bean is attached before doExecute runs.
		impl.setAssumption(serviceCdCare);
		return repack(doExecute(impl).getQueryCachedRowSet());
	}


	/**
	 * ResultSetを変換する
	 * 
	 * @param resultrs 検索結果
	 * @return ServiceCdCareへのセットObject配列
	 * @throws DBException
	 */
	public ServiceCdCare[] repack(final RowSet resultrs) throws DBException {

		ArrayList data = new ArrayList();
		ResultSetMetaData meta = null;
		try {
			meta = resultrs.getMetaData();
			while (resultrs.next()) {
				ServiceCdCare serviceCdCare = new ServiceCdCare();

				// JDBC columns are numbered from 1, so the loop runs from 1 to getColumnCount
				// inclusive. A column reported as SERVICE_CD would be set through the lowercased
				// property service_cd, using its string value.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(serviceCdCare, meta
							.getColumnName(i).toLowerCase(), resultrs
							.getString(i));
				}

				data.add(serviceCdCare);
			}
		} catch (SQLException e) {
			// Driver errors and reflective setter failures are each rethrown wrapped in
			// DBException, so callers handle a single type.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// This runs on success and on failure, so the row set is closed once reading ends.
			this.closeResultSet(resultrs);
		}

		// An empty result yields a zero-length array, not null.
		return (ServiceCdCare[])data.toArray(new ServiceCdCare[0]);

	}


	private void closeResultSet(ResultSet rs) {

		// A null row set is left alone.
		if (rs == null) {
			return;
		}
		try {
			// A failure while closing is swallowed, so it never replaces repack's result or an
			// exception already in flight.
			rs.close();
		} catch (SQLException e) {
			// NOP
		}
	}


}
