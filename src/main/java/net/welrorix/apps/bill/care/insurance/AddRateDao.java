/*
 * Looks up area add rates for a care office, service kind and date. It runs
 * SelectM_AREA_ADD2rateImpl through the inherited doExecute, then copies each cached row into an
 * AddRate by column name. The row set is closed once repacking ends, whether it succeeds or fails.
 */
package net.welrorix.apps.bill.care.insurance;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectM_AREA_ADD2rateImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

public class AddRateDao extends AppsDao {

	@SuppressWarnings("unused")
	private CommonInfo commonInfo;

	public AddRateDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	/**
	 * The three strings go into the query object unchecked; a query with no rows gives an empty
	 * array, not null.
	 */
	public AddRate[] getAddRate(String careoffice_id, String service_kind, String target_date) throws DBException {
		SelectM_AREA_ADD2rateImpl impl = new SelectM_AREA_ADD2rateImpl();
		impl.setCareOffice(careoffice_id);
		impl.setCareServiceKbn(service_kind);
		impl.setCareServiceDate(target_date);
		QueryResult result = doExecute(impl);
		return repack(result.getQueryCachedRowSet());
	}

	/**
	 * Each column's lowercased name is the bean property, so a column AREA_ADD_RATE lands in
	 * area_add_rate, always as a string. SQL and reflection errors are wrapped in DBException.
	 */
	public AddRate[] repack(RowSet rowSet) throws DBException{
        ArrayList<AddRate> addRate = new ArrayList<AddRate>();
        try {
        	ResultSetMetaData metaData = rowSet.getMetaData();
            while (rowSet.next()) {
            	AddRate info = new AddRate();
                for (int idx = 1; idx <= metaData.getColumnCount(); idx++) {
                	BeanUtils.setProperty(info,
                            				metaData.getColumnName(idx).toLowerCase(),
                            				rowSet.getString(idx));
                }
            	addRate.add(info);
            }
        } catch (SQLException e) {
        	throw new DBException(e);
        } catch (IllegalAccessException e) {
        	throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		}finally {
            closeResultSet(rowSet);
        }
        return addRate.toArray(new AddRate[0]);
	}


	/**
	 * A failure on close is swallowed, so it cannot replace the result or an exception already
	 * thrown by repack.
	 */
	private void closeResultSet(ResultSet rowSet) {

		if (rowSet == null)
			return;

        try {
        	rowSet.close();
		} catch (SQLException e) {
			;
		}
	}

}
