/*
 * Inserts into T_USER_BILL_SUBTOTAL one care-insurance subtotal row per service kind, using a
 * single insert-select that is built at run time. queryStringBuilder puts the column list around
 * getSelectPart. getSelectPart sums T_USER_BILL_DETAIL_CARE for one date, organisation, user and
 * make count, narrows the result through getNarrowCareofficePart, joins the per-style total tables
 * and the reduction tables for styles 3 and 8, and then looks up the service-kind master.
 * queryParamBuilder binds values in the order the ? markers appear in that SQL, so any change to a
 * fragment or to its order must be made in both methods.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * テーブル名：T_USER_BILL_SUBTOTAL<br>
 * 区分：介護保険請求<br>
 * 報酬サービスごとの介護保険請求合算情報を詳細データに基づき登録する。
 * 請求形態単位に集計する。
 */
public class InsertT_USER_BILL_SUBTOTAL2careImpl extends InsertT_USER_BILL_DETAIL {

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		// The local index starts again at 1, so any value the parent bound at positions from 1
		// upward is replaced by the bindings below.
		super.queryParamBuilder(stmt);
		int idx = 1;
		// These four fill the markers of the T10 detail sum, which comes before the narrowing,
		// total and reduction subqueries in the select text.
		stmt.setString(idx++, service_date);
		stmt.setString(idx++, org_id);
		stmt.setString(idx++, user_id);
		stmt.setString(idx++, make_count);
		// The helper receives the running index, and its result becomes the next position used, so
		// the total-table markers follow whatever the narrowing subquery consumes.
		idx = bindNarrowCareofficePart(stmt, idx);
		// 明細作成部、事業所結合部
		for (InsuranceStyle is : InsuranceStyle.values()) {
			stmt.setString(idx++, service_date);
			stmt.setString(idx++, user_id);
		}
		// 明細作成部、減算部
		for (InsuranceStyle is : InsuranceStyle.values()) {
			// This filter must stay identical to the one in getSelectPart's reduction loop, or
			// every later position shifts.
			if (is == InsuranceStyle.STYLE_3 || is == InsuranceStyle.STYLE_8) {
				stmt.setString(idx++, service_date);
				stmt.setString(idx++, user_id);
			}
		}
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder query = new StringBuilder();
		// An insert-select matches columns by position, so this list and the select list of
		// getSelectPart must change together, including the getItemSentence(1) tail against the
		// getFooterPart tail.
		query.append(" insert into T_USER_BILL_SUBTOTAL (");
		query.append(" SERVICE_DATE,");
		query.append(" ORG_ID,");
		query.append(" USER_ID,");
		query.append(" MAKE_COUNT,");
		query.append(" DATA_KBN,");
		query.append(" PARENT_SERVICE_KBN_CD,");
		query.append(" SERVICE_KBN_CD,");
		query.append(" PARENT_SERVICE_KBN_NAME,");
		query.append(" POINT_KBN,");
		query.append(" POINT_TOTAL,");
		query.append(" POINT_RATE,");
		query.append(" OVER_POINT,");
		query.append(" COST_ALL,");
		query.append(" COST_USER,");
		query.append(" COST_EXPENSE,");
		query.append(" MEDICAL_DEDUCTION,");
		query.append(getItemSentence(1));
		query.append(" ) ");
		query.append(getSelectPart());
		return query.toString();
	}

	/**
	 * Subclasses may override this, and the inherited queryStringBuilder then uses the override.
	 */
	protected String getSelectPart() {
		StringBuilder query = new StringBuilder();
		query.append(" select");
		query.append(" T10.SERVICE_DATE as SERVICE_DATE,");
		query.append(" T10.ORG_ID as ORG_ID,");
		query.append(" T10.USER_ID as USER_ID,");
		query.append(" T10.MAKE_COUNT as MAKE_COUNT,");
		query.append(" T10.DATA_KBN as DATA_KBN,");
		query.append(" T10.PARENT_SERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
		query.append(" T10.SERVICE_KBN_CD as SERVICE_KBN_CD,");
		query.append(" M10.KBN_NAME_RYAKU as PARENT_SERVICE_KBN_NAME,");
		query.append(" T10.POINT_KBN as POINT_KBN,");
		query.append(" T10.POINT_TOTAL as POINT_TOTAL,");
		// COL_015 is divided by 100, so 1072 gives a rate of 10.72.
		query.append(" T30.COL_015 / 100 as POINT_RATE,");
		// COL_010 minus COL_009, with nulls read as 0, counts only when master flag RESERVE_COL_7
		// is 1, and is 0 otherwise.
		query.append(" case when M10.RESERVE_COL_7 = 1 then coalesce(T30.COL_010,0) - coalesce(T30.COL_009,0) else 0 end as OVER_POINT,");
		// Truncation drops the fraction: a POINT_TOTAL of 1235 at rate 10.72 gives 13239.2, which
		// is stored as 13239.
		query.append(" trunc(T10.POINT_TOTAL * (T30.COL_015 / 100)) as COST_ALL,");
		// When a reduction row joined, T40.CAREOFFICE_ID is not null and its COL_011 is used,
		// otherwise the total row's COL_017. The truncated over-point cost is then added: COL_017
		// 1324, over point 10 and rate 10.72 give 1324 + 107 = 1431.
		query.append(" case when T40.CAREOFFICE_ID is null");
		query.append(" then coalesce(T30.COL_017,0)");
		query.append(" else coalesce(T40.COL_011,0) end + trunc((case when M10.RESERVE_COL_7 = 1 then coalesce(T30.COL_010,0) - coalesce(T30.COL_009,0) else 0 end) * (T30.COL_015 / 100))");
		query.append(" as COST_USER,");
		// Adds three total-table amounts, each null counted as 0.
		query.append(" coalesce(T30.COL_020,0) + coalesce(T30.COL_023,0) + coalesce(T30.COL_026,0) as COST_EXPENSE,");
		// The COST_USER and COST_EXPENSE expressions are repeated because a select alias cannot be
		// referenced in the same select list. Their sum times RESERVE_COL_6 is truncated, so (1431
		// + 500) * 0.1 = 193.1 gives 193.
		query.append(" trunc(");
		query.append(" (");
		query.append(" case when T40.CAREOFFICE_ID is null");
		query.append(" then coalesce(T30.COL_017,0)");
		query.append(" else coalesce(T40.COL_011,0) end + trunc((case when M10.RESERVE_COL_7 = 1 then coalesce(T30.COL_010,0) - coalesce(T30.COL_009,0) else 0 end) * (T30.COL_015 / 100))");
		query.append(" +");
		query.append(" coalesce(T30.COL_020,0) + coalesce(T30.COL_023,0) + coalesce(T30.COL_026,0)");
		query.append(" )");
		query.append(" * M10.RESERVE_COL_6");
		query.append(" )");
		query.append(" as MEDICAL_DEDUCTION,");
		query.append(getFooterPart());
		query.append(" from");
		query.append(" (");
		// 明細作成部
		query.append(" select");
		query.append(" SERVICE_DATE,");
		query.append(" ORG_ID,");
		query.append(" USER_ID,");
		query.append(" MAKE_COUNT,");
		// Each grouped row is tagged DATA_KBN '10' and POINT_KBN '1', and its own SERVICE_KBN_CD
		// also serves as the parent code used by the later joins.
		query.append(" '10' as DATA_KBN,");
		query.append(" SERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
		query.append(" SERVICE_KBN_CD,");
		query.append(" sum(POINT) as POINT,");
		query.append(" '1' as POINT_KBN,");
		query.append(" sum(SERVICE_DAYS) as SERVICE_DAYS,");
		query.append(" sum(SERVICE_COUNT) as SERVICE_COUNT,");
		query.append(" sum(POINT_TOTAL) as POINT_TOTAL");
		query.append(" from");
		query.append(" T_USER_BILL_DETAIL_CARE");
		query.append(" where");
		query.append(" SERVICE_DATE = ?");
		query.append(" and ORG_ID = ?");
		query.append(" and USER_ID = ?");
		query.append(" and MAKE_COUNT = ?");
		// Kind '59' details are left out of this sum.
		query.append(" and SERVICE_KBN_CD != '59'");
		// Grouping gives one T10 row per service kind. If no detail rows match, there are no rows
		// and nothing is inserted.
		query.append(" group by");
		query.append(" SERVICE_DATE,");
		query.append(" ORG_ID,");
		query.append(" USER_ID,");
		query.append(" MAKE_COUNT,");
		query.append(" SERVICE_KBN_CD");
		query.append(" ) T10");

		query.append(" inner join");
		query.append(" (");
		query.append(getNarrowCareofficePart());
		// T20 joins only on ORG_ID here; its CAREOFFICE_ID, MAKE_COUNT and STYLE columns feed the
		// total and reduction joins below.
		query.append(" ) T20 on");
		query.append(" T10.ORG_ID = T20.ORG_ID");

		// 事業所結合部
		StringBuilder subQuery30 = new StringBuilder();
		for (InsuranceStyle insuranceStyle : InsuranceStyle.values()) {
			// The first select gets no union prefix because the builder is still empty. Union
			// removes duplicate rows, and the STYLE literal keeps rows from different style tables
			// apart.
			if (subQuery30.length() > 0) {
				subQuery30.append(" union");
			}
			subQuery30.append(" select");
			subQuery30.append(" CAREOFFICE_ID,");
			subQuery30.append(" SERVICE_DATE,");
			subQuery30.append(" MAKE_COUNT,");
			subQuery30.append(" USER_ID,");
			subQuery30.append(" CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
			subQuery30.append(" CARESERVICE_KBN_CD,");
			subQuery30.append(" COL_009,");
			subQuery30.append(" COL_010,");
			subQuery30.append(" COL_015,");
			subQuery30.append(" COL_017,");
			subQuery30.append(" COL_020,");
			subQuery30.append(" COL_023,");
			subQuery30.append(" COL_026,");
			subQuery30.append("'").append(insuranceStyle.toString()).append("' as STYLE");
			subQuery30.append(" from");
			// The table name comes from the style's toString, so each constant needs a matching
			// T_CARE_INSU_BILL_..._TOTAL table.
			subQuery30.append(" T_CARE_INSU_BILL_").append(insuranceStyle.toString()).append("_TOTAL");
			subQuery30.append(" where");
			subQuery30.append(" SERVICE_DATE = ?");
			subQuery30.append(" and USER_ID = ?");
			// Only rows whose REC_FROM to REC_TO window contains the current time, and that have
			// no deletion marks, are used; the reduction and master joins apply the same filter.
			subQuery30.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
			subQuery30.append(" and DEL_ID_ADMIN is null");
			subQuery30.append(" and DEL_ID is null");
			subQuery30.append(" and DEL_DATE is null");
		}
		// This is an inner join, so a detail kind with no current total row for the same care
		// office, make count, style and kind produces no subtotal row.
		query.append(" inner join");
		query.append(" (");
		query.append(subQuery30);
		query.append(" ) T30 on");
		query.append(" T20.CAREOFFICE_ID = T30.CAREOFFICE_ID");
		query.append(" and T10.SERVICE_DATE = T30.SERVICE_DATE");
		query.append(" and T20.MAKE_COUNT = T30.MAKE_COUNT");
		query.append(" and T10.USER_ID = T30.USER_ID");
		query.append(" and T10.PARENT_SERVICE_KBN_CD = T30.PARENT_SERVICE_KBN_CD");
		query.append(" and T10.SERVICE_KBN_CD = T30.CARESERVICE_KBN_CD");
		query.append(" and T20.STYLE = T30.STYLE");

		// 減算部
		StringBuilder subQuery40 = new StringBuilder();
		for (InsuranceStyle insuranceStyle : InsuranceStyle.values()) {
			// Only these two styles have reduction tables, so the union holds just two selects.
			if (insuranceStyle == InsuranceStyle.STYLE_3 || insuranceStyle == InsuranceStyle.STYLE_8) {
				if (subQuery40.length() > 0) {
					subQuery40.append(" union");
				}
				subQuery40.append(" select");
				subQuery40.append(" CAREOFFICE_ID,");
				subQuery40.append(" SERVICE_DATE,");
				subQuery40.append(" MAKE_COUNT,");
				subQuery40.append(" USER_ID,");
				subQuery40.append(" CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
				subQuery40.append(" CARESERVICE_KBN_CD,");
				subQuery40.append(" COL_011,");
				subQuery40.append("'").append(insuranceStyle.toString()).append("' as STYLE");
				subQuery40.append(" from");
				subQuery40.append(" T_CARE_INSU_BILL_").append(insuranceStyle.toString()).append("_REDUC");
				subQuery40.append(" where");
				subQuery40.append(" SERVICE_DATE = ?");
				subQuery40.append(" and USER_ID = ?");
				subQuery40.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
				subQuery40.append(" and DEL_ID_ADMIN is null");
				subQuery40.append(" and DEL_ID is null");
				subQuery40.append(" and DEL_DATE is null");
			}
		}
		// The outer join keeps kinds that have no reduction row; their T40 columns are null, which
		// sends COST_USER to COL_017.
		query.append(" left outer join");
		query.append(" (");
		query.append(subQuery40);
		query.append(" ) T40 on");
		query.append(" T20.CAREOFFICE_ID = T40.CAREOFFICE_ID");
		query.append(" and T10.SERVICE_DATE = T40.SERVICE_DATE");
		query.append(" and T20.MAKE_COUNT = T40.MAKE_COUNT");
		query.append(" and T10.USER_ID = T40.USER_ID");
		query.append(" and T10.PARENT_SERVICE_KBN_CD = T40.PARENT_SERVICE_KBN_CD");
		query.append(" and T10.SERVICE_KBN_CD = T40.CARESERVICE_KBN_CD");
		query.append(" and T20.STYLE = T40.STYLE");

		query.append(" inner join M_KBN_PORTAL M10 on");
		// Needs a master row in group '16' for the parent kind; kinds without a valid master row
		// are dropped by the inner join.
		query.append(" M10.KBN_GROUP_ID = '16'");
		query.append(" and T10.PARENT_SERVICE_KBN_CD = M10.KBN_ID");
		// SERVICE_DATE must be a yyyymm value. Appending '10' makes a day in that month, last_day
		// moves it to month end, and the resulting yyyymmdd000000 string must fall within
		// DATE_FROM and DATE_TO.
		query.append(" and to_char(last_day(to_date(T10.SERVICE_DATE || '10', 'yyyymmdd')),'yyyymmddhh24miss') between M10.DATE_FROM and M10.DATE_TO");
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between M10.REC_FROM and M10.REC_TO");
		query.append(" and M10.DEL_ID_ADMIN is null");
		query.append(" and M10.DEL_ID is null");
		query.append(" and M10.DEL_DATE is null");

		// Format specifiers in the assembled text, including the getNarrowCareofficePart and
		// getFooterPart fragments, are replaced with org_id and make_count; a literal percent sign
		// in the SQL must be written as %%.
		String sql = String.format(query.toString(), org_id, make_count);
		return sql;
	}


}
