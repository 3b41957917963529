/*
 * Reads back stored T_CARE_INSU_BILL_04_STAY rows for one care office, service date, make count
 * and user that carry a COL_007 value, are valid at the current time and are not deleted, ordered
 * by COL_007. The four setters fill the fields that queryParamBuilder binds, so all of them must
 * be called before the query runs; an unset field is bound as SQL null and then no row can match
 * it.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

public class SelectT_CARE_INSU_BILL_04_STAY2colImpl extends AppsQuery {

	private String careOffice;
	private String careServiceDate;
	private String makeCount;
	private String careUser;

	@Override
	protected void queryParamBuilder(PreparedStatement pstmt)
			throws SQLException {
		// クエリタイプの設定
		setQueryType("query");

		// Bind order must follow the placeholders: office, date, make count, user.
		int index = 1;

		pstmt.setString(index++, this.careOffice);
		// Unlike the summary queries, the date gets no % and is compared with =, so it must equal
		// SERVICE_DATE exactly.
		pstmt.setString(index++, this.careServiceDate);
		pstmt.setString(index++, this.makeCount);
		pstmt.setString(index++, this.careUser);
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();

		sql.append(" select");

		sql.append("   CAREOFFICE_ID,");
		sql.append("   SERVICE_DATE,");
		sql.append("   MAKE_COUNT,");

		sql.append("   USER_ID,");

		sql.append("   COL_001 COL_001,");
		sql.append("   COL_002 COL_002,");
		sql.append("   COL_003 COL_003,");
		sql.append("   COL_004 COL_004,");
		sql.append("   COL_005 COL_005,");
		sql.append("   COL_006 COL_006,");
		sql.append("   COL_007 COL_007,");
		sql.append("   COL_008 COL_008,");
		sql.append("   COL_009 COL_009,");
		// Columns from COL_010 on are read as 0 when null, so callers get a number for each of
		// them; COL_001 to COL_009 pass through and may stay null.
		sql.append("   coalesce(COL_010, 0) COL_010,");
		sql.append("   coalesce(COL_011, 0) COL_011,");
		sql.append("   coalesce(COL_012, 0) COL_012,");
		sql.append("   coalesce(COL_013, 0) COL_013,");
		sql.append("   coalesce(COL_014, 0) COL_014,");
		sql.append("   coalesce(COL_015, 0) COL_015,");
		sql.append("   coalesce(COL_016, 0) COL_016,");
		sql.append("   coalesce(COL_017, 0) COL_017,");
		sql.append("   coalesce(COL_018, 0) COL_018,");
		sql.append("   coalesce(COL_019, 0) COL_019,");
		sql.append("   coalesce(COL_020, 0) COL_020,");
		sql.append("   coalesce(COL_021, 0) COL_021,");
		sql.append("   coalesce(COL_022, 0) COL_022,");
		sql.append("   coalesce(COL_023, 0) COL_023,");
		sql.append("   coalesce(COL_024, 0) COL_024,");
		sql.append("   coalesce(COL_025, 0) COL_025,");
		sql.append("   coalesce(COL_026, 0) COL_026,");
		sql.append("   coalesce(COL_027, 0) COL_027,");
		sql.append("   coalesce(COL_028, 0) COL_028,");
		sql.append("   coalesce(COL_029, 0) COL_029,");
		sql.append("   coalesce(COL_030, 0) COL_030,");
		sql.append("   coalesce(COL_031, 0) COL_031,");
		sql.append("   coalesce(COL_032, 0) COL_032,");
		sql.append("   coalesce(COL_033, 0) COL_033");

		sql.append(" from");
		sql.append("   T_CARE_INSU_BILL_04_STAY");

		sql.append(" where");

		sql.append("   CAREOFFICE_ID = ?");
		sql.append("   and SERVICE_DATE = ?");
		sql.append("   and MAKE_COUNT = ?");
		sql.append("   and USER_ID = ?");
		sql.append("   and COL_007 is not null");

		// The current time as a yyyymmddhh24miss string is compared with REC_FROM and REC_TO as
		// text, which orders correctly only when both hold the same fourteen-digit form; both ends
		// are inclusive.
		sql.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		sql.append("   and DEL_ID_ADMIN is null");
		sql.append("   and DEL_ID is null");
		sql.append("   and DEL_DATE is null");

		// ORDER BY
		sql.append(" order by");

		sql.append("   COL_007 asc");

		return sql.toString();
	}

	public void setCareOffice(String careOffice) {
		this.careOffice = careOffice;
	}

	public void setCareServiceDate(String careServiceDate) {
		this.careServiceDate = careServiceDate;
	}

	public void setCareUser(String careUser) {
		this.careUser = careUser;
	}

	public void setMakeCount(String makeCount) {
		this.makeCount = makeCount;
	}
}
