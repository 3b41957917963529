/*
 * Builds one benefit-detail row per service code for a user and month straight from the 08
 * schedule table, computing unit totals and public-expense splits in SQL. An inner union gathers
 * result rows: rows with CARESERVICE_COMP_KBN 4 and 5 are first summed per identical
 * CARESERVICE_DATE, while rows with 2 and 9 pass through as they are. The middle query then groups
 * by the first six date characters and the service code, and the outer query multiplies the unit
 * points by each count. Billing count, office number and the insurer and insurant numbers come in
 * as bound placeholders, so all four setters must be called before queryParamBuilder runs.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（給付費向け）
 */
public class SelectT_CARE_INSU_BILL_08_DETAIL2summaryImpl extends AppsQuery {

	/**
	 * Supplies office, month, user and service kind, each bound twice, once per union branch.
	 */
	private BillParameters parameter;
	/**
	 * Used only for the billing count that becomes the MAKE_COUNT column.
	 */
	private BillInfoUser careOfficeInsurance;
	/**
	 * Source of the insurer and insurant numbers placed in COL_005 and COL_006.
	 */
	private UserCareInsurance userCareInsurance;
	/**
	 * Source of the office number placed in COL_004.
	 */
	private CareOfficeInfo careOfficeInfo;

	@Override
	/**
	 * プリペアドステートメントのプレースホルダーに指定したパラメータを 設定する
	 * @param stmt プリペアードステートメント
	 *
	 * @throws SQLException
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		// The first four binds fill the select-list placeholders (MAKE_COUNT, COL_004, COL_005,
		// COL_006), because those ? appear before the from clause. The next four go to the first
		// union branch and the last four repeat them for the second, twelve binds in all.
		int paramIndex = 1;
		stmt.setString(paramIndex++, String.valueOf(careOfficeInsurance.getMake_count()));
		stmt.setString(paramIndex++, String.valueOf(careOfficeInfo.getCareoffice_no()));
		stmt.setString(paramIndex++, String.valueOf(userCareInsurance.getCareinsurer_cd()));
		stmt.setString(paramIndex++, String.valueOf(userCareInsurance.getCareinsurant_cd()));
		stmt.setString(paramIndex++, parameter.getCareOffice());
		stmt.setString(paramIndex++, parameter.getCareServiceDate() + "%");
		stmt.setString(paramIndex++, parameter.getUserId());
		stmt.setString(paramIndex++, parameter.getCareServiceKbn());
		stmt.setString(paramIndex++, parameter.getCareOffice());
		stmt.setString(paramIndex++, parameter.getCareServiceDate() + "%");
		stmt.setString(paramIndex++, parameter.getUserId());
		stmt.setString(paramIndex++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();
		sql.append(" select");
		sql.append(" CAREOFFICE_ID as CAREOFFICE_ID,"); // (TBL)事業所ID
		sql.append(" CARESERVICE_DATE as SERVICE_DATE,"); // (TBL)サービス提供年月
		// Placeholder columns are bound with setString, so they come back as text whatever the
		// source value's type.
		sql.append(" ? as MAKE_COUNT,"); // (プログラム側で指定)請求回数
		sql.append(" USER_ID_CAREUSER as USER_ID,"); // (TBL)利用者ID
		sql.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,"); // (TBL)サービス種類コード
		sql.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,"); // (TBL)サービスコード
		sql.append(" CARESERVICE_POINT as CARESERVICE_POINT,"); // (TBL)サービス単位
		sql.append(" '7183' as COL_001,"); // (固定値)
		sql.append(" '02' as COL_002,"); // (固定値)非表示
		sql.append(" CARESERVICE_DATE as COL_003,"); // (TBL)サービス提供年月(YYYYMM)
		sql.append(" ? as COL_004,"); // (プログラム側で指定)事業所番号
		sql.append(" ? as COL_005,"); // (プログラム側で指定)保険者番号
		sql.append(" ? as COL_006,"); // (プログラム側で指定)被保険者証番号
		sql.append(" CARESERVICE_KBN_CD as COL_007,"); // (TBL)サービス種類コード(中項目)
		sql.append(" CARESERVICE_COL_CD as COL_008,"); // (TBL)サービス項目コード(小項目)
		sql.append(" CARESERVICE_POINT as COL_009,"); // (TBL)サービス単位数
		sql.append(" COL_010 as COL_010,"); // (サービス集計)サービス単位数
		sql.append(" COL_011 as COL_011,"); // (サービス集計)公費1単位数
		sql.append(" COL_012 as COL_012,"); // (サービス集計)公費2単位数
		sql.append(" COL_013 as COL_013,"); // (サービス集計)公費3単位数
		// For example, a CARESERVICE_POINT of 120 with a COL_010 of 5 gives a COL_014 of 600. A
		// zero count gives zero, so COL_015 to COL_017 are 0 when no row carries that expense
		// flag.
		sql.append(" CARESERVICE_POINT * COL_010 as COL_014,"); // (計算式で積算)サービス実日数(全単位数)
		sql.append(" CARESERVICE_POINT * COL_011 as COL_015,"); // (計算式で積算)公費1回数(全単位数)
		sql.append(" CARESERVICE_POINT * COL_012 as COL_016,"); // (計算式で積算)公費2回数(全単位数)
		sql.append(" CARESERVICE_POINT * COL_013 as COL_017,"); // (計算式で積算)公費3回数(全単位数)
		sql.append(" REMARK as COL_018,"); // (TBL)摘要欄
		sql.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,"); // (TBL)
		sql.append(" SERVICE_ID as SERVICE_ID"); // (TBL)
		sql.append(" from");
		sql.append(" (");
		sql.append(" select");
		sql.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		// Cutting CARESERVICE_DATE to its first six characters lets this level merge rows from
		// different dates of the same month into one line per service code.
		sql.append(" substr(CARESERVICE_DATE,1,6) as CARESERVICE_DATE,");
		sql.append(" SERVICE_KBN as SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER as USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		sql.append(" sum(CARESERVICE_RESULT) as COL_010,");
		// Rows whose EXPENSE1 flag is not 1 add '0', so COL_011 counts only results under that
		// flag. For example, results of 2 and 3 with the flag and 4 without it give a COL_010 of 9
		// and a COL_011 of 5.
		sql.append(
				" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_011,");
		sql.append(
				" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_012,");
		sql.append(
				" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_013,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" (");
		sql.append(" select");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		// This branch collapses rows with CARESERVICE_COMP_KBN 4 or 5 that share every listed
		// column, including the exact CARESERVICE_DATE, into one summed result before the monthly
		// grouping.
		sql.append(" to_char(sum(CARESERVICE_RESULT)) as CARESERVICE_RESULT,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" T_USER_SCHEDULE_CARE_08");
		sql.append(" where");
		sql.append(" DEL_DATE is null");
		sql.append(" and CAREOFFICE_ID = ?");
		sql.append(" and CARESERVICE_DATE like ?");
		sql.append(" and USER_ID_CAREUSER = ?");
		sql.append(" and SERVICE_KBN = '10'");
		sql.append(" and CARESERVICE_KBN_CD = ?");
		sql.append(" and CARESERVICE_COMP_KBN in ('4', '5')");
		sql.append(" and CARESERVICE_RESULT >= '1'");
		// Whatever getEscapeResultValue returns is inserted verbatim inside not in (...), so it
		// must be a valid SQL value list. Both branches use the same exclusion.
		sql.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
		sql.append(" group by");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" SERVICE_ID");
		// union all keeps duplicates, so identical rows from the two branches are both counted in
		// the monthly sums.
		sql.append(" union all");
		sql.append(" select");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		// Rows with CARESERVICE_COMP_KBN 2 or 9 pass through one by one, without a per-date sum.
		sql.append(" CARESERVICE_RESULT,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" T_USER_SCHEDULE_CARE_08");
		sql.append(" where");
		sql.append(" DEL_DATE is null");
		sql.append(" and CAREOFFICE_ID = ?");
		sql.append(" and CARESERVICE_DATE like ?");
		sql.append(" and USER_ID_CAREUSER = ?");
		sql.append(" and SERVICE_KBN = '10'");
		sql.append(" and CARESERVICE_KBN_CD = ?");
		sql.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
		sql.append(" and CARESERVICE_RESULT >= '1'");
		sql.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
		sql.append(" )");
		sql.append(" group by");
		sql.append(" CAREOFFICE_ID,");
		sql.append(" substr(CARESERVICE_DATE,1,6),");
		sql.append(" SERVICE_KBN,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" SERVICE_ID");
		sql.append(" )");

		return sql.toString();
	}

	public void setParameter(BillParameters p) {
		this.parameter = p;
	}

	public void setCareOfficeInsurance(BillInfoUser co) {
		this.careOfficeInsurance = co;
	}

	public void setUserCareInsurance(UserCareInsurance uci) {
		this.userCareInsurance = uci;
	}

	public void setCareOfficeInfo(CareOfficeInfo coInfo) {
		this.careOfficeInfo = coInfo;
	}
}
