/*
 * Reads rows from T_CARE_INSU_BILL_09_EMER that match all six key columns: office, service date,
 * make count, user, service kind and a fixed record number. The binder must follow the placeholder
 * order of the where clause. Both setters must run first, because binding reads both fields.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_09_EMER2collectImpl extends AppsQuery{

	private BillParameters parameter;
	private BillInfoUser careOfficeInsurance;

	/**
	 * Binds in where-clause order. The service date is matched exactly, without a wildcard, and
	 * getMake_count must already return a String because setString takes it directly.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		int i = 1;

		stmt.setString(i++, parameter.getCareOffice());
    	stmt.setString(i++, parameter.getCareServiceDate());
    	stmt.setString(i++, careOfficeInsurance.getMake_count());
    	stmt.setString(i++, parameter.getUserId());
    	stmt.setString(i++, parameter.getCareServiceKbn());
    	// The sixth placeholder is REC_NO, fixed to "99", so only rows with that record number
    	// match.
    	stmt.setString(i++, "99");

	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder buf = new StringBuilder();

		buf.append(" select");
		buf.append(" CAREOFFICE_ID,");
		buf.append(" SERVICE_DATE,");
		buf.append(" MAKE_COUNT,");
		buf.append(" USER_ID,");
		buf.append(" CARESERVICE_KBN_CD,");
		buf.append(" REC_NO,");

		buf.append(" COL_001,");
		buf.append(" COL_002,");
		buf.append(" COL_003,");
		buf.append(" COL_004,");
		buf.append(" COL_005,");
		buf.append(" COL_006,");
		buf.append(" COL_007,");
		buf.append(" COL_008,");
		buf.append(" COL_009,");
		buf.append(" COL_010,");
		buf.append(" COL_011,");
		buf.append(" COL_012,");
		buf.append(" COL_013,");
		buf.append(" COL_014,");
		buf.append(" COL_015,");
		buf.append(" COL_016,");
		buf.append(" COL_017,");
		buf.append(" COL_018,");
		buf.append(" COL_019,");
		buf.append(" COL_020,");
		buf.append(" COL_021,");
		buf.append(" COL_022,");
		buf.append(" COL_023,");
		buf.append(" COL_024,");
		buf.append(" COL_025,");
		buf.append(" COL_026,");
		buf.append(" COL_027,");
		buf.append(" COL_028,");
		buf.append(" COL_029,");
		buf.append(" COL_030,");
		buf.append(" COL_031,");
		buf.append(" COL_032,");
		buf.append(" COL_033,");
		buf.append(" COL_034,");
		buf.append(" COL_035,");
		buf.append(" COL_036,");
		buf.append(" COL_037,");
		buf.append(" COL_038,");
		buf.append(" COL_039,");
		buf.append(" COL_040,");
		buf.append(" COL_041,");
		buf.append(" COL_042,");
		buf.append(" COL_043,");
		buf.append(" COL_044,");
		buf.append(" COL_045,");
		buf.append(" COL_046,");
		buf.append(" EXPENSE1_POINT,");
		buf.append(" EXPENSE2_POINT,");
		buf.append(" EXPENSE3_POINT ");

		buf.append(" from");
		buf.append(" T_CARE_INSU_BILL_09_EMER");
		buf.append(" where");

		// Each condition is written with a leading and, so all of them can be appended the same
		// way.
		StringBuilder sub = new StringBuilder();
		sub.append(" and CAREOFFICE_ID = ?");
		sub.append(" and SERVICE_DATE = ?");
		sub.append(" and MAKE_COUNT = ?");
		sub.append(" and USER_ID = ?");
		sub.append(" and CARESERVICE_KBN_CD = ?");
		sub.append(" and REC_NO = ?");
		// substring(4) drops the first four characters, " and", leaving " CAREOFFICE_ID = ? and
		// SERVICE_DATE = ? ...". This works only while the first appended condition still starts
		// with " and".
		buf.append(sub.substring(4));

		return buf.toString();
	}


	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}

}
