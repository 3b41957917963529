/*
 * Rewrites one T_CARE_INSU_BILL_08_BASE row, keyed by nowRecord, with values computed in
 * newRecord. Four subtotal columns are overwritten only when newRecord supplies a value. Three
 * groups of three columns are cleared when both a stored count column and the matching newRecord
 * value are zero. The statement has eighteen placeholders, so queryParamBuilder must bind them in
 * exactly the order queryStringBuilder writes them.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.AppsQuery;

public class UpdateT_CARE_INSU_BILL_08_BASE2billsImpl extends AppsQuery {
	private Map<String, String> nowRecord;
	private Map<String, String> newRecord;

	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		setQueryType("update");

		int i = 1;
		ps.setString(i++, newRecord.get("COL_038"));//小計（2） ※給付率 100
		ps.setString(i++, newRecord.get("COL_044"));//小計（・回数） ※給付率 100
		ps.setString(i++, newRecord.get("COL_050"));//小計単位数 ※公費の算定上限 回数・（㎞単位）
		ps.setString(i++, newRecord.get("COL_056"));//小計単位数 ※公費の算定上限 回数・（㎞単位）

		//COL_039 と値が共に0の場合 COL_007, COL_008, COL_030 をクリア
		ps.setString(i++, newRecord.get("COL_013"));
		// Bound three times, once for each case expression that tests it alongside COL_039.
		ps.setString(i++, newRecord.get("COL_013"));
		ps.setString(i++, newRecord.get("COL_013"));

		//8単位数（区分支給限度） ※給付率 100
		ps.setString(i++, newRecord.get("COL_014"));
		// With stored COL_045 = 0 and COL_014 = "0", COL_009, COL_010 and COL_031 become null; any
		// other pair leaves them as they were.
		ps.setString(i++, newRecord.get("COL_014"));
		ps.setString(i++, newRecord.get("COL_014"));

		//9単位数（内種類支給限度基準内） ※給付率 100
		ps.setString(i++, newRecord.get("COL_015"));
		ps.setString(i++, newRecord.get("COL_015"));
		ps.setString(i++, newRecord.get("COL_015"));

		// Key values come from nowRecord, not newRecord, so the row is located by its current
		// identity.
		ps.setString(i++, nowRecord.get("CAREOFFICE_ID"));//事業所ID
		ps.setString(i++, nowRecord.get("SERVICE_DATE"));//提供年月
		ps.setString(i++, nowRecord.get("MAKE_COUNT"));//作成回数
		ps.setString(i++, nowRecord.get("USER_ID"));//利用者ID
		ps.setString(i++, nowRecord.get("CARESERVICE_KBN_CD"));//サービス種類・コード
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();
		sb.append(" update T_CARE_INSU_BILL_08_BASE");
		sb.append(" set");
		// nvl keeps the stored value when the bound parameter is null, so a missing map entry
		// leaves that column unchanged.
		sb.append(" COL_038 = nvl(?, COL_038)");
		sb.append(",COL_044 = nvl(?, COL_044)");
		sb.append(",COL_050 = nvl(?, COL_050)");
		sb.append(",COL_056 = nvl(?, COL_056)");
		// A null parameter makes the comparison unknown, so the else branch keeps the column. Only
		// a bound zero together with a stored zero clears it.
		sb.append(",COL_007 = case when COL_039 = 0 and ? = 0 then null else COL_007 end");
		sb.append(",COL_008 = case when COL_039 = 0 and ? = 0 then null else COL_008 end");
		sb.append(",COL_030 = case when COL_039 = 0 and ? = 0 then null else COL_030 end");
		sb.append(",COL_009 = case when COL_045 = 0 and ? = 0 then null else COL_009 end");
		sb.append(",COL_010 = case when COL_045 = 0 and ? = 0 then null else COL_010 end");
		sb.append(",COL_031 = case when COL_045 = 0 and ? = 0 then null else COL_031 end");
		sb.append(",COL_011 = case when COL_051 = 0 and ? = 0 then null else COL_011 end");
		sb.append(",COL_012 = case when COL_051 = 0 and ? = 0 then null else COL_012 end");
		sb.append(",COL_032 = case when COL_051 = 0 and ? = 0 then null else COL_032 end");

		sb.append(" where");

		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(" and CAREOFFICE_ID = ?");
		sbWhere.append(" and SERVICE_DATE = ?");
		sbWhere.append(" and MAKE_COUNT = ?");
		sbWhere.append(" and USER_ID = ?");
		sbWhere.append(" and CARESERVICE_KBN_CD = ?");

		// substring(4) strips the leading " and" so the first condition follows where directly.
		sb.append(sbWhere.substring(4));

		return sb.toString();
	}

	public void setNewRecord(Map<String, String> newRecord) { this.newRecord = newRecord; }
	public void setNowRecord(Map<String, String> nowRecord) { this.nowRecord = nowRecord; }
}
