/*
 * Builds one reduction-shaped row per matching total row, using the same COL_001 to COL_012 names
 * that the reduction column query selects. The rows come from T_CARE_INSU_BILL_03_TOTAL for one
 * office, service date, make count, user and service category. Only the category code and the
 * COL_017 amount carry data; the other detail columns are constants or null. queryParamBuilder
 * reads parameter and careOfficeInsurance, so both setters must run before it.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 介護保険総合（集計含む）情報 画面情報抽出クエリ
 * 
 */
public class SelectT_CARE_INSU_BILL_03_REDUC2summaryImpl extends AppsQuery {

	/**
	 * 外部入力パラメータ
	 */
	private BillParameters parameter;

	/**
	 * 介護事業所向け保険請求情報
	 */
	private BillInfoUser careOfficeInsurance;

	/**
	 * 接続済みのPreparedStatementに検索キー値を設定するメソッド<br>
	 * 
	 * @param ps
	 *            PreparedStatement
	 */
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		setQueryType("query");

		int ptn = 1;

		// 事業所ID
		ps.setString(ptn++, parameter.getCareOffice());
		// 利用年月
		ps.setString(ptn++, parameter.getCareServiceDate());
		// 作成回数
		ps.setString(ptn++, careOfficeInsurance.getMake_count());
		// 利用者
		ps.setString(ptn++, parameter.getUserId());
		// サービス区分
		ps.setString(ptn++, parameter.getCareServiceKbn());

	}

	/**
	 * クエリ文字列を返すメソッド
	 * 
	 * @return クエリ文字列
	 */
	protected String queryStringBuilder() {

		StringBuilder query = new StringBuilder();

		query.append(" select");
		query.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		query.append(" SERVICE_DATE as SERVICE_DATE,");
		query.append(" MAKE_COUNT as MAKE_COUNT,");
		query.append(" USER_ID as USER_ID,");
		query.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		// Uses the same mapping as the detail summary: '21' gives '7143', '24' gives '7144', and
		// any other code gives a single space.
		query
				.append(" case when CARESERVICE_KBN_CD = '21' then '7143' when CARESERVICE_KBN_CD = '24' then '7144' else ' ' end as COL_001,");
		query.append(" '12' as COL_002,");
		query.append(" SERVICE_DATE as COL_003,");
		query.append(" null as COL_004,");
		query.append(" null as COL_005,");
		query.append(" null as COL_006,");
		query.append(" null as COL_007,");
		query.append(" CARESERVICE_KBN_CD as COL_008,");
		query.append(" COL_017 as COL_009,");
		query.append(" null as COL_010,");
		query.append(" null as COL_011,");
		query.append(" null as COL_012 ");
		query.append(" from");
		query.append(" T_CARE_INSU_BILL_03_TOTAL");
		query.append(" where");
		query.append(" CAREOFFICE_ID = ?");
		query.append(" and SERVICE_DATE = ?");
		query.append(" and MAKE_COUNT = ?");
		query.append(" and USER_ID = ?");
		query.append(" and CARESERVICE_KBN_CD = ?");
		// Rows whose COL_017 is zero, negative or null are left out, so a category with no amount
		// yields no row.
		query.append(" and COL_017 > 0");

		return query.toString();

	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}

}
