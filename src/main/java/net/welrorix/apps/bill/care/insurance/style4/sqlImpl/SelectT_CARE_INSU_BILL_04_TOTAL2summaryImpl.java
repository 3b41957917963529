/*
 * Reads rows from T_CARE_INSU_BILL_04_BASE for one office, service date, make count, user and
 * service kind, and reshapes them into the key columns plus COL_001 to COL_038. Four keys come
 * from the BillParameters and the make count from the BillInfoUser, so both setters must run
 * before queryParamBuilder or it throws NullPointerException.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_04_TOTAL2summaryImpl extends AppsQuery {
	
	private BillParameters parameter;

	private BillInfoUser careOfficeInsurance;

	@Override
	protected void queryParamBuilder(PreparedStatement ptmt) throws SQLException {
		this.setQueryType("query");
		int paramCnt = 1;
		// Five placeholders, bound in WHERE-clause order; only the third value comes from
		// careOfficeInsurance.
		ptmt.setString(paramCnt++, parameter.getCareOffice());
		ptmt.setString(paramCnt++, parameter.getCareServiceDate());
		ptmt.setString(paramCnt++, careOfficeInsurance.getMake_count());
		ptmt.setString(paramCnt++, parameter.getUserId());
		ptmt.setString(paramCnt++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();
		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		// Kind code 22 gives '7155' and 25 gives '7156'; any other code, and a null code, falls to
		// the else branch and yields a single space.
		sb.append(" case when T1.CARESERVICE_KBN_CD = '22' then '7155' when T1.CARESERVICE_KBN_CD = '25' then '7156' else ' ' end as COL_001,");
		// The same constant for every row.
		sb.append(" '10' as COL_002,");
		sb.append(" T1.SERVICE_DATE as COL_003,");
		// COL_004 to COL_006 and COL_008 to COL_015 are returned as SQL NULL, not zero.
		sb.append(" null as COL_004,");
		sb.append(" null as COL_005,");
		sb.append(" null as COL_006,");
		sb.append(" T1.CARESERVICE_KBN_CD as COL_007,");
		sb.append(" null as COL_008,");
		sb.append(" null as COL_009,");
		sb.append(" null as COL_010,");
		sb.append(" null as COL_011,");
		sb.append(" null as COL_012,");
		sb.append(" null as COL_013,");
		sb.append(" null as COL_014,");
		sb.append(" null as COL_015,");
		// COL_016 to COL_026 copy base columns straight across with no null handling.
		sb.append(" T1.COL_034 as COL_016,");
		sb.append(" T1.COL_035 as COL_017,");
		sb.append(" T1.COL_039 as COL_018,");
		sb.append(" T1.COL_040 as COL_019,");
		sb.append(" T1.COL_041 as COL_020,");
		sb.append(" T1.COL_045 as COL_021,");
		sb.append(" T1.COL_046 as COL_022,");
		sb.append(" T1.COL_047 as COL_023,");
		sb.append(" T1.COL_051 as COL_024,");
		sb.append(" T1.COL_052 as COL_025,");
		sb.append(" T1.COL_053 as COL_026,");
		// COL_027 to COL_038 repeat a point, summed pair, user cost pattern: insurance, then
		// expense groups 1, 2 and 3.
		sb.append(" T1.INSU_MEDICAL_POINT as COL_027,");
		// Plain SQL addition with no coalesce: 120 + 30 gives 150, but 120 + NULL gives NULL.
		sb.append(" T1.COL_036 + T1.COL_037 as COL_028,");
		sb.append(" T1.INSU_MEDICAL_USER_COST as COL_029,");
		sb.append(" T1.EXPENSE1_MEDICAL_POINT as COL_030,");
		sb.append(" T1.COL_042 + T1.COL_043 as COL_031,");
		sb.append(" T1.EXPENSE1_MEDICAL_USER_COST as COL_032,");
		sb.append(" T1.EXPENSE2_MEDICAL_POINT as COL_033,");
		sb.append(" T1.COL_048 + T1.COL_049 as COL_034,");
		sb.append(" T1.EXPENSE2_MEDICAL_USER_COST as COL_035,");
		sb.append(" T1.EXPENSE3_MEDICAL_POINT as COL_036,");
		sb.append(" T1.COL_054 + T1.COL_055 as COL_037,");
		sb.append(" T1.EXPENSE3_MEDICAL_USER_COST as COL_038");
		sb.append(" from");
		// Only the five key columns filter rows; no validity-window or delete-marker condition is
		// applied here.
		sb.append(" T_CARE_INSU_BILL_04_BASE T1");
		sb.append(" where");
		sb.append(" T1.CAREOFFICE_ID = ?");
		sb.append(" and T1.SERVICE_DATE = ?");
		sb.append(" and T1.MAKE_COUNT = ?");
		sb.append(" and T1.USER_ID = ?");
		sb.append(" and T1.CARESERVICE_KBN_CD = ?");
		return sb.toString();
	}

	/**
	 * Supplies office, service date, user and service kind.
	 */
	public void setParameter(BillParameters parameter) {
		 this.parameter = parameter;
	}

	/**
	 * Supplies only the make count.
	 */
	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		 this.careOfficeInsurance = careOfficeInsurance;
	}

}
