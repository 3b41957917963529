/*
 * Reads one reduction-item row per matching record of the 08 total table, taking the summed
 * reduced units from COL_017 and leaving the columns the table lacks as null. queryParamBuilder
 * binds five values from parameter and careOfficeInsurance, so both setters must be called first.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（減算項目向け）
 */
public class SelectT_CARE_INSU_BILL_08_REDUC2summaryImpl extends AppsQuery {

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

		// The order matches the where clause: office, month, billing count, user, then service
		// kind. The month is bound without a %, so SERVICE_DATE must equal it exactly.
		int paramIndex = 1;
		stmt.setString(paramIndex++, parameter.getCareOffice());
		stmt.setString(paramIndex++, parameter.getCareServiceDate());
		stmt.setString(paramIndex++, careOfficeInsurance.getMake_count());
		stmt.setString(paramIndex++, parameter.getUserId());
		stmt.setString(paramIndex++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();
		sql.append(" select");
		sql.append(" CAREOFFICE_ID as CAREOFFICE_ID,"); // 事業所ID
		sql.append(" SERVICE_DATE as SERVICE_DATE,"); // サービス提供年月
		sql.append(" MAKE_COUNT as MAKE_COUNT,"); // 請求回数
		sql.append(" USER_ID as USER_ID,"); // 利用者ID
		sql.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,"); // サービス種類コード（小項目）
		sql.append(" '7183' as COL_001,"); // レコード識別番号
		sql.append(" '12' as COL_002,"); // 非表示
		sql.append(" SERVICE_DATE as COL_003,"); // サービス提供年月

		// These nulls keep COL_004 to COL_007 present in the result even though the total table
		// supplies no value for them.
		sql.append(" null as COL_004,"); // 事業所番号
		sql.append(" null as COL_005,"); // 保険者番号
		sql.append(" null as COL_006,"); // 被保険者証番号
		sql.append(" null as COL_007,"); // サービス種類コード（中項目）

		sql.append(" CARESERVICE_KBN_CD as COL_008,"); // サービス種類コード（小項目）
		// COL_017 of the total table moves into position COL_009 of this row.
		sql.append(" COL_017 as COL_009,"); // サービス単位数（合計）
		sql.append(" null as COL_010,"); // 単位数単価
		sql.append(" null as COL_011,"); // 保険対象保険給付率
		sql.append(" null as COL_012 "); // 公費対象単位数
		sql.append(" from");
		sql.append(" T_CARE_INSU_BILL_08_TOTAL");
		sql.append(" where");
		sql.append(" CAREOFFICE_ID = ?"); // 事業所ID
		sql.append(" and SERVICE_DATE = ?");// サービス提供年月
		sql.append(" and MAKE_COUNT = ?"); // 請求回数
		sql.append(" and USER_ID = ?"); // 利用者ID
		sql.append(" and CARESERVICE_KBN_CD = ?");// サービス種類コード（小項目）
		// A zero or negative total yields no row, so a user with no reductions gets an empty
		// result.
		sql.append(" and COL_017 > 0"); // 減算サービス単位数（合計）
		return sql.toString();
	}

	public void setParameter(BillParameters p) {
		this.parameter = p;
	}

	public void setCareOfficeInsurance(BillInfoUser co) {
		this.careOfficeInsurance = co;
	}
}
