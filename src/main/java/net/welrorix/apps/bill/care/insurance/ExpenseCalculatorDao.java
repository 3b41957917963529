/*
 * Reads expense point rows through SelectT_USER_SCHEDULE_CARE2expenseImpl or a subclass of it.
 * Each query object gets the constructor's CommonInfo, the BillParameters as its condition, and an
 * InsuranceStyle chosen from the care service kind. Rows then pass through repack into
 * ExpensePointInfo beans. getPointInfo keeps only the first row, while getPointInfoList returns
 * them all.
 */
package net.welrorix.apps.bill.care.insurance;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_CARE2expenseImpl;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_CARE2expenseStayImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;
import net.welrorix.framework.web.business.PortalGroupIdConstants;
import net.welrorix.framework.web.business.PortalKbn;

import org.apache.commons.beanutils.BeanUtils;

public class ExpenseCalculatorDao extends AppsDao {

	private CommonInfo commonInfo;

	public ExpenseCalculatorDao(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	/**
	 * Tells the stay query whether to count service points or days; only the stay overload of
	 * getPointInfoList sets it.
	 */
	public static enum TARGET {
		/** 単位数 */
		POINTS,
		/** 日数 */
		DAYS
	}

	public List<ExpensePointInfo> getPointInfoList(SelectT_USER_SCHEDULE_CARE2expenseImpl selectImpl, BillParameters billParams) throws DBException {
		QueryResult impl = doExecute(selectImpl);
		return repack(impl.getQueryCachedRowSet());
	}

	/**
	 * The stay query is configured through its own type, which has setTarget, and then run through
	 * the base type's shared path.
	 */
	public List<ExpensePointInfo> getPointInfoList(BillParameters billParams, ExpenseCalculatorDao.TARGET target) throws DBException {

		SelectT_USER_SCHEDULE_CARE2expenseStayImpl impl = new SelectT_USER_SCHEDULE_CARE2expenseStayImpl();
		SelectT_USER_SCHEDULE_CARE2expenseImpl selectImpl = impl;

		impl.setCommonInfo(commonInfo);
		impl.setCondition(billParams);

		InsuranceStyle style = createStyle(billParams.getCareServiceKbn());
		impl.setStyle(style);
		impl.setTarget(target);

		return getPointInfoList(selectImpl, billParams);
	}

	public final ExpensePointInfo getPointInfo(BillParameters billParams) throws DBException {
		return getPointInfo(null, billParams);
	}

	/**
	 * A null implClass falls back to the base query. Otherwise the class is created reflectively,
	 * so it needs an accessible no-argument constructor, and any failure becomes DBException. No
	 * TARGET is set on this path.
	 */
	public ExpensePointInfo getPointInfo(Class<? extends SelectT_USER_SCHEDULE_CARE2expenseImpl> implClass, BillParameters billParams) throws DBException {

		SelectT_USER_SCHEDULE_CARE2expenseImpl impl = null;

		if (implClass == null) {
			impl = new SelectT_USER_SCHEDULE_CARE2expenseImpl();
		} else {
			try {
				impl = implClass.newInstance();
			} catch (Exception e) {
				/* インスタンス化できないのはおかしいから */
				throw new DBException(e);
			}
		}

		impl.setCommonInfo(commonInfo);
		impl.setCondition(billParams);

		InsuranceStyle style = createStyle(billParams.getCareServiceKbn());
		impl.setStyle(style);

		List<ExpensePointInfo> pointInfoList = getPointInfoList(impl, billParams);

		ExpensePointInfo info = null;
		// With no rows the result is null, which callers treat as nothing to calculate; with
		// several rows only the first returned is used.
		if (pointInfoList.size() != 0) {
			info = pointInfoList.get(0);
		}

		return info;
	}


	/**
	 * The service kind code is looked up in the service-type code group, and that code's third
	 * reserve column picks the InsuranceStyle.
	 */
	private InsuranceStyle createStyle(String care_service_kbn_cd) throws DBException {
		InsuranceStyle style = InsuranceStyle.getInstance(PortalKbn.getInstance().getCode(PortalGroupIdConstants.KBN_GROUP_ID_SERVICE_TYPE, care_service_kbn_cd).getReserve_col_3());
		return style;
	}


    /**
     * Columns map to properties by lowercased name with string values; errors become DBException,
     * and the row set is closed either way.
     */
    public List<ExpensePointInfo> repack(RowSet rowSet) throws DBException{


        ArrayList<ExpensePointInfo> pointInfoList = new ArrayList<ExpensePointInfo>();
        try {
        	ResultSetMetaData metaData = rowSet.getMetaData();
            while (rowSet.next()) {
            	ExpensePointInfo info = new ExpensePointInfo();
                for (int idx = 1; idx <= metaData.getColumnCount(); idx++) {
                	BeanUtils.setProperty(info,
                            				metaData.getColumnName(idx).toLowerCase(),
                            				rowSet.getString(idx));
                }
                pointInfoList.add(info);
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

        return pointInfoList;

	}


	/**
	 * Close errors are ignored so they never replace the result or a pending exception.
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
