/*
 * Reads the per-insurance summary for several billing headers at once. setCondition stores the
 * header map, queryStringBuilder writes one OR group of three placeholders per map entry, and
 * queryParamBuilder binds each entry's office, service date and output count in that same order.
 * Only rows valid now and not marked deleted are summed, grouped by month, output count, insurance
 * code, expense number and the first six columns.
 */
package net.welrorix.apps.bill.care.insurance.style1.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoCareoffice;

/**
 * <pre>
 * 
 * 保健・福祉一部の保険別集計表テーブルから集計を取得する。
 * 
 * 
 * 
 * T_CARE_INSU_BILL_01_INSU
 * </pre>
 */
public class SelectT_CARE_INSU_BILL_01_INSU2careofficeImpl extends AppsQuery {

	/** セットされてきた条件情報 */
	private Map<String, BillInfoCareoffice> condition;

	/**
	 * <pre>
	 * 条件指定
	 * </pre>
	 * 
	 * @param condition
	 */
	public void setCondition(Map<String, BillInfoCareoffice> condition) {
		this.condition = condition;
	}

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {
		setQueryType("query");
		int pos = 1;

		// Three values are bound per entry, matching the three times size placeholders in the
		// WHERE clause. Because all OR groups have the same shape, the order of map iteration does
		// not matter.
		Collection<BillInfoCareoffice> billInfoList = condition.values();
		for (BillInfoCareoffice billInfo : billInfoList) {
			statement.setString(pos++, billInfo.getCareoffice_id());
			statement.setString(pos++, billInfo.getService_date());
			statement.setString(pos++, billInfo.getOutput_count());
		}
	
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		sql.append(" select");
		sql.append(" SERVICE_DATE,");
		sql.append(" MAKE_COUNT,");
		sql.append(" INSU_KBN_CD,");
		sql.append(" EXPENSE_NO,");
		sql.append(" COL_001 COL_001,");
		sql.append(" COL_002 COL_002,");
		sql.append(" COL_003 COL_003,");
		sql.append(" COL_004 COL_004,");
		sql.append(" COL_005 COL_005,");
		sql.append(" COL_006 COL_006,");
		// Null amounts count as zero, so a group whose column is null in every row sums to 0
		// rather than null.
		sql.append(" sum(coalesce(COL_007, 0)) COL_007,");
		sql.append(" sum(coalesce(COL_008, 0)) COL_008,");
		sql.append(" sum(coalesce(COL_009, 0)) COL_009,");
		sql.append(" sum(coalesce(COL_010, 0)) COL_010,");
		sql.append(" sum(coalesce(COL_011, 0)) COL_011,");
		sql.append(" sum(coalesce(COL_012, 0)) COL_012,");
		sql.append(" sum(coalesce(COL_013, 0)) COL_013,");
		sql.append(" sum(coalesce(COL_014, 0)) COL_014,");
		sql.append(" sum(coalesce(COL_015, 0)) COL_015,");
		sql.append(" sum(coalesce(COL_016, 0)) COL_016,");
		sql.append(" sum(coalesce(COL_017, 0)) COL_017,");
		sql.append(" sum(coalesce(COL_018, 0)) COL_018");
		

		sql.append(" from");

		sql.append(" T_CARE_INSU_BILL_01_INSU");

		sql.append(" where ");

		// 事業所、サービス提供年月、出力回数
		sql.append(" ( ");
		String conditionSql = "";
		for (int i = 0; i < condition.size(); i++) {
			conditionSql += " or (CAREOFFICE_ID = ?";
			conditionSql += " and SERVICE_DATE = ?";
			conditionSql += " and MAKE_COUNT = ?)";
		}

		// substring(3) drops the leading " or": with two entries, " or (…) or (…)" becomes " (…)
		// or (…)". An empty map leaves an empty string, and substring(3) then throws
		// StringIndexOutOfBoundsException.
		sql.append(conditionSql.substring(3));
		sql.append(" ) ");

		// 期間
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO ");

		// 削除条件
		sql.append(" and DEL_ID is null");
		sql.append(" and DEL_ID_ADMIN is null");
		sql.append(" and DEL_DATE is null");

		// グループ
		sql.append(" group by ");
		// CAREOFFICE_ID is not grouped, so rows from different offices with equal grouping columns
		// are summed together.
		sql.append(" SERVICE_DATE,");
		sql.append(" MAKE_COUNT,");
		sql.append(" INSU_KBN_CD,");
		sql.append(" EXPENSE_NO,");
		sql.append(" COL_001,");
		sql.append(" COL_002,");
		sql.append(" COL_003,");
		sql.append(" COL_004,");
		sql.append(" COL_005,");
		sql.append(" COL_006");
		
		return sql.toString();
	}
}
