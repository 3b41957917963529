/*
 * Builds and binds a parameterized SELECT on T_CARE_INSU_BILL_04_TOTAL that fetches the stored row
 * or rows for one office, service date, make count and user. The four setters fill the fields that
 * queryParamBuilder binds to the placeholders of the text from queryStringBuilder, so they must be
 * set before the query runs. Only rows inside their REC_FROM to REC_TO window and with no delete
 * marker are returned.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

public class SelectT_CARE_INSU_BILL_04_TOTAL2colImpl extends AppsQuery {

	private String careOffice;
	private String careServiceDate;
	private String careUser;
	private String makeCount;

	@Override
	protected void queryParamBuilder(PreparedStatement ptmt) throws SQLException {
		this.setQueryType("query");
		int paramCnt = 1;
		// Bind order follows the placeholder order in the WHERE clause (office, date, make count,
		// user), not the field order, so makeCount goes third; reordering either side silently
		// matches the wrong columns.
		ptmt.setString(paramCnt++, careOffice);
		ptmt.setString(paramCnt++, careServiceDate);
		ptmt.setString(paramCnt++, makeCount);
		ptmt.setString(paramCnt++, careUser);
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();
		sb.append(" select");
		sb.append("   CAREOFFICE_ID,");
		sb.append("   SERVICE_DATE,");
		sb.append("   MAKE_COUNT,");
		sb.append("   USER_ID,");
		sb.append("   CARESERVICE_KBN_CD,");
		// COL_001 to COL_007 pass through unchanged and may come back null.
		sb.append("   COL_001 COL_001,");
		sb.append("   COL_002 COL_002,");
		sb.append("   COL_003 COL_003,");
		sb.append("   COL_004 COL_004,");
		sb.append("   COL_005 COL_005,");
		sb.append("   COL_006 COL_006,");
		sb.append("   COL_007 COL_007,");
		// From COL_008 to COL_038 a null becomes 0, so readers of these columns get a number
		// rather than null.
		sb.append("   coalesce(COL_008, 0) COL_008,");
		sb.append("   coalesce(COL_009, 0) COL_009,");
		sb.append("   coalesce(COL_010, 0) COL_010,");
		sb.append("   coalesce(COL_011, 0) COL_011,");
		sb.append("   coalesce(COL_012, 0) COL_012,");
		sb.append("   coalesce(COL_013, 0) COL_013,");
		sb.append("   coalesce(COL_014, 0) COL_014,");
		sb.append("   coalesce(COL_015, 0) COL_015,");
		sb.append("   coalesce(COL_016, 0) COL_016,");
		sb.append("   coalesce(COL_017, 0) COL_017,");
		sb.append("   coalesce(COL_018, 0) COL_018,");
		sb.append("   coalesce(COL_019, 0) COL_019,");
		sb.append("   coalesce(COL_020, 0) COL_020,");
		sb.append("   coalesce(COL_021, 0) COL_021,");
		sb.append("   coalesce(COL_022, 0) COL_022,");
		sb.append("   coalesce(COL_023, 0) COL_023,");
		sb.append("   coalesce(COL_024, 0) COL_024,");
		sb.append("   coalesce(COL_025, 0) COL_025,");
		sb.append("   coalesce(COL_026, 0) COL_026,");
		sb.append("   coalesce(COL_027, 0) COL_027,");
		sb.append("   coalesce(COL_028, 0) COL_028,");
		sb.append("   coalesce(COL_029, 0) COL_029,");
		sb.append("   coalesce(COL_030, 0) COL_030,");
		sb.append("   coalesce(COL_031, 0) COL_031,");
		sb.append("   coalesce(COL_032, 0) COL_032,");
		sb.append("   coalesce(COL_033, 0) COL_033,");
		sb.append("   coalesce(COL_034, 0) COL_034,");
		sb.append("   coalesce(COL_035, 0) COL_035,");
		sb.append("   coalesce(COL_036, 0) COL_036,");
		sb.append("   coalesce(COL_037, 0) COL_037,");
		sb.append("   coalesce(COL_038, 0) COL_038");
		sb.append(" from");
		sb.append("   T_CARE_INSU_BILL_04_TOTAL");
		sb.append(" where");
		sb.append("   CAREOFFICE_ID = ?");
		sb.append("   and SERVICE_DATE = ?");
		sb.append("   and MAKE_COUNT = ?");
		sb.append("   and USER_ID = ?");
		// The current database time is turned into a 14-character string and compared as text with
		// an inclusive BETWEEN, so REC_FROM and REC_TO must hold the same fixed-width form for the
		// order to hold.
		sb.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		// A row is excluded if any one of the three delete markers is set.
		sb.append("   and DEL_ID_ADMIN is null");
		sb.append("   and DEL_ID is null");
		sb.append("   and DEL_DATE is null");
		return sb.toString();
	}

	/**
	 * setter
	 */
	public void setCareOffice(String careOffice) {
		// Fills the first placeholder.
		this.careOffice = careOffice;
	}
	/**
	 * setter
	 */
	public void setCareServiceDate(String careServiceDate) {
		this.careServiceDate = careServiceDate;
	}
	/**
	 * setter
	 */
	public void setCareUser(String careUser) {
		this.careUser = careUser;
	}
	/**
	 * setter
	 */
	public void setMakeCount(String makeCount) {
		// Fills the third placeholder, although it is declared last.
		this.makeCount = makeCount;
	}
}
