/*
 * Builds stay billing rows for one user and month directly from the schedule table
 * T_USER_SCHEDULE_CARE_03 rather than from stored billing rows. An inner query filters the user's
 * schedule entries and sums their results per service code. The outer query lays each group out in
 * the column order that SelectT_CARE_INSU_BILL_03_STAY2collectImpl returns and sets unused columns
 * to null. Only setParameter has to be called before the query runs.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_03_STAY2summaryImpl extends AppsQuery {
	private BillParameters parameter;

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	};
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("query");

		int i = 1;
		ps.setString(i++, parameter.getCareOffice());
		// The trailing "%" turns the value into a prefix for the LIKE test, so "123456" matches
		// any CARESERVICE_DATE that starts with those six characters, such as "12345601".
		ps.setString(i++, parameter.getCareServiceDate() + "%");
		ps.setString(i++, parameter.getUserId());
		ps.setString(i++, parameter.getCareServiceKbn());
	};
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" null as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" T1.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		// Total points are the unit point times the summed result. For example, two rows with
		// results 1 and 2 and point 100 give COL_012 = 3 and CARESERVICE_POINT = 300, while
		// COL_010 keeps the unit point 100.
		sb.append(" T1.CARESERVICE_POINT * T1.COL_012 as CARESERVICE_POINT,");
		sb.append(" null as COL_001,");
		sb.append(" '11' as COL_002,");
		sb.append(" T1.SERVICE_DATE as COL_003,");
		sb.append(" null as COL_004,");
		sb.append(" null as COL_005,");
		sb.append(" null as COL_006,");
		sb.append(" null as COL_007,");
		sb.append(" T1.CARESERVICE_KBN_CD as COL_008,");
		sb.append(" T1.CARESERVICE_COL_CD as COL_009,");
		sb.append(" T1.CARESERVICE_POINT as COL_010,");
		sb.append(" null as COL_011,");
		sb.append(" T1.COL_012 as COL_012,");
		sb.append(" null as COL_013,");
		sb.append(" null as COL_014,");
		sb.append(" null as COL_015,");
		sb.append(" null as COL_016,");
		sb.append(" null as COL_017,");
		sb.append(" null as COL_018,");
		sb.append(" null as COL_019,");
		sb.append(" null as COL_020,");
		sb.append(" null as COL_021,");
		sb.append(" null as COL_022,");
		sb.append(" null as COL_023,");
		sb.append(" null as COL_024,");
		sb.append(" null as COL_025,");
		sb.append(" null as COL_026,");
		sb.append(" null as COL_027,");
		sb.append(" null as COL_028,");
		sb.append(" null as COL_029,");
		sb.append(" null as COL_030,");
		sb.append(" null as COL_031,");
		sb.append(" null as COL_032,");
		sb.append(" null as COL_033,");
		sb.append(" T1.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		// The parent kind is the first two characters of the service code, so "AB1234" gives "AB".
		sb.append(" substr(T1.CARESERVICE_COL_CD,1,2) as PARENT_SERVICE_KBN_CD,");
		sb.append(" T1.SERVICE_ID as SERVICE_ID");
		sb.append(" from");
		sb.append(" (");
		sb.append(" select");
		sb.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		// Cuts the date to its first six characters, so all rows that match the LIKE prefix fall
		// into one group.
		sb.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
		sb.append(" USER_ID_CAREUSER as USER_ID,");
		sb.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sb.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		sb.append(" sum(CARESERVICE_RESULT) as COL_012,");
		sb.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID as SERVICE_ID");
		sb.append(" from");
		sb.append(" T_USER_SCHEDULE_CARE_03");
		sb.append(" where");
		sb.append(" CAREOFFICE_ID = ? and");
		sb.append(" CARESERVICE_DATE like ? and");
		sb.append(" USER_ID_CAREUSER = ? and");
		sb.append(" SERVICE_KBN = '11' and");
		sb.append(" CARESERVICE_KBN_CD = ? and");
		sb.append(" CARESERVICE_COMP_KBN = '4' and");
		sb.append(" CARESERVICE_RESULT >= '1' and");
		// The escape list from getEscapeResultValue is pasted into the SQL text rather than bound.
		// It must therefore be a valid SQL value list and must add no placeholders, or the four
		// bindings in queryParamBuilder would no longer line up.
		sb.append(String.format(" CARESERVICE_RESULT not in (%s) and", getEscapeResultValue()));	// エスケープ実績

		sb.append(" DEL_DATE is null");
		sb.append(" group by");
		sb.append(" CAREOFFICE_ID,");
		sb.append(" substr(CARESERVICE_DATE,1,6),");
		// SERVICE_KBN is fixed by the where clause, so grouping by it never splits a group.
		sb.append(" SERVICE_KBN,");
		sb.append(" CARESERVICE_KBN_CD,");
		sb.append(" CARESERVICE_COL_CD,");
		sb.append(" USER_ID_CAREUSER,");
		sb.append(" CARESERVICE_POINT,");
		sb.append(" SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID");
		sb.append(" ) T1");

		logger.debug(sb.toString());
		return sb.toString();
	};
}
