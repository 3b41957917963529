/*
 * Writes six expense columns of T_CARE_INSU_BILL_08_STAY from newRecord into the rows identified
 * by nowRecord. Each assignment uses nvl, so a null or missing newRecord entry keeps the stored
 * value. Binding must follow the twelve placeholders: the six set values first, then the six where
 * keys.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.AppsQuery;

public class UpdateT_CARE_INSU_BILL_08_STAY2expenseImpl extends AppsQuery {
	private Map<String, String> nowRecord;
	private Map<String, String> newRecord;

	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		this.setQueryType("update");

		int i = 1;
		ps.setString(i++, newRecord.get("COL_026"));
		ps.setString(i++, newRecord.get("COL_027"));
		ps.setString(i++, newRecord.get("COL_029"));
		ps.setString(i++, newRecord.get("COL_030"));
		ps.setString(i++, newRecord.get("COL_032"));
		ps.setString(i++, newRecord.get("COL_033"));

		ps.setString(i++, nowRecord.get("CAREOFFICE_ID"));
		ps.setString(i++, nowRecord.get("SERVICE_DATE"));
		ps.setString(i++, nowRecord.get("MAKE_COUNT"));
		ps.setString(i++, nowRecord.get("USER_ID"));
		// The service kind code of nowRecord is matched against the PARENT_SERVICE_KBN_CD column,
		// and COL_007 narrows the match further. Every row sharing all six values is updated.
		ps.setString(i++, nowRecord.get("CARESERVICE_KBN_CD"));
		ps.setString(i++, nowRecord.get("COL_007"));
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();
		sb.append(" update T_CARE_INSU_BILL_08_STAY");
		sb.append(" set");

		sb.append(" COL_026 = nvl(?, COL_026)");
		sb.append(",COL_027 = nvl(?, COL_027)");
		sb.append(",COL_029 = nvl(?, COL_029)");
		sb.append(",COL_030 = nvl(?, COL_030)");
		sb.append(",COL_032 = nvl(?, COL_032)");
		sb.append(",COL_033 = nvl(?, COL_033)");

		sb.append(" where");

		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(" and CAREOFFICE_ID = ?");
		sbWhere.append(" and SERVICE_DATE = ?");
		sbWhere.append(" and MAKE_COUNT = ?");
		sbWhere.append(" and USER_ID = ?");
		sbWhere.append(" and PARENT_SERVICE_KBN_CD = ?");
		sbWhere.append(" and COL_007 = ?");

		// Dropping the first four characters removes the leading " and" before the first
		// condition.
		sb.append(sbWhere.substring(4));

		return sb.toString();
	}

	public void setNewRecord(Map<String, String> newRecord) { this.newRecord = newRecord; }
	public void setNowRecord(Map<String, String> nowRecord) { this.nowRecord = nowRecord; }
}
