/*
 * Reads the base billing rows of T_CARE_INSU_BILL_03_BASE for one office, service month, make
 * count and user. Only rows that are not deleted and whose record range covers the database's
 * current time are returned. The four setters fill fields that queryParamBuilder binds to the four
 * placeholders in the order office, service date, make count, user. All four setters should be
 * called before the query runs. An unset field passes null to setString, and in SQL a comparison
 * with null by "=" is never true, so no rows would match.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

@SuppressWarnings("serial")
public class SelectT_CARE_INSU_BILL_03_BASE2colImpl extends AppsQuery {

	/**
	 * Request parameter
	 */
	private String careOffice;
	/**
	 * Each field is bound as given. The order of the setString calls, not the order of these
	 * declarations, decides which placeholder a field fills.
	 */
	private String careServiceDate;
	private String makeCount;
	private String careUser;

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");
		int cnt = 1;
		
		// パラメータ設定
		stmt.setString(cnt++, careOffice);
		// The service date is bound as a plain string and compared for equality with SERVICE_DATE,
		// with no date conversion. It must use the same format as the stored column.
		stmt.setString(cnt++, careServiceDate);
		stmt.setString(cnt++, makeCount);
		stmt.setString(cnt++, careUser);
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();

		str.append(" select");
		str.append("   CAREOFFICE_ID,");
		str.append("   SERVICE_DATE,");
		str.append("   MAKE_COUNT,");
		str.append("   USER_ID,");
		str.append("   COL_001 COL_001,");
		str.append("   COL_002 COL_002,");
		str.append("   COL_003 COL_003,");
		str.append("   COL_004 COL_004,");
		str.append("   COL_005 COL_005,");
		str.append("   COL_006 COL_006,");
		str.append("   COL_007 COL_007,");
		str.append("   COL_008 COL_008,");
		str.append("   COL_009 COL_009,");
		str.append("   COL_010 COL_010,");
		str.append("   COL_011 COL_011,");
		str.append("   COL_012 COL_012,");
		str.append("   COL_013 COL_013,");
		str.append("   COL_014 COL_014,");
		str.append("   COL_015 COL_015,");
		str.append("   COL_016 COL_016,");
		str.append("   COL_017 COL_017,");
		str.append("   COL_018 COL_018,");
		str.append("   COL_019 COL_019,");
		str.append("   COL_020 COL_020,");
		str.append("   COL_021 COL_021,");
		str.append("   COL_022 COL_022,");
		str.append("   COL_023 COL_023,");
		str.append("   COL_024 COL_024,");
		str.append("   COL_025 COL_025,");
		// From COL_026 on, a null column comes back as 0, except COL_028. COL_001–COL_025 come
		// back as stored and may be null.
		str.append("   coalesce(COL_026, 0) COL_026,");
		str.append("   coalesce(COL_027, 0) COL_027,");
		// COL_028 is not wrapped in coalesce, so a null in this column reaches the caller as null.
		str.append("   COL_028 COL_028,");
		str.append("   coalesce(COL_029, 0) COL_029,");
		str.append("   coalesce(COL_030, 0) COL_030,");
		str.append("   coalesce(COL_031, 0) COL_031,");
		str.append("   coalesce(COL_032, 0) COL_032,");
		str.append("   coalesce(COL_033, 0) COL_033,");
		str.append("   coalesce(COL_034, 0) COL_034,");
		str.append("   coalesce(COL_035, 0) COL_035,");
		str.append("   coalesce(COL_036, 0) COL_036,");
		str.append("   coalesce(COL_037, 0) COL_037,");
		str.append("   coalesce(COL_038, 0) COL_038,");
		str.append("   coalesce(COL_039, 0) COL_039,");
		str.append("   coalesce(COL_040, 0) COL_040,");
		str.append("   coalesce(COL_041, 0) COL_041,");
		str.append("   coalesce(COL_042, 0) COL_042,");
		str.append("   coalesce(COL_043, 0) COL_043,");
		str.append("   coalesce(COL_044, 0) COL_044,");
		str.append("   coalesce(COL_045, 0) COL_045,");
		str.append("   coalesce(COL_046, 0) COL_046,");
		str.append("   coalesce(COL_047, 0) COL_047,");
		str.append("   coalesce(COL_048, 0) COL_048,");
		str.append("   coalesce(COL_049, 0) COL_049,");
		str.append("   coalesce(COL_050, 0) COL_050,");
		str.append("   coalesce(COL_051, 0) COL_051,");
		str.append("   coalesce(COL_052, 0) COL_052,");
		str.append("   coalesce(COL_053, 0) COL_053,");
		str.append("   coalesce(COL_054, 0) COL_054,");
		str.append("   coalesce(COL_055, 0) COL_055,");
		str.append("   coalesce(COL_056, 0) COL_056");
		str.append(" from");
		str.append("   T_CARE_INSU_BILL_03_BASE");
		str.append(" where");
		str.append("   CAREOFFICE_ID = ?");
		str.append("   and SERVICE_DATE = ?");
		str.append("   and MAKE_COUNT = ?");
		str.append("   and USER_ID = ?");
		// REC_FROM and REC_TO are compared with the current database time as a yyyymmddhh24miss
		// string. The version that is valid now is read, whatever the service month is.
		str.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		str.append("   and DEL_ID_ADMIN is null");
		str.append("   and DEL_ID is null");
		str.append("   and DEL_DATE is null");

		return str.toString();
	}

	/**
	 * careOfficeを設定します。
	 * @param careOffice careOffice
	 */
	public void setCareOffice(String careOffice) {
		this.careOffice = careOffice;
	}

	/**
	 * careServiceDateを設定します。
	 * @param careServiceDate careServiceDate
	 */
	public void setCareServiceDate(String careServiceDate) {
		this.careServiceDate = careServiceDate;
	}

	/**
	 * careUserを設定します。
	 * @param careUser careUser
	 */
	public void setCareUser(String careUser) {
		this.careUser = careUser;
	}

	/**
	 * makeCountを設定します。
	 * @param makeCount makeCount
	 */
	public void setMakeCount(String makeCount) {
		this.makeCount = makeCount;
	}

}
