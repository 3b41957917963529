/*
 * Reads stored short-stay rows of the 08 statement with all thirty-three COL_ columns, filtered on
 * office, exact service month, billing count, user, parent service kind and COL_007.
 * queryParamBuilder fills the six placeholders from parameter, careOfficeInsurance and one fixed
 * value, so both setters must be called first.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（短期滞在（自治体単価）CollectPoint向け）
 */
public class SelectT_CARE_INSU_BILL_08_STAY2collectImpl extends AppsQuery {

	private BillParameters parameter;
	private BillInfoUser careOfficeInsurance;

	@Override
	/**
	 * プリペアドステートメントのプレースホルダーに指定したパラメータを 設定する
	 * @param stmt プリペアードステートメント
	 *
	 * @throws SQLException
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		// The binds follow the clause order in whereSQL: getCareServiceKbn goes to
		// PARENT_SERVICE_KBN_CD and the fixed "99" goes to COL_007. Reordering the clauses
		// requires reordering these calls.
		int paramIndex = 1;
		stmt.setString(paramIndex++, parameter.getCareOffice());
		// Unlike the detail query, no % is added here, so SERVICE_DATE must equal the bound value.
		stmt.setString(paramIndex++, parameter.getCareServiceDate());
		stmt.setString(paramIndex++, careOfficeInsurance.getMake_count());
		stmt.setString(paramIndex++, parameter.getUserId());
		stmt.setString(paramIndex++, parameter.getCareServiceKbn());
		stmt.setString(paramIndex++, "99");
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();
		sql.append(" select");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" SERVICE_DATE,");
		sql.append(" MAKE_COUNT,");
		sql.append(" USER_ID,");
		// COL_008 to COL_010 are read twice, once under the CARESERVICE_ names and once under
		// their own names.
		sql.append(" COL_008 as CARESERVICE_KBN_CD,"); // サービス種類コード
		sql.append(" COL_009 as CARESERVICE_COL_CD,"); // サービスコード
		sql.append(" COL_010 as CARESERVICE_POINT,"); // サービス単位
		sql.append(" COL_001,");
		sql.append(" COL_002,");
		sql.append(" COL_003,");
		sql.append(" COL_004,");
		sql.append(" COL_005,");
		sql.append(" COL_006,");
		sql.append(" COL_007,");
		sql.append(" COL_008,");
		sql.append(" COL_009,");
		sql.append(" COL_010,");
		sql.append(" COL_011,");
		sql.append(" COL_012,");
		sql.append(" COL_013,");
		sql.append(" COL_014,");
		sql.append(" COL_015,");
		sql.append(" COL_016,");
		sql.append(" COL_017,");
		sql.append(" COL_018,");
		sql.append(" COL_019,");
		sql.append(" COL_020,");
		sql.append(" COL_021,");
		sql.append(" COL_022,");
		sql.append(" COL_023,");
		sql.append(" COL_024,");
		sql.append(" COL_025,");
		sql.append(" COL_026,");
		sql.append(" COL_027,");
		sql.append(" COL_028,");
		sql.append(" COL_029,");
		sql.append(" COL_030,");
		sql.append(" COL_031,");
		sql.append(" COL_032,");
		sql.append(" COL_033,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" PARENT_SERVICE_KBN_CD,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" T_CARE_INSU_BILL_08_STAY");

		sql.append(" where");

		// Each clause starts with " and", so all of them can be appended the same way.
		// substring(4) drops only the first four characters, so a first clause without that prefix
		// would lose part of its text.
		final StringBuilder whereSQL = new StringBuilder();

		// 事業所
		whereSQL.append(" and CAREOFFICE_ID = ?");
		// サービス提供年月
		whereSQL.append(" and SERVICE_DATE = ?");
		// 請求回数
		whereSQL.append(" and MAKE_COUNT = ?");
		// 利用者ID
		whereSQL.append(" and USER_ID = ?");
		// サービス種類コード(親)
		whereSQL.append(" and PARENT_SERVICE_KBN_CD = ?");
		// (日ベース)サービス種類コード
		whereSQL.append(" and COL_007 = ?");

		// 先頭の" and"を除去（後続の空白は残す）
		sql.append(whereSQL.substring(4));

		return sql.toString();
	}

	public void setParameter(BillParameters arg) {
		parameter = arg;
	}

	public void setCareOfficeInsurance(BillInfoUser arg) {
		careOfficeInsurance = arg;
	}

}
