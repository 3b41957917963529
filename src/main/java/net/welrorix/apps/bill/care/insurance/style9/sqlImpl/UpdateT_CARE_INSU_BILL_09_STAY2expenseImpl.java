/*
 * Updates one row of T_CARE_INSU_BILL_09_STAY, found by six key values in nowRecord. nvl keeps the
 * stored value when the new one is null, so only the non-null values from newRecord are written.
 * queryStringBuilder writes six set placeholders and six where placeholders, and queryParamBuilder
 * binds twelve values in the same order. Both maps must be set before the query runs.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.AppsQuery;

//●明細書　居住費情報後更新
//クラス概要　：　指定された値がnullでない項目のみ更新する。



/**
 *【明細書】居住費
 */
public class UpdateT_CARE_INSU_BILL_09_STAY2expenseImpl extends AppsQuery {

	// 処理前レコード
	private Map<String, String> nowRecord;
	// 処理後レコード
	private Map<String, String> newRecord;



	/**
	 * The nowRecord value under CARESERVICE_KBN_CD is bound to the PARENT_SERVICE_KBN_CD column,
	 * and COL_007 is matched against the row's COL_007, so the row is found by parent kind and by
	 * its own kind.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("update");

		// Positions 1–6 are the nvl values and 7–12 the key values.
		int index = 1;

		// 滞在日数
		ps.setString(index++, this.newRecord.get("COL_026"));
		// 滞在費(円)
		ps.setString(index++, this.newRecord.get("COL_027"));
		// 滞在日数
		ps.setString(index++, this.newRecord.get("COL_029"));
		// 従来型個室(円)
		ps.setString(index++, this.newRecord.get("COL_030"));
		// 滞在日数
		ps.setString(index++, this.newRecord.get("COL_032"));
		// 滞在費(円)
		ps.setString(index++, this.newRecord.get("COL_033"));

		// ここからwhere句
		// 事業所ID
		ps.setString(index++, nowRecord.get("CAREOFFICE_ID"));
		// サービス提供年月
		ps.setString(index++, nowRecord.get("SERVICE_DATE"));
		// 作成回数
		ps.setString(index++, nowRecord.get("MAKE_COUNT"));
		// ユーザID
		ps.setString(index++, nowRecord.get("USER_ID"));
		// 親サービス区分コード
		ps.setString(index++, nowRecord.get("CARESERVICE_KBN_CD"));
		// サービス区分コード
		ps.setString(index++, nowRecord.get("COL_007"));
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();
		// The conditions are gathered with a leading " and" and trimmed once below, so the list
		// can be reordered freely.
		StringBuilder whereSb = new StringBuilder();

		// For example, binding null for COL_026 and "3" for COL_027 keeps COL_026 as stored and
		// sets COL_027 to 3.
		sb.append(" update T_CARE_INSU_BILL_09_STAY");
		sb.append(" set");

		// 滞在日数
		sb.append(" COL_026 = nvl(?, COL_026)");
		// 滞在費(円)
		sb.append(",COL_027 = nvl(?, COL_027)");
		// 滞在日数
		sb.append(",COL_029 = nvl(?, COL_029)");
		// 従来型個室(円)
		sb.append(",COL_030 = nvl(?, COL_030)");
		// 滞在日数
		sb.append(",COL_032 = nvl(?, COL_032)");
		// 滞在費(円)
		sb.append(",COL_033 = nvl(?, COL_033)");


		sb.append(" where");

		whereSb.append(" and CAREOFFICE_ID = ?");
		whereSb.append(" and SERVICE_DATE = ?");
		whereSb.append(" and MAKE_COUNT = ?");
		whereSb.append(" and USER_ID = ?");
		whereSb.append(" and PARENT_SERVICE_KBN_CD = ?");
		whereSb.append(" and COL_007 = ?");

		// Removing the first " and" lets the first condition follow " where" directly.
		sb.append(whereSb.substring(" and".length()));

		return sb.toString();
	}

	public void setNewRecord(Map<String, String> newRecord) {
		this.newRecord = newRecord;
	}

	public void setNowRecord(Map<String, String> nowRecord) {
		this.nowRecord = nowRecord;
	}




}
