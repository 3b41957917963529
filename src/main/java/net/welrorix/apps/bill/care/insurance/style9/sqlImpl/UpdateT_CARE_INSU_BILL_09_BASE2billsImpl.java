/*
 * Updates one row of T_CARE_INSU_BILL_09_BASE, found by the key values in nowRecord, using the
 * values in newRecord. Four columns take the new value only when it is non-null. Nine more columns
 * are cleared in groups of three when a stored unit column and the bound value are both zero.
 * queryStringBuilder writes 13 set placeholders and 5 where placeholders, and queryParamBuilder
 * binds 18 values in that same order. Both maps must be set first.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.AppsQuery;

//●明細書　請求情報後更新



/**
 *【明細書】処理
 */
public class UpdateT_CARE_INSU_BILL_09_BASE2billsImpl extends AppsQuery {

	// 処理前レコード
	private Map<String, String> nowRecord;
	// 処理後レコード
	private Map<String, String> newRecord;



	/**
	 * The three COL_013 bindings feed the three case expressions that test COL_039, COL_014 feeds
	 * those testing COL_045, and COL_015 feeds those testing COL_051; each group needs its value
	 * bound three times because each case has its own placeholder.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("update");

		// Positions 1–4 are the nvl values, 5–13 the case values, and 14–18 the key values.
		int index = 1;

		// サービス単位数
		ps.setString(index++, this.newRecord.get("COL_038"));

		// 限度単位数
		ps.setString(index++, this.newRecord.get("COL_044"));
		// 超過単位数
		ps.setString(index++, this.newRecord.get("COL_050"));
		// 特別基準額(円)
		ps.setString(index++, this.newRecord.get("COL_056"));

		// 以下は、単位数と指定値がともに0の場合に、該当項目をnullにする
		// 介護給付費(円)
		ps.setString(index++, this.newRecord.get("COL_013"));
		// 上限額管理(円)
		ps.setString(index++, this.newRecord.get("COL_013"));
		// 保険請求額等(円)
		ps.setString(index++, this.newRecord.get("COL_013"));
		// 日数
		ps.setString(index++, this.newRecord.get("COL_014"));
		// 利用者負担額(円)
		ps.setString(index++, this.newRecord.get("COL_014"));
		// 上限額管理(円)
		ps.setString(index++, this.newRecord.get("COL_014"));
		// 日数
		ps.setString(index++, this.newRecord.get("COL_015"));
		// 負担額(円)
		ps.setString(index++, this.newRecord.get("COL_015"));
		// 上限額管理(円)
		ps.setString(index++, this.newRecord.get("COL_015"));

		// ここからwhere句
		// 事業所ID
		ps.setString(index++, nowRecord.get("CAREOFFICE_ID"));
		// サービス提供年月
		ps.setString(index++, nowRecord.get("SERVICE_DATE"));
		// 作成回数
		ps.setString(index++, nowRecord.get("MAKE_COUNT"));
		// ユーザID
		ps.setString(index++, nowRecord.get("USER_ID"));
		// サービス種類
		ps.setString(index++, nowRecord.get("CARESERVICE_KBN_CD"));
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();
		// Each key condition is collected with a leading " and" so that none of them needs special
		// handling as the first condition.
		StringBuilder whereSb = new StringBuilder();

		sb.append(" update T_CARE_INSU_BILL_09_BASE");
		sb.append(" set");

		// サービス単位数
		sb.append(" COL_038 = nvl(?, COL_038)");

		// 限度単位数
		sb.append(",COL_044 = nvl(?, COL_044)");
		// 超過単位数
		sb.append(",COL_050 = nvl(?, COL_050)");
		// 特別基準額(円)
		sb.append(",COL_056 = nvl(?, COL_056)");


		// 以下は、単位数と指定値がともに0の場合に、該当項目をnullにする
		sb.append(",COL_007 = case when COL_039 = 0 and ? = 0 then null else COL_007 end");
		// With COL_039 = 0 and a bound "0", COL_007, COL_008 and COL_030 become null; if the bound
		// value is null, "? = 0" is unknown, so the else branch keeps the stored value.
		sb.append(",COL_008 = case when COL_039 = 0 and ? = 0 then null else COL_008 end");
		sb.append(",COL_030 = case when COL_039 = 0 and ? = 0 then null else COL_030 end");

		// Same rule for COL_009, COL_010 and COL_031, keyed on COL_045 and the value of COL_014.
		sb.append(",COL_009 = case when COL_045 = 0 and ? = 0 then null else COL_009 end");
		sb.append(",COL_010 = case when COL_045 = 0 and ? = 0 then null else COL_010 end");
		sb.append(",COL_031 = case when COL_045 = 0 and ? = 0 then null else COL_031 end");

		// Same rule for COL_011, COL_012 and COL_032, keyed on COL_051 and the value of COL_015.
		sb.append(",COL_011 = case when COL_051 = 0 and ? = 0 then null else COL_011 end");
		sb.append(",COL_012 = case when COL_051 = 0 and ? = 0 then null else COL_012 end");
		sb.append(",COL_032 = case when COL_051 = 0 and ? = 0 then null else COL_032 end");


		sb.append(" where");

		// The update is limited to rows matching all five keys; if the keys match nothing, no row
		// changes.
		whereSb.append(" and CAREOFFICE_ID = ?");
		whereSb.append(" and SERVICE_DATE = ?");
		whereSb.append(" and MAKE_COUNT = ?");
		whereSb.append(" and USER_ID = ?");
		whereSb.append(" and CARESERVICE_KBN_CD = ?");

		// Dropping the first " and" leaves " CAREOFFICE_ID = ? and SERVICE_DATE = ? ...", which
		// follows " where" directly.
		sb.append(whereSb.substring(" and".length()));

		return sb.toString();
	}

	/**
	 * Only the columns named in queryParamBuilder are read from this map; a missing key binds
	 * null.
	 */
	public void setNewRecord(Map<String, String> newRecord) {
		this.newRecord = newRecord;
	}

	/**
	 * Supplies only the key columns that locate the row to change.
	 */
	public void setNowRecord(Map<String, String> nowRecord) {
		this.nowRecord = nowRecord;
	}




}
