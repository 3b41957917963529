/*
 * Rebuilds the total rows for one user. delete clears the old rows and select reads the summary
 * rows. insert then turns each summary row into an insert query, overlays values computed from two
 * detail summaries and the caller's office, insurance, user and rate records, and executes the
 * list. The BillParameters given to the constructor is handed to every query built here.
 * createInsertQueries and getColumnMapList both read their row set to the end, and only
 * getColumnMapList closes it.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_TOTAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_TOTAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_TOTAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 合計用DAO
 */
public class TotalDao extends AppsDao
{
	private BillParameters parameter;

	public TotalDao(BillParameters parameter)
	{
		this.parameter = parameter;
	}

	/**
	 * Removes rows that match the office, service date, make count, user and service category.
	 * TotalUnit calls this before it reads the summary.
	 */
	public QueryResult delete(BillInfoUser user) throws DBException
	{
		DeleteT_CARE_INSU_BILL_04_TOTAL2clearImpl query = new DeleteT_CARE_INSU_BILL_04_TOTAL2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(user);
		return doExecute(query);
	}

	public QueryResult select(BillInfoUser user) throws DBException
	{
		SelectT_CARE_INSU_BILL_04_TOTAL2summaryImpl query = new SelectT_CARE_INSU_BILL_04_TOTAL2summaryImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(user);
		return doExecute(query);
	}

	/**
	 * Builds one insert query per summary row, fills in the computed columns, then passes the
	 * whole list to doExecute and returns its results. An empty row set gives an empty query list.
	 */
	public ArrayList<QueryResult> insert(
			RowSet rowSet,
			BillInfoUser user,
			CareOfficeInfo careOfficeInfo,
			UserCareInsurance userCareInsurance,
			CareOfficeUser careOfficeUser,
			AddRate addRate) throws DBException
	{
		ArrayList<AppsQuery> arr = createInsertQueries(rowSet);
		ArrayList<QueryResult> result = doExecute(injectValuesToQuery(arr, user, careOfficeInfo, userCareInsurance, careOfficeUser, addRate));
		return result;
	}

	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> arr, BillInfoUser user, CareOfficeInfo careOfficeInfo, UserCareInsurance userCareInsurance, CareOfficeUser careOfficeUser, AddRate addRate) throws DBException
	{
		List<Map<String, String>> mapList = null;

		// Sums from the detail table under add flag conditions 1 and 2. Only the AMOUNT1 value of
		// the first row is read, and a result with no rows counts as 0.
		QueryResult tmpResult = collectDetailSummary(user, 1);
		mapList = this.getColumnMapList(tmpResult.getQueryCachedRowSet());
		long total_cnt_addflag_on = mapList.size() == 0 ? 0 : Long.parseLong(mapList.get(0).get("AMOUNT1"));

		tmpResult = collectDetailSummary(user, 2);
		mapList = this.getColumnMapList(tmpResult.getQueryCachedRowSet());
		long total_cnt_addflag_off = mapList.size() == 0 ? 0 : Long.parseLong(mapList.get(0).get("AMOUNT1"));

		// Scales the rate string by 100 and truncates toward zero, so "0.5" gives 50, which is
		// stored as "50" in Col_015.
		long area_add_rate = (long) (Double.parseDouble(addRate.getArea_add_rate()) * 100);

		for (AppsQuery query : arr) {
			// Every query receives the same computed values. Each element must be this insert
			// type, as createInsertQueries produces, or the cast throws ClassCastException.
			// Properties not set below keep what was copied from the summary row.
			InsertT_CARE_INSU_BILL_04_TOTAL2insImpl insert = (InsertT_CARE_INSU_BILL_04_TOTAL2insImpl) query;
			//サービス合計単位数
			long total_unit = Long.parseLong(careOfficeUser.getPlan_point());

			insert.setCol_004(careOfficeInfo.getCareoffice_no());
			insert.setCol_005(userCareInsurance.getCareinsurer_cd());
			insert.setCol_006(userCareInsurance.getCareinsurant_cd());

			insert.setCol_008(careOfficeUser.getStay_days());
			insert.setCol_009(String.valueOf(total_unit));
			insert.setCol_010(String.valueOf(total_cnt_addflag_on));
			insert.setCol_011(String.valueOf(total_cnt_addflag_off));
			// Col_014 is min(plan points, add-on sum) plus the add-off sum. Plan 800 with on 1000
			// and off 300 gives 800 + 300 = 1100, while plan 1200 gives 1000 + 300 = 1300.
			if (total_unit <= total_cnt_addflag_on) {
				insert.setCol_014(String.valueOf(total_unit + total_cnt_addflag_off));
			} else {
				insert.setCol_014(String.valueOf(total_cnt_addflag_on + total_cnt_addflag_off));
			}
			insert.setCol_015(String.valueOf(area_add_rate));

		}
		return arr;
	}

	/**
	 * Lowercases each column name into a bean property name, so a column COL_004 sets col_004 from
	 * the row's string value. The cursor is left at the end and the set stays open. SQL and
	 * reflection failures are rethrown as DBException.
	 */
	public ArrayList<AppsQuery> createInsertQueries(RowSet rowSet) throws DBException
	{
		ArrayList<AppsQuery> arr = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData metaData = rowSet.getMetaData();
			while (rowSet.next())
			{
				InsertT_CARE_INSU_BILL_04_TOTAL2insImpl query = new InsertT_CARE_INSU_BILL_04_TOTAL2insImpl();
				query.setCommonInfo(parameter.getCommonInfo());
				for (int i = 1; i <= metaData.getColumnCount(); i++)
				{
					BeanUtils.setProperty(query, metaData.getColumnName(i).toLowerCase(), rowSet.getString(i));
				}
				arr.add(query);
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		}
		return arr;
	}

	/**
	 * addFlag goes straight into the query's condition. injectValuesToQuery calls this once with 1
	 * and once with 2.
	 */
	public QueryResult collectDetailSummary(BillInfoUser user, int addFlag) throws DBException
	{
		SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl query = new SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(user);
		query.setAddFlagCondition(addFlag);
		return doExecute(query);
	}

	/**
	 * Builds one map per row and closes the row set in finally, even on failure, so the set cannot
	 * be read again afterwards.
	 */
	public List<Map<String, String>> getColumnMapList(RowSet rowSet) throws DBException
	{
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		try {
			while (rowSet.next()) {
				mapList.add(this.getColumnValueMap(rowSet));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			this.closeResultSet(rowSet);
		}
		return mapList;
	}

	/**
	 * Returns at once on null and swallows close errors.
	 */
	private void closeResultSet(ResultSet rset)
	{
		if (rset == null) {
			return;
		}
		try {
			rset.close();
		} catch (SQLException e) {
			// ignored
		}
	}

}
