/*
 * Builds and binds one Oracle query that returns care-insurance bill summary rows for a set of
 * office, service-date, make-count and user keys. queryStringBuilder joins one insurance block
 * with one expense block per code in expenseNo. queryParamBuilder fills the ? marks in the same
 * textual order, so both methods read the shared parameters and expenseNo fields and must see the
 * same values. Each block groups valid, undeleted base rows and left-joins stay totals aggregated
 * per key. Every block names its outputs COL_001 to COL_018 so that the blocks union column by
 * column.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * T_CARE_INSU_BILL_04_BASE Select用 AppsQuery Impl
 *
 * CareOfficeId毎の1,2データ取得
 *
 */
public class SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl extends AppsQuery {

	/**
	 * Keys to select; each entry adds four placeholders to every key condition list. The list must
	 * hold at least one entry, because the condition builders strip a leading "or " with
	 * substring(3), which throws on an empty string.
	 */
	public void setParameters(ArrayList<BillParameters> parameters) {
		this.parameters = parameters;
	}

	// QueryParameter
	// 以下のSetterを行う
	private ArrayList<BillParameters> parameters;

	// 負担区分情報
	private String[] expenseNo;


	/**
	 * Expense codes; each one produces its own union block, whose EXPENSE_NO placeholder is bound
	 * to that code, and the array order sets the block order in both builders.
	 */
	public void setExpenseNo(String[] expenseNo) {
		this.expenseNo = expenseNo;
	}

	/**
	 * Binds values in exactly the order the ? marks appear in the query text. The insurance block
	 * takes stay keys, '99', then base keys; each code then takes three base key lists, stay keys,
	 * '99' and the code. With 2 keys and 2 codes that is 8+1+8 = 17 for the insurance block and
	 * 24+8+1+1 = 34 per code, so the last index set is 17+68 = 85.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement st) throws SQLException {

		this.setQueryType("query");

		// JDBC indexes start at 1; headerCnt is post-incremented, so after each call it names the
		// next free slot.
		int headerCnt = 1;

		// 以下Paramではユニオン毎の条件を設定する
		// 保険分 Stay条件
		for (int i = 0; i < parameters.size(); i++) {
			// Each key gives its four values in the same order as the four ? marks of
			// getAdditional4Stay: office, service date, make count, user.
			st.setString(headerCnt++, parameters.get(i).getCareOffice());
			st.setString(headerCnt++, parameters.get(i).getCareServiceDate());
			st.setString(headerCnt++, parameters.get(i).getMakeCount());
			st.setString(headerCnt++, parameters.get(i).getUserId());
		}

		// T_CARE_INSU_BILL_04_STAY.COL_007 = '99'
		st.setString(headerCnt++, "99");

		// 保険分 Base条件
		for (int i = 0; i < parameters.size(); i++) {
			// Base keys for the outer where of the insurance block, in getAdditional4Base's column
			// order.
			st.setString(headerCnt++, parameters.get(i).getCareOffice());
			st.setString(headerCnt++, parameters.get(i).getCareServiceDate());
			st.setString(headerCnt++, parameters.get(i).getMakeCount());
			st.setString(headerCnt++, parameters.get(i).getUserId());
		}

		// 負担区分の数だけループする
		for (int idx = 0; idx < expenseNo.length; idx++) {

			// 3つのユニオンそれぞれのBase条件
			for (int i = 0; i < 3; i++) {

				// The three base lists feed the three branches of the inner union in
				// queryString4Expense, each of which embeds getAdditional4Base once, so i only
				// counts passes and is never bound as a value.
				for (int m = 0; m < parameters.size(); m++) {
					st.setString(headerCnt++, parameters.get(m).getCareOffice());
					st.setString(headerCnt++, parameters.get(m).getCareServiceDate());
					st.setString(headerCnt++, parameters.get(m).getMakeCount());
					st.setString(headerCnt++, parameters.get(m).getUserId());
				}
			}

			// Stay条件
			for (int i = 0; i < parameters.size(); i++) {
				// Stay keys for the stay subquery that the expense block left-joins after the ORG
				// join.
				st.setString(headerCnt++, parameters.get(i).getCareOffice());
				st.setString(headerCnt++, parameters.get(i).getCareServiceDate());
				st.setString(headerCnt++, parameters.get(i).getMakeCount());
				st.setString(headerCnt++, parameters.get(i).getUserId());

			}

			// T_CARE_INSU_BILL_04_STAY.COL_007 = '99'
			st.setString(headerCnt++, "99");

			// EXPENSE_NO
			st.setString(headerCnt++, this.expenseNo[idx]);
		}
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder builder = new StringBuilder();

		builder.append(this.queryString4Insurance());
		// Insurance rows carry INSU_KBN_CD '1' and EXPENSE_NO '00', while expense rows carry '2',
		// so union never merges an insurance row with an expense row.
		builder.append(" union ");

		// Every expense block has the same text, and only the value bound to its EXPENSE_NO
		// placeholder differs, so the string is built once and reused. If expenseNo repeats a
		// code, those blocks return identical rows and the plain union keeps a single copy.
		String expenseQuery = this.queryString4Expense();

		// 負担区分毎にレコードをユニオンで作成する
		for (int i = 0; i < this.expenseNo.length - 1; i++) {
			builder.append(expenseQuery);
			builder.append(" union ");
		}

		builder.append(expenseQuery);

		return builder.toString();
	}

	/**
	 * 1データ SQL文の取得
	 */
	private String queryString4Insurance() {

		// Groups base rows by the four keys plus COL_003 and COL_004, giving one summary row per
		// group with fixed codes in COL_001, COL_004, COL_005 and COL_006. The stay side is
		// aggregated to one row per key before the left join, so a base row matches at most one
		// stay row and its amounts are not repeated. Base rows without stay data get null stay
		// columns.
		StringBuilder builder = new StringBuilder();

		// 以下各COLの説明
		// COL_001:作成区分
		// COL_002:事業所番号年
		// COL_003:保険区分コード
		// COL_004:保険区分コード
		// COL_005:負担区分コード
		// COL_006:請求区分

		// select
		builder.append(" select ");

		builder.append(" T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID           CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID                 USER_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.SERVICE_DATE            SERVICE_DATE,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.MAKE_COUNT              MAKE_COUNT,");
		builder.append(" '1'                                              INSU_KBN_CD,"); // 1:介護保険
		builder.append(" '00'                                             EXPENSE_NO,");  // ダミー医療負担区分コード

		builder.append(" '7111'                                           COL_001,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_003                 COL_002,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_004                 COL_003,");
		builder.append(" '1'                                              COL_004,");
		builder.append(" '00'                                             COL_005,");
		builder.append("'01'                                              COL_006,"); // 請求区分 （介護保険のみ）01固定
		// count(*) counts the base rows in the group.
		builder.append(" count(*)                                         COL_007,");
		builder.append(" sum(");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_033 + T_CARE_INSU_BILL_04_BASE.INSU_MEDICAL_POINT");
		builder.append(" ) COL_008,");

		// COL_009 負担額＝公費単位 負担＋請求＋利用者負担額＋実利用者負担
		builder.append(" sum(");
		// Term by term, COL_009 holds exactly the columns of COL_010, COL_011 and COL_012
		// together, so for rows with no null amounts COL_009 equals their total.
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_034 + T_CARE_INSU_BILL_04_BASE.COL_035 + T_CARE_INSU_BILL_04_BASE.COL_036 + T_CARE_INSU_BILL_04_BASE.COL_037 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_040 + T_CARE_INSU_BILL_04_BASE.COL_041 + T_CARE_INSU_BILL_04_BASE.COL_042 + T_CARE_INSU_BILL_04_BASE.COL_043 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_046 + T_CARE_INSU_BILL_04_BASE.COL_047 + T_CARE_INSU_BILL_04_BASE.COL_048 + T_CARE_INSU_BILL_04_BASE.COL_049 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_052 + T_CARE_INSU_BILL_04_BASE.COL_053 + T_CARE_INSU_BILL_04_BASE.COL_054 + T_CARE_INSU_BILL_04_BASE.COL_055 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.INSU_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE.EXPENSE1_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE.EXPENSE2_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE.EXPENSE3_MEDICAL_USER_COST");
		builder.append(" ) COL_009,");



		// 公費負担額＝介護保険＋地域支援事業＋配食＋その他自己負担
		builder.append(" sum(");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_034 + T_CARE_INSU_BILL_04_BASE.COL_036 + T_CARE_INSU_BILL_04_BASE.COL_037");
		builder.append(" ) COL_010,");

		// 58:利用者負担額＝介護サービス利用分( 介護保険＋地域支援事業＋配食＋その他自己負担 )＋
		//                  居宅費用＋施設居住費（入院時費用含む）＋施設食事代（入院時費用含む）＋施設滞在費
		builder.append(" sum(");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_040 + T_CARE_INSU_BILL_04_BASE.COL_042 + T_CARE_INSU_BILL_04_BASE.COL_043 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_046 + T_CARE_INSU_BILL_04_BASE.COL_048 + T_CARE_INSU_BILL_04_BASE.COL_049 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_052 + T_CARE_INSU_BILL_04_BASE.COL_054 + T_CARE_INSU_BILL_04_BASE.COL_055");
		builder.append(" ) COL_011,");

		// 59:利用者負担額＝（公費ごと）基本的な一部負担金＋実利用者負担額＋居宅利用者負担額
		builder.append(" sum(");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_035 + T_CARE_INSU_BILL_04_BASE.INSU_MEDICAL_USER_COST +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_041 + T_CARE_INSU_BILL_04_BASE.COL_047 + T_CARE_INSU_BILL_04_BASE.COL_053 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE.EXPENSE1_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE.EXPENSE2_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE.EXPENSE3_MEDICAL_USER_COST");
		builder.append(" ) COL_012,");

		// Counting a stay column counts only base rows that found a stay match, since the left
		// join leaves that column null otherwise.
		builder.append(" count(T_CARE_INSU_BILL_04_STAY.USER_ID)          COL_013,");
		builder.append(" null                                             COL_014,");

		// COL_015=72+77＝入院日数＋併設の日数
		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_022)            COL_015,");

		// These sums read the aggregated subquery columns, so COL_016 here already includes the
		// stay table's COL_027, COL_030 and COL_033, and COL_017 includes COL_029 and COL_032.
		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_024)            COL_016,");
		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_026)            COL_017,");
		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_023)            COL_018");

		// from区
		builder.append(" from");
		builder.append(" T_CARE_INSU_BILL_04_BASE");
		builder.append(" left outer join");
		builder.append(" (");

		builder.append("  select ");
		builder.append("  CAREOFFICE_ID,");
		builder.append("  USER_ID,");
		builder.append("  SERVICE_DATE,");
		builder.append("  MAKE_COUNT,");
		builder.append("  sum(COL_012) COL_012,");
		builder.append("  sum(COL_022) COL_022,");//72+77＝入院日数＋併設の日数
		builder.append("  sum(COL_024 + COL_027 + COL_030 + COL_033) COL_024,");
		builder.append("  sum(COL_026 + COL_029 + COL_032) COL_026,");
		builder.append("  sum(COL_023) COL_023");
		builder.append("  from");
		builder.append("  T_CARE_INSU_BILL_04_STAY");
		builder.append("  where");

		// 先頭の"and"を除いて条件を付ける
		builder.append(this.getAdditional4Stay().substring(3));

		builder.append("  and T_CARE_INSU_BILL_04_STAY.COL_007 = ?");
		// REC_FROM and REC_TO are compared as text with the current time in yyyymmddhh24miss form,
		// so a row counts only while its window covers now; text order follows time order only if
		// both columns use the same 14-digit form.
		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_STAY.REC_FROM and T_CARE_INSU_BILL_04_STAY.REC_TO ");// sysdateが「範囲内」か取得
		// Rows with any of the three deletion markers set are left out.
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_DATE is null");

		builder.append("  group by ");
		builder.append("  CAREOFFICE_ID,");
		builder.append("  USER_ID,");
		builder.append("  SERVICE_DATE,");
		builder.append("  MAKE_COUNT");
		builder.append(" )  T_CARE_INSU_BILL_04_STAY");
		// The join repeats all four grouping keys of the subquery, which is what limits each base
		// row to one stay row.
		builder.append(" on T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_04_STAY.CAREOFFICE_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.USER_ID = T_CARE_INSU_BILL_04_STAY.USER_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.SERVICE_DATE = T_CARE_INSU_BILL_04_STAY.SERVICE_DATE");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.MAKE_COUNT = T_CARE_INSU_BILL_04_STAY.MAKE_COUNT");

		// where区の設定
		builder.append(" where");
		// getAdditional4Base returns "and (...)"; substring(3) drops the "and" so the key
		// conditions can follow where directly.
		builder.append(this.getAdditional4Base().substring(3));

		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_BASE.REC_FROM and T_CARE_INSU_BILL_04_BASE.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_DATE is null");

		// group by区の設定
		builder.append(" group by");
		// Grouping by COL_003 and COL_004 as well lets them be selected bare as COL_002 and
		// COL_003; a key whose base rows differ in these columns yields one row per distinct pair.
		builder.append(" T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.SERVICE_DATE,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.MAKE_COUNT,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_003,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_004");

		return builder.toString();
	}

	/**
	 * 2データSQLの取得
	 */
	private String queryString4Expense() {

		// The base condition string is built once and embedded in all three inner branches, which
		// is why queryParamBuilder binds the base keys three times per code. The block derives
		// expense totals per key and code from the code slots of each base row. It then reaches
		// back to the full base rows through the ORG alias for amounts that do not depend on the
		// code.
		String additional4base = this.getAdditional4Base();

		StringBuilder builder = new StringBuilder();

		// 以下各COLの説明
		// COL_001:作成区分
		// COL_002:事業所番号年
		// COL_003:保険区分コード
		// COL_004:保険区分コード
		// COL_005:負担区分コード
		// COL_006:請求区分

		// ---- select区 ----
		builder.append(" select ");

		builder.append(" T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID           CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID                 USER_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.SERVICE_DATE            SERVICE_DATE,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.MAKE_COUNT              MAKE_COUNT,");
		// Expense rows always carry '2' here, setting them apart from the '1' of the insurance
		// block.
		builder.append(" '2'                                              INSU_KBN_CD,");
		builder.append(" EXPENSE_NO                                       EXPENSE_NO,");

		builder.append(" '7111'                                           COL_001,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_003                 COL_002,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_004                 COL_003,");
		builder.append(" '2'                                              COL_004,"); // 負担区分コードレコード区分(2:保険、6:その他）
		builder.append(" EXPENSE_NO                                       COL_005,");
		builder.append(" case");
		// Only code '12' gets request class '01'; every other code gets '00'.
		builder.append(" when EXPENSE_NO = '12' then '01'");
		builder.append(" else '00' end                                    COL_006,"); // 請求区分 （介護保険のみ）
		builder.append(" count(*)                                         COL_007,");
		// COL_008 and COL_009 read ORG, the full base rows, since the derived table under the BASE
		// alias keeps only keys, codes and the two expense sums.
		builder.append(" sum(T_CARE_INSU_BILL_04_BASE_ORG.COL_033 + T_CARE_INSU_BILL_04_BASE_ORG.INSU_MEDICAL_POINT)");
		builder.append(" COL_008,");

		// COL_009 負担額＝公費単位 負担＋請求＋利用者負担額＋実利用者負担
		builder.append(" sum(");
		builder.append(" T_CARE_INSU_BILL_04_BASE_ORG.COL_034 + T_CARE_INSU_BILL_04_BASE_ORG.COL_035 + T_CARE_INSU_BILL_04_BASE_ORG.COL_036 + T_CARE_INSU_BILL_04_BASE_ORG.COL_037 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE_ORG.COL_040 + T_CARE_INSU_BILL_04_BASE_ORG.COL_041 + T_CARE_INSU_BILL_04_BASE_ORG.COL_042 + T_CARE_INSU_BILL_04_BASE_ORG.COL_043 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE_ORG.COL_046 + T_CARE_INSU_BILL_04_BASE_ORG.COL_047 + T_CARE_INSU_BILL_04_BASE_ORG.COL_048 + T_CARE_INSU_BILL_04_BASE_ORG.COL_049 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE_ORG.COL_052 + T_CARE_INSU_BILL_04_BASE_ORG.COL_053 + T_CARE_INSU_BILL_04_BASE_ORG.COL_054 + T_CARE_INSU_BILL_04_BASE_ORG.COL_055 +");
		builder.append(" T_CARE_INSU_BILL_04_BASE_ORG.INSU_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE_ORG.EXPENSE1_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE_ORG.EXPENSE2_MEDICAL_USER_COST + T_CARE_INSU_BILL_04_BASE_ORG.EXPENSE3_MEDICAL_USER_COST");
		builder.append(" ) COL_009,");

		// COL_010 and COL_012 are fixed at zero for expense rows; COL_011 takes the per-code bills
		// summed in the derived table.
		builder.append(" 0                                                COL_010,");
		builder.append(" sum(T_CARE_INSU_BILL_04_BASE.EXPENSE_BILLS)      COL_011,");

		builder.append(" 0                                                COL_012,");

		// Stay count COL_013, stay days COL_015 and service expense COL_017 are filled only for
		// codes '12' and '25', and any other code gets 0. COL_016 and COL_018 have no such
		// condition; COL_018 is zero, or null when no stay row matched, because the stay subquery
		// selects 0 for COL_023.
		builder.append(" case when EXPENSE_NO in ('12', '25') then count(T_CARE_INSU_BILL_04_STAY.USER_ID) else 0 end COL_013,");

		builder.append(" null                                             COL_014,");

		// COL_015=72+77＝入院日数＋併設の日数
		builder.append(" case when EXPENSE_NO in ('12', '25') then sum(T_CARE_INSU_BILL_04_STAY.COL_022)   else 0 end COL_015,");
		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_024)            COL_016,");

		builder.append(" sum(case when EXPENSE_NO in ('12', '25') then T_CARE_INSU_BILL_04_BASE.SERVICE_EXPENSE else 0 end) COL_017,");

		builder.append(" sum(T_CARE_INSU_BILL_04_STAY.COL_023)            COL_018");

		// ---- from区 ----
		builder.append(" from");
		builder.append(" (");
		// One row per record and expense number, its slots added, so that the record joins its ORG
		// row once even when the number stands in more than one slot.
		builder.append(" select CAREOFFICE_ID, USER_ID, SERVICE_DATE, MAKE_COUNT, COL_003, COL_004, EXPENSE_NO,");
		builder.append(" sum(EXPENSE_BILLS) EXPENSE_BILLS, sum(SERVICE_EXPENSE) SERVICE_EXPENSE from (");

		//--正データ
		builder.append(" select ");
		builder.append(" CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID,");
		builder.append(" SERVICE_DATE,");
		builder.append(" MAKE_COUNT,");
		builder.append(" COL_003,");
		builder.append(" COL_004,");
		builder.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
		builder.append(" COL_033,");
		builder.append(" COL_039,");
		builder.append(" COL_040 + COL_042 + COL_043 EXPENSE_BILLS,");
		builder.append(" COL_044 SERVICE_EXPENSE");
		builder.append(" from T_CARE_INSU_BILL_04_BASE");
		builder.append(" inner join M_USER_EXPENSE");
		builder.append(" on T_CARE_INSU_BILL_04_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
		// Slot one is matched on COL_007 and COL_008 against the first 8 characters of BURDENCD
		// and the first 7 of BENEFICIARYCD. A user with several matching expense rows yields one
		// row per match, and the code is the first two characters of EXPENSE_KBN.
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_007 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_008 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");

		builder.append(" where ");

		builder.append(additional4base.substring(3));

		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_BASE.REC_FROM and T_CARE_INSU_BILL_04_BASE.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_DATE is null");
		// Only rows with a slot-one code take part in this branch.
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_007 is not null");
		// Plain union drops a row from one branch when another branch yields the same values in
		// every column, before the outer group by adds the slots together.
		builder.append(" union");

		// ---給付額差分データ
		builder.append(" select ");
		builder.append(" CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID,");
		builder.append(" SERVICE_DATE,");
		builder.append(" MAKE_COUNT,");
		builder.append(" COL_003,");
		builder.append(" COL_004,");
		builder.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
		builder.append(" COL_033,");
		// Slot two uses COL_009 and COL_010 for the match and COL_046, COL_048 and COL_049 for the
		// bills. Union takes its column names from the first branch, so these values land in
		// EXPENSE_BILLS and SERVICE_EXPENSE by position.
		builder.append(" COL_045,");
		builder.append(" COL_046 + COL_048 + COL_049 EXPENSE_BILLS,");
		builder.append(" COL_050 EXPENSE_BILLS");
		builder.append(" from T_CARE_INSU_BILL_04_BASE");
		builder.append(" inner join M_USER_EXPENSE");
		builder.append(" on T_CARE_INSU_BILL_04_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_009 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_010 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");

		builder.append(" where ");

		builder.append(additional4base.substring(3));

		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_BASE.REC_FROM and T_CARE_INSU_BILL_04_BASE.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_DATE is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_009 is not null");
		builder.append(" union");

		// ---立替払い差分データ
		builder.append(" select ");
		builder.append(" CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID,");
		builder.append(" SERVICE_DATE,");
		builder.append(" MAKE_COUNT,");
		builder.append(" COL_003,");
		builder.append(" COL_004,");
		builder.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
		builder.append(" COL_033,");
		// Slot three follows the same pattern with COL_011 and COL_012 for the match and COL_052,
		// COL_054 and COL_055 for the bills.
		builder.append(" COL_051,");
		builder.append(" COL_052 + COL_054 + COL_055 EXPENSE_BILLS,");
		builder.append(" COL_056 EXPENSE_BILLS");
		builder.append(" from T_CARE_INSU_BILL_04_BASE");
		builder.append(" inner join M_USER_EXPENSE");
		builder.append(" on T_CARE_INSU_BILL_04_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_011 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_012 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");

		builder.append(" where ");

		builder.append(additional4base.substring(3));

		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_BASE.REC_FROM and T_CARE_INSU_BILL_04_BASE.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.DEL_DATE is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.COL_011 is not null");
		builder.append(" ) group by CAREOFFICE_ID, USER_ID, SERVICE_DATE, MAKE_COUNT, COL_003, COL_004, EXPENSE_NO");

		builder.append(" ) T_CARE_INSU_BILL_04_BASE");
		// ORG is joined on the four keys only, so each derived row meets every base row of its
		// key, and count(*) in the select counts those base rows.
		builder.append(" inner join T_CARE_INSU_BILL_04_BASE T_CARE_INSU_BILL_04_BASE_ORG");
		builder.append(" on T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_04_BASE_ORG.CAREOFFICE_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.USER_ID = T_CARE_INSU_BILL_04_BASE_ORG.USER_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.SERVICE_DATE = T_CARE_INSU_BILL_04_BASE_ORG.SERVICE_DATE");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.MAKE_COUNT = T_CARE_INSU_BILL_04_BASE_ORG.MAKE_COUNT");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.USER_ID = T_CARE_INSU_BILL_04_BASE_ORG.USER_ID");

		builder.append(" left outer join");
		builder.append(" (");

		builder.append("  select ");
		builder.append("  CAREOFFICE_ID,");
		builder.append("  USER_ID,");
		builder.append("  SERVICE_DATE,");
		builder.append("  MAKE_COUNT,");
		builder.append("  sum(COL_012) COL_012,");
		builder.append("  sum(COL_022) COL_022,");
		builder.append("  sum(COL_024) COL_024,");
		builder.append("  sum(COL_026 + COL_029 + COL_032) COL_026,");
		// Unlike the insurance block, stay COL_024 here is the bare column, and COL_023 is set to
		// 0.
		builder.append("  0 COL_023");
		builder.append("  from");
		builder.append("  T_CARE_INSU_BILL_04_STAY");
		builder.append("  where");

		builder.append(this.getAdditional4Stay().substring(3));

		// This ? follows the stay key placeholders and takes the '99' bound right after them.
		builder.append(" and T_CARE_INSU_BILL_04_STAY.COL_007 = ?");
		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_STAY.REC_FROM and T_CARE_INSU_BILL_04_STAY.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_STAY.DEL_DATE is null");

		builder.append("  group by ");
		builder.append("  CAREOFFICE_ID,");
		builder.append("  SERVICE_DATE,");
		builder.append("  MAKE_COUNT,");
		builder.append("  USER_ID");
		builder.append(" )  T_CARE_INSU_BILL_04_STAY");
		builder.append(" on T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_04_STAY.CAREOFFICE_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.USER_ID = T_CARE_INSU_BILL_04_STAY.USER_ID");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.SERVICE_DATE = T_CARE_INSU_BILL_04_STAY.SERVICE_DATE");
		builder.append(" and T_CARE_INSU_BILL_04_BASE.MAKE_COUNT = T_CARE_INSU_BILL_04_STAY.MAKE_COUNT");

		builder.append(" where");
		// This code placeholder is the last ? of each block and is bound to expenseNo[idx], which
		// narrows the derived rows to one code per block.
		builder.append(" EXPENSE_NO = ? ");
		// ORG rows are held to the same validity and deletion rules as the base rows inside the
		// derived table.
		builder.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_04_BASE_ORG.REC_FROM and T_CARE_INSU_BILL_04_BASE_ORG.REC_TO ");// sysdateが「範囲内」か取得
		builder.append(" and T_CARE_INSU_BILL_04_BASE_ORG.DEL_ID is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE_ORG.DEL_ID_ADMIN is null");
		builder.append(" and T_CARE_INSU_BILL_04_BASE_ORG.DEL_DATE is null");

		// groupByの設定
		builder.append(" group by");
		builder.append(" T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.USER_ID,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.SERVICE_DATE,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.MAKE_COUNT,");

		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_003,");
		builder.append(" T_CARE_INSU_BILL_04_BASE.COL_004,");
		// Grouping by EXPENSE_NO is required to select it bare alongside the aggregates, even
		// though the where clause already narrows each block to one code.
		builder.append(" EXPENSE_NO");

		return builder.toString();
	}

	/**
	 * Base検索条件の取得
	 */
	private String getAdditional4Base() {

		// Builds one parenthesised four-column match per key, joined with or, and wraps them as
		// "and ( ... ) ". With two keys it yields "and (( k1 )or ( k2 ) ) ", and callers drop the
		// leading "and" with substring(3). An empty parameters list leaves the builder empty, and
		// substring(3) then throws StringIndexOutOfBoundsException.
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < parameters.size(); i++) {
			builder.append("or ( T_CARE_INSU_BILL_04_BASE.CAREOFFICE_ID = ? ");
			builder.append("and T_CARE_INSU_BILL_04_BASE.SERVICE_DATE = ? ");
			builder.append("and T_CARE_INSU_BILL_04_BASE.MAKE_COUNT = ? ");
			builder.append("and T_CARE_INSU_BILL_04_BASE.USER_ID = ? )");
		}

		// 先頭の"or "を除いて括弧でまとめる
		StringBuilder ret = new StringBuilder();
		ret.append("and (");
		// substring(3) removes the first "or ", the only one that does not sit between two
		// matches.
		ret.append(builder.substring(3));
		ret.append(" ) ");

		return ret.toString();
	}

	/**
	 * Stay検索条件の取得
	 */
	private String getAdditional4Stay() {

		// Same shape as getAdditional4Base but over the stay table's columns; the placeholder
		// order office, service date, make count, user must stay in step with the stay loops of
		// queryParamBuilder.
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < parameters.size(); i++) {
			builder.append("or ( T_CARE_INSU_BILL_04_STAY.CAREOFFICE_ID = ? ");
			builder.append("and T_CARE_INSU_BILL_04_STAY.SERVICE_DATE = ? ");
			builder.append("and T_CARE_INSU_BILL_04_STAY.MAKE_COUNT = ? ");
			builder.append("and T_CARE_INSU_BILL_04_STAY.USER_ID = ? )");
		}

		// 先頭の"or "を除いて括弧でまとめる
		StringBuilder ret = new StringBuilder();
		ret.append("and (");
		ret.append(builder.substring(3));
		ret.append(" ) ");

		return ret.toString();
	}

}
