/*
 * Reads summary rows of T_CARE_INSU_BILL_01_INSU for several office, service month and make count
 * combinations in one query. Rows are grouped by service month, make count, insurance kind,
 * expense number and COL_001–COL_006, and COL_007–COL_018 are summed with nulls counted as zero.
 * The where clause holds one OR'ed triple of placeholders per map entry. queryParamBuilder binds
 * the values in the map's values() order, so the map must not change between the two calls.
 * setInsurance must be called first.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;

@SuppressWarnings("serial")
public class SelectT_CARE_INSU_BILL_01_INSU2careofficeImpl extends AppsQuery {

	/**
	 * Query parameter
	 */
	private Map<String, BillInfoUser> insurance;

	/**
	 * insuranceを設定します。
	 * 
	 * @param insurance
	 *            insurance
	 */
	public void setInsurance(Map<String, BillInfoUser> insurance) {
		this.insurance = insurance;
	}

	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");
		int cnt = 1;

		// Each entry fills three placeholders in the order office ID, service date, make count.
		// This matches the column order of each OR'ed group in the where clause.
		for (BillInfoUser ins : insurance.values()) {
			stmt.setString(cnt++, ins.getCareoffice_id());
			stmt.setString(cnt++, ins.getService_date());
			stmt.setString(cnt++, ins.getMake_count());
		}
	}

	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		
		str.append(" select");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" INSU_KBN_CD,");
		str.append(" EXPENSE_NO,");
		str.append(" COL_001 COL_001,");
		str.append(" COL_002 COL_002,");
		str.append(" COL_003 COL_003,");
		str.append(" COL_004 COL_004,");
		str.append(" COL_005 COL_005,");
		str.append(" COL_006 COL_006,");
		str.append(" sum(coalesce(COL_007, 0)) COL_007,");
		str.append(" sum(coalesce(COL_008, 0)) COL_008,");
		str.append(" sum(coalesce(COL_009, 0)) COL_009,");
		str.append(" sum(coalesce(COL_010, 0)) COL_010,");
		str.append(" sum(coalesce(COL_011, 0)) COL_011,");
		str.append(" sum(coalesce(COL_012, 0)) COL_012,");
		str.append(" sum(coalesce(COL_013, 0)) COL_013,");
		str.append(" sum(coalesce(COL_014, 0)) COL_014,");
		str.append(" sum(coalesce(COL_015, 0)) COL_015,");
		str.append(" sum(coalesce(COL_016, 0)) COL_016,");
		str.append(" sum(coalesce(COL_017, 0)) COL_017,");
		str.append(" sum(coalesce(COL_018, 0)) COL_018");
		
		str.append(" from");
		str.append(" T_CARE_INSU_BILL_01_INSU");
		
		str.append(" where ");
		str.append(" ( ");
		// 各事業所の条件を or で連結し、先頭の " or" を除く
		StringBuilder where = new StringBuilder();
		// For example, two entries build " or (...) or (...)". Dropping the first three characters
		// leaves "(...) or (...)", which holds six placeholders.
		for(int cnt=0;cnt < insurance.size();cnt++) {
			where.append(" or (CAREOFFICE_ID = ?");
			where.append(" and SERVICE_DATE = ?");
			where.append(" and MAKE_COUNT = ?)");
		}
		// An empty map leaves where empty, and substring(3) then throws
		// StringIndexOutOfBoundsException, so the map needs at least one entry.
		str.append(where.substring(3));
		str.append(" ) ");
		
		str.append(" and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO ");
		str.append(" and DEL_ID is null");
		str.append(" and DEL_ID_ADMIN is null");
		str.append(" and DEL_DATE is null");
		// CAREOFFICE_ID is not a grouping column. Matching rows from different offices that share
		// all the other keys are added into one result row.
		str.append(" group by ");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" INSU_KBN_CD,");
		str.append(" EXPENSE_NO,");
		str.append(" COL_001,");
		str.append(" COL_002,");
		str.append(" COL_003,");
		str.append(" COL_004,");
		str.append(" COL_005,");
		str.append(" COL_006");
		
		return str.toString();
	}

}
