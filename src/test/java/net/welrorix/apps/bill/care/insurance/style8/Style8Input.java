/*
 * Writes all rows in one pass with no branching. Master rows come first, then the stay period and
 * unit links, then a loop of records built through Style3Input.schedule with style "08". Ids take
 * fixed prefixes on officeId and userId.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import static net.welrorix.apps.TestDb.row;
import static net.welrorix.apps.bill.care.insurance.style3.Style3Input.schedule;

import java.sql.SQLException;

/**
 * 様式8（介護福祉施設サービス、サービス種類 "51"）の請求データ作成の入力行。
 * <p>
 * 事業所1つと利用者1人の1か月分：共通区分（16/51 → 様式08）、事業所情報（番号 1370200022、地域区分 3）、
 * 地域加算率 10.5、利用者（1930/04/05 生、男）、介護保険（保険者 131016、被保険者 0007654321、要介護4、
 * 給付率 90）、公費1件（12、負担者 12131015、受給者 7654321、給付率 100%、自己負担上限 500）、
 * 負担限度額（食費 390、多床室 370）、減額率 25、入所 10日～12日（入所区分 1、退所区分 3）と、3日分の実績：
 * 施設サービス 710 単位（限度額管理対象）と加算 12 単位（対象外）、食費 1445 円・多床室 915 円を、
 * 10・11日は公費1あり、12日はなしで。
 * 様式3の入力（{@link net.welrorix.apps.bill.care.insurance.style3.Style3Input}）と一緒に使うときは、別の事業所と利用者にする。
 */
public class Style8Input {

	/** 事業所番号 */
	public static final String CAREOFFICE_NO = "1370200022";

	/** 有効期間の全期間 */
	private static final String ALL = "'20000101000000','20991231235959'";

	/**
	 * 事業所 officeId と利用者 userId の serviceMonth（yyyyMM、日付は10～12日）分の様式8の入力行を登録する。
	 */
	public static void load(String officeId, String userId, String serviceMonth) throws SQLException {
		String o = "'" + officeId + "'";
		String u = "'" + userId + "'";
		String m = serviceMonth;
		row("M_KBN_PORTAL", "KBN_PORTAL_ID,KBN_GROUP_ID,KBN_ID,RESERVE_COL_3,SORT,DATE_FROM,DATE_TO",
				"'P16-51','16','51','08','2'," + ALL);
		row("M_CAREOFFICE_INFO", "CAREOFFICE_INFO_ID,CAREOFFICE_ID,CARESERVICE_KBN_CD,AREA_ADD_KBN,CAREOFFICE_NO,"
				+ "CAREOFFICE_NAME,DATE_FROM,DATE_TO", "'CI-" + officeId + "'," + o + ",'51','3','" + CAREOFFICE_NO
				+ "','特養テスト'," + ALL);
		// Area class '3' with kind '51' matches the office row above, giving the rate 10.5.
		row("M_AREA_ADD", "AREA_ADD_KBN,CARESERVICE_KBN_CD,AREA_ADD_RATE,DATE_FROM,DATE_TO", "'3','51',10.5," + ALL);
		row("M_USER_INFO", "USER_INFO_ID,USER_ID,USER_LAST_NAME,USER_FIRST_NAME,BIRTHDAY,SEX,DATE_FROM,DATE_TO",
				"'UI-" + userId + "'," + u + ",'施設','太郎','19300405','1'," + ALL);
		// The care-level period 20230401 to 20250331 is fixed, not taken from serviceMonth.
		row("M_USER_CARE_INSU", "USER_CARE_INSU_ID,USER_ID,CAREINSURANT_CD,CAREINSURER_CD,CARE_KBN,"
				+ "CARE_KBN_DATE_FROM,CARE_KBN_DATE_TO,CAREPAYMENT_RATE,DATE_FROM,DATE_TO", "'UC-" + userId + "'," + u
				+ ",'0007654321','131016','24','20230401','20250331',90," + ALL);
		row("M_USER_EXPENSE", "USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BENEFICIARYCD,BURDENCD,EXPENSE_USER_COST,"
				+ "DATE_FROM,DATE_TO", "'UE-" + userId + "'," + u + ",'12','7654321','12131015',500," + ALL);
		row("M_EXPENSE_SERVICE", "EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,DATE_TO",
				"'ES12-51','12','10','51'," + ALL);
		row("M_EXPENSE", "EXPENSE_ID,EXPENSE_KBN,EXPENSE_NAME,BENEFITSRATE,RANK,DATE_FROM,DATE_TO",
				"'E12','12','生活保護',1,1," + ALL);
		String cd = "CARESERVICE_ID,SERVICE_KBN,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_NAME,"
				+ "CARESERVICE_POINT,FOOD_FLAG,STAY1_FLAG,LIMIT_TARGET_FLAG,DATE_FROM,DATE_TO";
		row("M_SERVICE_CD_CARE", cd, "'S51-1111','10','51','1111','福祉施設',710,0,0,1," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S51-6109','10','51','6109','加算',12,0,0,0," + ALL);
		// FOOD_FLAG marks the food row and STAY1_FLAG the multi-bed room row; each of these two
		// rows sets only its own flag.
		row("M_SERVICE_CD_CARE", cd, "'S59-5111','11','59','5111','福祉施設食費',1445,1,0,0," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S59-5121','11','59','5121','福祉施設多床室',915,0,1,0," + ALL);
		row("M_USER_STAY", "USER_STAY_ID,USER_ID,LIMIT_COST01,LIMIT_COST02,DATE_FROM,DATE_TO",
				"'US-" + userId + "'," + u + ",390,370," + ALL);
		row("M_USER_REDUC", "USER_REDUC_ID,USER_ID,REDUC_RATE,DATE_FROM,DATE_TO", "'UR-" + userId + "'," + u + ",25,"
				+ ALL);
		// 入所期間（サービス種類 59 の、親サービス 51 の利用）
		row("T_UNIT_USAGE", "USER_ID,BUILUNIT_ID,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,OVER_KBN,IN_KBN,OUT_KBN,"
				+ "DATE_FROM,DATE_TO", u + ",'BU-" + officeId + "','59','5111',0,'1','3','" + m + "10','" + m + "12'");
		// BU-officeId points to top unit BT-officeId, which the next row ties to the office,
		// linking the stay period to officeId.
		row("M_BUILUNIT", "BUILUNIT_ID,TOP_PUNIT_ID", "'BU-" + officeId + "','BT-" + officeId + "'");
		row("R_BUILUNIT_TO_CAREOFFICE", "BUILUNIT_ID,CAREOFFICE_ID,DATE_FROM,DATE_TO", "'BT-" + officeId + "'," + o
				+ "," + ALL);
		// Dates are built as m + day, so serviceMonth 202403 and day 10 give "20240310". This
		// works only because each day in the loop has two digits.
		for (int day = 10; day <= 12; day++) {
			// Days 10 and 11 set public expense 1 and day 12 does not, since 12 < 12 is false.
			int expense1 = day < 12 ? 1 : 0;
			// Arguments are style, office, user, date, service kbn, kind, item, combination kbn,
			// points and the expense-1 flag. Care items use kbn '10' with kind 51; stay items use
			// kbn '11' with kind 59.
			schedule("08", officeId, userId, m + day, "10", "51", "1111", "2", 710, expense1);
			schedule("08", officeId, userId, m + day, "10", "51", "6109", "2", 12, expense1);
			schedule("08", officeId, userId, m + day, "11", "59", "5111", "4", 1445, expense1);
			schedule("08", officeId, userId, m + day, "11", "59", "5121", "4", 915, expense1);
		}
	}
}
