/*
 * Reads the detail rows of T_CARE_INSU_BILL_03_DETAIL for one office, service month, make count
 * and user. Only rows that are not deleted and whose record range covers the current database time
 * are returned. Binding works like the base query: the four setters fill office, service date,
 * make count and user, and these are bound in that order to the four placeholders.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

@SuppressWarnings("serial")
public class SelectT_CARE_INSU_BILL_03_DETAIL2colImpl extends AppsQuery {

	/**
	 * Request parameter
	 */
	private String careOffice;
	private String careServiceDate;
	private String makeCount;
	private String careUser;

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");
		int cnt = 1;
		
		// パラメータ設定
		stmt.setString(cnt++, careOffice);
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
		// COL_007 and COL_008 are each selected twice, once under their own names and once as
		// CARESERVICE_KBN_CD and CARESERVICE_COL_CD. A row can be read by either label.
		str.append("   COL_007 as CARESERVICE_KBN_CD,");
		str.append("   COL_008 as CARESERVICE_COL_CD,");
		str.append("   COL_001 COL_001,");
		str.append("   COL_002 COL_002,");
		str.append("   COL_003 COL_003,");
		str.append("   COL_004 COL_004,");
		str.append("   COL_005 COL_005,");
		str.append("   COL_006 COL_006,");
		str.append("   COL_007 COL_007,");
		str.append("   COL_008 COL_008,");
		// COL_009 to COL_017 come back as 0 when null. COL_001–COL_008 and COL_018 come back as
		// stored and may be null.
		str.append("   coalesce(COL_009, 0) COL_009,");
		str.append("   coalesce(COL_010, 0) COL_010,");
		str.append("   coalesce(COL_011, 0) COL_011,");
		str.append("   coalesce(COL_012, 0) COL_012,");
		str.append("   coalesce(COL_013, 0) COL_013,");
		str.append("   coalesce(COL_014, 0) COL_014,");
		str.append("   coalesce(COL_015, 0) COL_015,");
		str.append("   coalesce(COL_016, 0) COL_016,");
		str.append("   coalesce(COL_017, 0) COL_017,");
		str.append("   COL_018 COL_018");
		str.append(" from");
		str.append("   T_CARE_INSU_BILL_03_DETAIL");
		str.append(" where");
		str.append("   CAREOFFICE_ID = ?");
		str.append("   and SERVICE_DATE = ?");
		str.append("   and MAKE_COUNT = ?");
		str.append("   and USER_ID = ?");
		// The record range is checked against the time of the query, not against the service
		// month, so only the current version of each detail row is read.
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
