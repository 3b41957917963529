/*
 * Builds per-month billing detail rows for one office, user and service category from schedule
 * records. The make count and the office, insurer and insured numbers are attached as constants.
 * Schedule rows qualify when SERVICE_KBN is '10', the completion code is in ('4','5') or
 * ('2','9'), and the result is at least '1' and not in the escape list. Qualifying rows are merged
 * by a union all, summed by month in a middle select, and turned into points times counts in the
 * outer select. All four setters must run before queryParamBuilder, which binds twelve
 * placeholders in text order.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;

/**
 * 介護保険サービス利用実績画面情報明細抽出クエリ
 * 
 */
public class SelectT_CARE_INSU_BILL_03_DETAIL2summaryImpl extends AppsQuery {

	/**
	 * 外部入力パラメータ
	 */
	private BillParameters parameter;

	/**
	 * 介護事業所向け保険請求情報
	 */
	private BillInfoUser careOfficeInsurance;

	/**
	 * 居宅介護被保険者保険情報
	 */
	private UserCareInsurance userCareInsurance;

	/**
	 * 介護事業所情報
	 */
	private CareOfficeInfo careOfficeInfo;

	/**
	 * 接続済みのPreparedStatementに検索キー値を設定するメソッド<br>
	 * 
	 * @param ps
	 *            PreparedStatement
	 */
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		setQueryType("query");

		int ptn = 1;

		// 作成回数
		ps.setString(ptn++, careOfficeInsurance.getMake_count());
		// 事業所番号
		ps.setString(ptn++, careOfficeInfo.getCareoffice_no());
		// 保険者番号
		ps.setString(ptn++, userCareInsurance.getCareinsurer_cd());
		// 被保険者番号
		ps.setString(ptn++, userCareInsurance.getCareinsurant_cd());

		// 事業所
		ps.setString(ptn++, parameter.getCareOffice());
		// サービス提供年月
		ps.setString(ptn++, parameter.getCareServiceDate() + "%");
		// 利用者
		ps.setString(ptn++, parameter.getUserId());
		// サービス区分コード
		ps.setString(ptn++, parameter.getCareServiceKbn());

		// 事業所
		ps.setString(ptn++, parameter.getCareOffice());
		// サービス提供年月
		ps.setString(ptn++, parameter.getCareServiceDate() + "%");
		// 利用者
		ps.setString(ptn++, parameter.getUserId());
		// サービス区分コード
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
		query.append(" CARESERVICE_DATE as SERVICE_DATE,");
		query.append(" ? as MAKE_COUNT,");
		query.append(" USER_ID_CAREUSER as USER_ID,");
		query.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		query.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		// COL_001 maps category code '21' to '7143' and '24' to '7144'; every other code gets a
		// single space, not null.
		query
				.append(" case when CARESERVICE_KBN_CD = '21' then '7143' when CARESERVICE_KBN_CD = '24' then '7144' else ' ' end as COL_001,");
		query.append(" '02' as COL_002,");
		query.append(" CARESERVICE_DATE as COL_003,");
		query.append(" ? as COL_004,");
		query.append(" ? as COL_005,");
		query.append(" ? as COL_006,");
		query.append(" CARESERVICE_KBN_CD as COL_007,");
		query.append(" CARESERVICE_COL_CD as COL_008,");
		query.append(" CARESERVICE_POINT as COL_009,");
		query.append(" COL_010 as COL_010,");
		query.append(" COL_011 as COL_011,");
		query.append(" COL_012 as COL_012,");
		query.append(" COL_013 as COL_013,");
		// Each amount is the unit point times a monthly count. With point 100, COL_010 of 5 and
		// COL_011 of 3, COL_014 is 500 and COL_015 is 300.
		query.append(" CARESERVICE_POINT * COL_010 as COL_014,");
		query.append(" CARESERVICE_POINT * COL_011 as COL_015,");
		query.append(" CARESERVICE_POINT * COL_012 as COL_016,");
		query.append(" CARESERVICE_POINT * COL_013 as COL_017,");
		query.append(" REMARK as COL_018,");
		query.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		query.append(" SERVICE_ID as SERVICE_ID");
		query.append(" from");
		query.append(" (");
		query.append(" select");
		query.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		// Cutting the date to six characters lets the group by below fold all days of a month into
		// one row per service line.
		query.append(" substr(CARESERVICE_DATE,1,6) as CARESERVICE_DATE,");
		query.append(" SERVICE_KBN as SERVICE_KBN,");
		query.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		query.append(" USER_ID_CAREUSER as USER_ID_CAREUSER,");
		query.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		query
				.append(" sum(CARESERVICE_RESULT) as COL_010,");
		// Both case arms are strings, so the sum relies on implicit conversion to numbers. A
		// result counts toward COL_011 only where its expense-1 flag is 1. For example, results 3
		// (flag 1) and 2 (flag 0) give COL_010 of 5 and COL_011 of 3.
		query
				.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then to_char(CARESERVICE_RESULT)"
						+ " else '0' end) as COL_011,");
		query
				.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then to_char(CARESERVICE_RESULT)"
						+ " else '0' end) as COL_012,");
		query
				.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then to_char(CARESERVICE_RESULT)"
						+ " else '0' end) as COL_013,");
		query.append(" REMARK,");
		query.append(" SERVICE_CUSTOM_FLAG,");
		query.append(" SERVICE_ID");
		query.append(" from");
		query.append(" (");
		query.append(" select");
		query.append(" CAREOFFICE_ID,");
		query.append(" CARESERVICE_DATE,");
		query.append(" SERVICE_KBN,");
		query.append(" CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD,");
		query.append(" USER_ID_CAREUSER,");
		query.append(" CARESERVICE_POINT,");
		query.append(" CARESERVICE_EXPENSE1_FLAG,");
		query.append(" CARESERVICE_EXPENSE2_FLAG,");
		query.append(" CARESERVICE_EXPENSE3_FLAG,");
		query.append(" REMARK,");
		query.append(" SERVICE_CUSTOM_FLAG,");
		// In the branch for completion codes '4' and '5', rows that share every listed column,
		// including the full date, collapse into one summed row returned as a string.
		query.append(" to_char(sum(CARESERVICE_RESULT)) as CARESERVICE_RESULT,");
		query.append(" SERVICE_ID");
		query.append(" from");
		query.append(" T_USER_SCHEDULE_CARE_03");
		query.append(" where");
		query.append(" DEL_DATE is null");
		query.append(" and CAREOFFICE_ID = ?");
		query.append(" and CARESERVICE_DATE like ?");
		query.append(" and USER_ID_CAREUSER = ?");
		query.append(" and SERVICE_KBN = '10'");
		query.append(" and CARESERVICE_KBN_CD = ?");
		query.append(" and CARESERVICE_COMP_KBN in ('4', '5')");
		// This compares against the string '1'. The escape list from getEscapeResultValue is
		// inserted into the SQL text by String.format rather than bound, so it adds no
		// placeholder.
		query.append(" and CARESERVICE_RESULT >= '1'");
		query.append(String.format(" and CARESERVICE_RESULT not in (%s)",
				getEscapeResultValue()));
		query.append(" group by");
		query.append(" CAREOFFICE_ID,");
		query.append(" CARESERVICE_DATE,");
		query.append(" SERVICE_KBN,");
		query.append(" CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD,");
		query.append(" USER_ID_CAREUSER,");
		query.append(" CARESERVICE_POINT,");
		query.append(" CARESERVICE_EXPENSE1_FLAG,");
		query.append(" CARESERVICE_EXPENSE2_FLAG,");
		query.append(" CARESERVICE_EXPENSE3_FLAG,");
		query.append(" REMARK,");
		query.append(" SERVICE_CUSTOM_FLAG,");
		query.append(" SERVICE_ID");
		query.append(" union all");
		query.append(" select");
		query.append(" CAREOFFICE_ID,");
		query.append(" CARESERVICE_DATE,");
		query.append(" SERVICE_KBN,");
		query.append(" CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD,");
		query.append(" USER_ID_CAREUSER,");
		query.append(" CARESERVICE_POINT,");
		query.append(" CARESERVICE_EXPENSE1_FLAG,");
		query.append(" CARESERVICE_EXPENSE2_FLAG,");
		query.append(" CARESERVICE_EXPENSE3_FLAG,");
		query.append(" REMARK,");
		query.append(" SERVICE_CUSTOM_FLAG,");
		// Rows with completion codes '2' and '9' pass through one by one without pre-grouping, and
		// the middle select sums them together with the first branch's rows.
		query.append(" CARESERVICE_RESULT,");
		query.append(" SERVICE_ID");
		query.append(" from");
		query.append(" T_USER_SCHEDULE_CARE_03");
		query.append(" where");
		query.append(" DEL_DATE is null");
		query.append(" and CAREOFFICE_ID = ?");
		query.append(" and CARESERVICE_DATE like ?");
		query.append(" and USER_ID_CAREUSER = ?");
		query.append(" and SERVICE_KBN = '10'");
		query.append(" and CARESERVICE_KBN_CD = ?");
		query.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
		query.append(" and CARESERVICE_RESULT >= '1'");
		query.append(String.format(" and CARESERVICE_RESULT not in (%s)",
				getEscapeResultValue()));
		query.append(" )");
		// The expense flags are not in this grouping, so rows that differ only in flags merge,
		// while the flag-filtered sums stay in COL_011 to COL_013.
		query.append(" group by");
		query.append(" CAREOFFICE_ID,");
		query.append(" substr(CARESERVICE_DATE,1,6),");
		query.append(" SERVICE_KBN,");
		query.append(" CARESERVICE_KBN_CD,");
		query.append(" CARESERVICE_COL_CD,");
		query.append(" USER_ID_CAREUSER,");
		query.append(" CARESERVICE_POINT,");
		query.append(" REMARK,");
		query.append(" SERVICE_CUSTOM_FLAG,");
		query.append(" SERVICE_ID");
		query.append(" )");

		String sql = query.toString();

		return sql;

	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}

	public void setUserCareInsurance(UserCareInsurance userCareInsurance) {
		this.userCareInsurance = userCareInsurance;
	}

	public void setCareOfficeInfo(CareOfficeInfo careOfficeInfo) {
		this.careOfficeInfo = careOfficeInfo;
	}

}
