/*
 * Reads back the summary row of one user's stay billing from T_CARE_INSU_BILL_03_STAY by office,
 * service date, make count, user and service kind. queryParamBuilder reads from both the
 * BillParameters and the BillInfoUser, so both setters must be called before the query runs or it
 * throws NullPointerException. The column list matches the one
 * SelectT_CARE_INSU_BILL_03_STAY2summaryImpl produces, so rows from either query have the same
 * shape.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_03_STAY2collectImpl extends AppsQuery {
	private BillParameters parameter;
	/**
	 * Supplies only the make count; every other bound value comes from parameter.
	 */
	private BillInfoUser careOfficeInsurance;

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	};
	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	};
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("query");

		// Binding order must follow the placeholders in queryStringBuilder: office, date, make
		// count, user, service kind, then COL_007.
		int i = 1;
		ps.setString(i++, parameter.getCareOffice());
		ps.setString(i++, parameter.getCareServiceDate());
		ps.setString(i++, careOfficeInsurance.getMake_count());
		ps.setString(i++, parameter.getUserId());
		// PARENT_SERVICE_KBN_CD is the billed service kind, as in the other styles, and COL_007 is the
		// fixed "99" of the summary row.
		ps.setString(i++, parameter.getCareServiceKbn());
		ps.setString(i++, "99");
	};
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		sb.append(" CAREOFFICE_ID,");
		sb.append(" SERVICE_DATE,");
		sb.append(" MAKE_COUNT,");
		sb.append(" USER_ID,");
		// COL_008 to COL_010 are returned twice: once under the CARESERVICE_* names the summary
		// query uses, and once under their own names.
		sb.append(" COL_008 as CARESERVICE_KBN_CD,");
		sb.append(" COL_009 as CARESERVICE_COL_CD,");
		sb.append(" COL_010 as CARESERVICE_POINT,");
		sb.append(" COL_001,");
		sb.append(" COL_002,");
		sb.append(" COL_003,");
		sb.append(" COL_004,");
		sb.append(" COL_005,");
		sb.append(" COL_006,");
		sb.append(" COL_007,");
		sb.append(" COL_008,");
		sb.append(" COL_009,");
		sb.append(" COL_010,");
		sb.append(" COL_011,");
		sb.append(" COL_012,");
		sb.append(" COL_013,");
		sb.append(" COL_014,");
		sb.append(" COL_015,");
		sb.append(" COL_016,");
		sb.append(" COL_017,");
		sb.append(" COL_018,");
		sb.append(" COL_019,");
		sb.append(" COL_020,");
		sb.append(" COL_021,");
		sb.append(" COL_022,");
		sb.append(" COL_023,");
		sb.append(" COL_024,");
		sb.append(" COL_025,");
		sb.append(" COL_026,");
		sb.append(" COL_027,");
		sb.append(" COL_028,");
		sb.append(" COL_029,");
		sb.append(" COL_030,");
		sb.append(" COL_031,");
		sb.append(" COL_032,");
		sb.append(" COL_033,");
		sb.append(" SERVICE_CUSTOM_FLAG,");
		sb.append(" PARENT_SERVICE_KBN_CD,");
		sb.append(" SERVICE_ID");
		sb.append(" from");
		sb.append(" T_CARE_INSU_BILL_03_STAY");
		sb.append(" where");
		// where
		StringBuilder wsb = new StringBuilder();
		wsb.append(" and CAREOFFICE_ID = ?");
		wsb.append(" and SERVICE_DATE = ?");
		wsb.append(" and MAKE_COUNT = ?");
		wsb.append(" and USER_ID = ?");
		wsb.append(" and PARENT_SERVICE_KBN_CD = ?");
		wsb.append(" and COL_007 = ?");
		// Each condition starts with " and", so dropping the first four characters leaves "
		// CAREOFFICE_ID = ? and SERVICE_DATE = ? ..." directly after "where".
		sb.append(wsb.substring(4));

		return sb.toString();
	};
}
