/*
 * Builds a total-style billing row for one user and service kind from T_CARE_INSU_BILL_03_BASE. It
 * uses the same column order that SelectT_CARE_INSU_BILL_03_TOTAL2colImpl returns, so both results
 * can be read the same way. Fixed or key values fill the first columns, selected BASE columns move
 * into COL_016 to COL_026, and the rest are null. setParameter and setCareOfficeInsurance must
 * both be called before the query runs.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_03_TOTAL2summaryImpl extends AppsQuery {
	private BillParameters parameter;
	private BillInfoUser careOfficeInsurance;

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	};
	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	};
	/**
	 * Five placeholders are bound in order: office, date, make count from careOfficeInsurance,
	 * user, then service kind.
	 */
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("query");

		int i = 1;
		ps.setString(i++, parameter.getCareOffice());
		ps.setString(i++, parameter.getCareServiceDate());
		ps.setString(i++, careOfficeInsurance.getMake_count());
		ps.setString(i++, parameter.getUserId());
		ps.setString(i++, parameter.getCareServiceKbn());
	};
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		// Kind codes "21" and "24" each map to their own fixed value, and any other kind gives a
		// single space rather than null.
		sb.append(" case when T1.CARESERVICE_KBN_CD = '21' then '7143' when T1.CARESERVICE_KBN_CD = '24' then '7144' else ' ' end as COL_001,");
		sb.append(" '10' as COL_002,");
		sb.append(" T1.SERVICE_DATE as COL_003,");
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
		// The BASE columns are taken in runs of two or three, skipping COL_036 to COL_038, COL_042
		// to COL_044 and COL_048 to COL_050.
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
		sb.append(" null as COL_027,");
		sb.append(" null as COL_028,");
		sb.append(" null as COL_029,");
		sb.append(" null as COL_030,");
		sb.append(" null as COL_031,");
		sb.append(" null as COL_032,");
		sb.append(" null as COL_033,");
		sb.append(" null as COL_034,");
		sb.append(" null as COL_035,");
		sb.append(" null as COL_036,");
		sb.append(" null as COL_037,");
		sb.append(" null as COL_038");
		sb.append(" from");
		// Unlike the TOTAL read, no validity window or deletion filter is applied to these rows.
		sb.append(" T_CARE_INSU_BILL_03_BASE T1");
		sb.append(" where");
		sb.append(" T1.CAREOFFICE_ID = ?");
		sb.append(" and T1.SERVICE_DATE = ?");
		sb.append(" and T1.MAKE_COUNT = ?");
		sb.append(" and T1.USER_ID = ?");
		sb.append(" and T1.CARESERVICE_KBN_CD = ?");

		return sb.toString();
	};
}
