/*
 * Sums one user's care schedule rows for a care office, service date prefix and service kbn into
 * one line per column code and point, shaped with the same COL_001 to COL_033 and trailing columns
 * as the rows read from T_CARE_INSU_BILL_04_STAY. An inner select filters and groups
 * T_USER_SCHEDULE_CARE_04 and sums the results; the outer select fills constant and null columns
 * and multiplies the point by that sum. setParameter must be called before binding.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_04_STAY2summaryImpl extends AppsQuery {

	private BillParameters parameter;

	@Override
	protected void queryParamBuilder(PreparedStatement pstmt)
			throws SQLException {
		// クエリタイプの設定
		setQueryType("query");

		// Four placeholders, in the order office, date prefix, user, kbn; the % makes the date a
		// prefix match for like.
		int index = 1;
		pstmt.setString(index++, parameter.getCareOffice());
		pstmt.setString(index++, parameter.getCareServiceDate() + "%");
		pstmt.setString(index++, parameter.getUserId());

		pstmt.setString(index++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();

		sql.append(" select");

		sql.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sql.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sql.append(" null as MAKE_COUNT,");
		sql.append(" T1.USER_ID as USER_ID,");
		sql.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sql.append(" T1.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		// Total points are the unit point times the summed result, so a point of 300 with results
		// 1 and 2 gives COL_012 3 and a total of 900.
		sql.append(" T1.CARESERVICE_POINT * T1.COL_012 as CARESERVICE_POINT,");

		sql.append(" null as COL_001,");
		sql.append(" '11' as COL_002,");
		sql.append(" T1.SERVICE_DATE as COL_003,");
		sql.append(" null as COL_004,");
		sql.append(" null as COL_005,");
		sql.append(" null as COL_006,");
		sql.append(" null as COL_007,");
		sql.append(" T1.CARESERVICE_KBN_CD as COL_008,");
		sql.append(" T1.CARESERVICE_COL_CD as COL_009,");
		sql.append(" T1.CARESERVICE_POINT as COL_010,");
		sql.append(" null as COL_011,");
		sql.append(" T1.COL_012 as COL_012,");
		sql.append(" null as COL_013,");
		sql.append(" null as COL_014,");
		sql.append(" null as COL_015,");
		sql.append(" null as COL_016,");
		sql.append(" null as COL_017,");
		sql.append(" null as COL_018,");
		sql.append(" null as COL_019,");
		sql.append(" null as COL_020,");
		sql.append(" null as COL_021,");
		sql.append(" null as COL_022,");
		sql.append(" null as COL_023,");
		sql.append(" null as COL_024,");
		sql.append(" null as COL_025,");
		sql.append(" null as COL_026,");
		sql.append(" null as COL_027,");
		sql.append(" null as COL_028,");
		sql.append(" null as COL_029,");
		sql.append(" null as COL_030,");
		sql.append(" null as COL_031,");
		sql.append(" null as COL_032,");
		sql.append(" null as COL_033,");
		sql.append(" T1.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		// The parent kbn is the first two characters of the column code, so 'ab12' gives 'ab'.
		sql.append(" substr(T1.CARESERVICE_COL_CD,1,2) as PARENT_SERVICE_KBN_CD,");
		sql.append(" T1.SERVICE_ID as SERVICE_ID");

		sql.append(" from");
		sql.append(" (");

		sql.append(" select");

		sql.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		sql.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
		sql.append(" USER_ID_CAREUSER as USER_ID,");
		sql.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sql.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		// Summing CARESERVICE_RESULT instead of counting rows lets one row add more than 1 when
		// its result is above 1.
		sql.append(" sum(CARESERVICE_RESULT) as COL_012,");
		sql.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
		sql.append(" max(SERVICE_ID) as SERVICE_ID");

		sql.append(" from");
		sql.append(" T_USER_SCHEDULE_CARE_04");

		sql.append(" where");
		sql.append(" CAREOFFICE_ID = ? and");
		sql.append(" CARESERVICE_DATE like ? and");
		sql.append(" USER_ID_CAREUSER = ? and");
		sql.append(" SERVICE_KBN = '11' and");
		sql.append(" CARESERVICE_KBN_CD = ? and");
		sql.append(" CARESERVICE_COMP_KBN = '4' and");
		sql.append(" CARESERVICE_RESULT >= '1' and");
		// The list from getEscapeResultValue is written into the SQL text, not bound, so it adds
		// no placeholder and the four bound values still line up; rows whose result is in that
		// list are dropped even when it is at least 1.
		sql.append(String.format(" CARESERVICE_RESULT not in (%s) and",
				getEscapeResultValue()));
		sql.append(" DEL_DATE is null");

		sql.append(" group by");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" substr(CARESERVICE_DATE,1,6),");
		// SERVICE_KBN is fixed by the where clause, so grouping on it splits nothing.
		sql.append(" SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT");

		sql.append(" ) T1");

		return sql.toString();
	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}
}
