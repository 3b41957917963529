/*
 * Fetches the stored T_CARE_INSU_BILL_04_STAY rows of one care office, service date, make count
 * and user for a given parent service kbn whose COL_007 is '99'. Office, date, user and kbn come
 * from BillParameters and the make count from a BillInfoUser, so both setters must be called
 * before parameters are bound.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_04_STAY2collectImpl extends AppsQuery {

	private BillParameters parameter;
	private BillInfoUser careOfficeInsurance;

	@Override
	protected void queryParamBuilder(PreparedStatement pstmt)
			throws SQLException {
		// クエリタイプの設定
		setQueryType("query");

		int index = 1;

		pstmt.setString(index++, parameter.getCareOffice());
		pstmt.setString(index++, parameter.getCareServiceDate());
		// The make count is taken from the BillInfoUser, not from BillParameters.
		pstmt.setString(index++, careOfficeInsurance.getMake_count());
		pstmt.setString(index++, parameter.getUserId());

		pstmt.setString(index++, parameter.getCareServiceKbn());

		// The sixth placeholder, COL_007, is always bound to the fixed value '99'.
		pstmt.setString(index++, "99");
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();

		// SELECT
		sql.append(" select");

		sql.append(" CAREOFFICE_ID,");
		sql.append(" SERVICE_DATE,");
		sql.append(" MAKE_COUNT,");
		sql.append(" USER_ID,");
		sql.append(" COL_001,");
		sql.append(" COL_002,");
		sql.append(" COL_003,");
		sql.append(" COL_004,");
		sql.append(" COL_005,");
		sql.append(" COL_006,");
		sql.append(" COL_007,");
		sql.append(" COL_008,");
		sql.append(" COL_009,");
		sql.append(" COL_010,");
		sql.append(" COL_011,");
		sql.append(" COL_012,");
		sql.append(" COL_013,");
		sql.append(" COL_014,");
		sql.append(" COL_015,");
		sql.append(" COL_016,");
		sql.append(" COL_017,");
		sql.append(" COL_018,");
		sql.append(" COL_019,");
		sql.append(" COL_020,");
		sql.append(" COL_021,");
		sql.append(" COL_022,");
		sql.append(" COL_023,");
		sql.append(" COL_024,");
		sql.append(" COL_025,");
		sql.append(" COL_026,");
		sql.append(" COL_027,");
		sql.append(" COL_028,");
		sql.append(" COL_029,");
		sql.append(" COL_030,");
		sql.append(" COL_031,");
		sql.append(" COL_032,");
		sql.append(" COL_033,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" PARENT_SERVICE_KBN_CD,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" T_CARE_INSU_BILL_04_STAY");

		sql.append(" where");

		// Each condition starts with ' and' so any one can be added or removed without
		// special-casing the first; the six placeholders must stay in the order they are bound
		// above.
		StringBuilder where = new StringBuilder();

		where.append(" and CAREOFFICE_ID = ?");
		where.append(" and SERVICE_DATE = ?");
		where.append(" and MAKE_COUNT = ?");
		where.append(" and USER_ID = ?");

		where.append(" and PARENT_SERVICE_KBN_CD = ?");
		where.append(" and COL_007 = ?");

		// drop the leading " and"
		sql.append(where.substring(4));

		return sql.toString();
	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}
}
