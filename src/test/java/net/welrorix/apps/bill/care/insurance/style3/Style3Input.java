/*
 * Builds the input rows for one style-3 billing month of one office and one user. load first
 * writes master data: kind-to-style mapping, office, area rate, user, care insurance, one public
 * expense, stay limits, reduction rate and four service codes. It then writes the stay period and
 * the building-unit links. Last, for days 10 to 12, it writes four result rows per day through
 * schedule. The master rows use the full ALL range, and their ids are derived from the office or
 * user id.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import static net.welrorix.apps.TestDb.row;

import java.sql.SQLException;

/**
 * 様式3（短期入所生活介護、サービス種類 "21"）の請求データ作成の入力行。
 * <p>
 * 事業所1つと利用者1人の1か月分：共通区分（16/21 → 様式03）、事業所情報（番号 1370100011、地域区分 3）、
 * 地域加算率 10.5、利用者（1935/01/10 生、女）、介護保険（保険者 131016、被保険者 0001234567、要介護3、
 * 給付率 90）、公費1件（54、負担者 54136018、受給者 1234567、給付率 100%、自己負担上限 500）、
 * 負担限度額（食費 390、多床室 370）、減額率 25、入所 10日～12日（3日）と、3日分の実績：
 * 短期生活 745 単位（限度額管理対象）と加算 18 単位（対象外）を 10・11日は公費1あり、12日はなし、
 * 食費 1445 円・多床室 915 円を各3日。
 */
public class Style3Input {

	/** 事業所番号 */
	public static final String CAREOFFICE_NO = "1370100011";

	/** 有効期間・レコード期間の全期間 */
	private static final String ALL = "'20000101000000','20991231235959'";

	/**
	 * 事業所 officeId と利用者 userId の serviceMonth（yyyyMM、日付は10～12日）分の様式3の入力行を登録する。
	 */
	public static void load(String officeId, String userId, String serviceMonth) throws SQLException {
		// Office and user ids are wrapped in single quotes for use as SQL literals; the month
		// stays bare because it is concatenated into date strings.
		String o = "'" + officeId + "'";
		String u = "'" + userId + "'";
		String m = serviceMonth;
		row("M_KBN_PORTAL", "KBN_PORTAL_ID,KBN_GROUP_ID,KBN_ID,RESERVE_COL_3,SORT,DATE_FROM,DATE_TO",
				"'P16-21','16','21','03','1'," + ALL);
		row("M_CAREOFFICE_INFO", "CAREOFFICE_INFO_ID,CAREOFFICE_ID,CARESERVICE_KBN_CD,AREA_ADD_KBN,CAREOFFICE_NO,"
				+ "CAREOFFICE_NAME,DATE_FROM,DATE_TO", "'CI-" + officeId + "'," + o + ",'21','3','" + CAREOFFICE_NO
				+ "','短期入所テスト'," + ALL);
		row("M_AREA_ADD", "AREA_ADD_KBN,CARESERVICE_KBN_CD,AREA_ADD_RATE,DATE_FROM,DATE_TO", "'3','21',10.5," + ALL);
		row("M_USER_INFO", "USER_INFO_ID,USER_ID,USER_LAST_NAME,USER_FIRST_NAME,BIRTHDAY,SEX,DATE_FROM,DATE_TO",
				"'UI-" + userId + "'," + u + ",'介護','花子','19350110','2'," + ALL);
		row("M_USER_CARE_INSU", "USER_CARE_INSU_ID,USER_ID,CAREINSURANT_CD,CAREINSURER_CD,CARE_KBN,"
				+ "CARE_KBN_DATE_FROM,CARE_KBN_DATE_TO,CAREPLAN_MAKE_KBN,CAREPRAN_CAREOFFICE_NO,CAREPAYMENT_RATE,"
				+ "DATE_FROM,DATE_TO", "'UC-" + userId + "'," + u
				+ ",'0001234567','131016','23','20230401','20250331','1','1370100099',90," + ALL);
		// The expense row carries the user cost cap of 500, and the M_EXPENSE_SERVICE row below
		// makes expense 54 apply to service kind 21, which is what lets the day results flag it.
		row("M_USER_EXPENSE", "USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BENEFICIARYCD,BURDENCD,EXPENSE_USER_COST,"
				+ "DATE_FROM,DATE_TO", "'UE-" + userId + "'," + u + ",'54','1234567','54136018',500," + ALL);
		row("M_EXPENSE_SERVICE", "EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,DATE_TO",
				"'ES54-21','54','10','21'," + ALL);
		row("M_EXPENSE", "EXPENSE_ID,EXPENSE_KBN,EXPENSE_NAME,BENEFITSRATE,RANK,DATE_FROM,DATE_TO",
				"'E54','54','難病',1,1," + ALL);
		// Shared column list for the four service codes: FOOD_FLAG marks only 2111 as food,
		// STAY1_FLAG only 2121 as the room charge, and LIMIT_TARGET_FLAG only 1111.
		String cd = "CARESERVICE_ID,SERVICE_KBN,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_NAME,"
				+ "CARESERVICE_POINT,FOOD_FLAG,STAY1_FLAG,LIMIT_TARGET_FLAG,DATE_FROM,DATE_TO";
		row("M_SERVICE_CD_CARE", cd, "'S21-1111','10','21','1111','短期生活',745,0,0,1," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S21-6101','10','21','6101','加算',18,0,0,0," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S59-2111','11','59','2111','短期生活食費',1445,1,0,0," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S59-2121','11','59','2121','短期生活多床室',915,0,1,0," + ALL);
		row("M_USER_STAY", "USER_STAY_ID,USER_ID,LIMIT_COST01,LIMIT_COST02,DATE_FROM,DATE_TO",
				"'US-" + userId + "'," + u + ",390,370," + ALL);
		row("M_USER_REDUC", "USER_REDUC_ID,USER_ID,REDUC_RATE,DATE_FROM,DATE_TO", "'UR-" + userId + "'," + u + ",25,"
				+ ALL);
		// 入所期間（サービス種類 59 の、親サービス 21 の利用）
		row("T_UNIT_USAGE", "USER_ID,BUILUNIT_ID,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,OVER_KBN,DATE_FROM,DATE_TO",
				u + ",'BU-" + officeId + "','59','2111',0,'" + m + "10','" + m + "12'");
		// These two rows link the usage's unit BU-office through its top unit BT-office to the
		// office, so the stay period is found for this office.
		row("M_BUILUNIT", "BUILUNIT_ID,TOP_PUNIT_ID", "'BU-" + officeId + "','BT-" + officeId + "'");
		row("R_BUILUNIT_TO_CAREOFFICE", "BUILUNIT_ID,CAREOFFICE_ID,DATE_FROM,DATE_TO", "'BT-" + officeId + "'," + o
				+ "," + ALL);
		// The day is appended to the month without padding, which works because 10 to 12 already
		// have two digits: month 202404 gives 20240410 to 20240412.
		for (int day = 10; day <= 12; day++) {
			// Public expense 1 is flagged on days 10 and 11 only, so day 12's service-21 rows
			// carry no expense; the food and room rows never carry it.
			int expense1 = day < 12 ? 1 : 0;
			// Service-21 rows use service kind 10 and comp kind 2, service-59 rows use kind 11 and
			// comp kind 4; each point value equals the master's CARESERVICE_POINT for that item.
			schedule("03", officeId, userId, m + day, "10", "21", "1111", "2", 745, expense1);
			schedule("03", officeId, userId, m + day, "10", "21", "6101", "2", 18, expense1);
			schedule("03", officeId, userId, m + day, "11", "59", "2111", "4", 1445, 0);
			schedule("03", officeId, userId, m + day, "11", "59", "2121", "4", 915, 0);
		}
	}

	/**
	 * 実績1行（結果 1 回、公費2・3なし、サービスID は "S" + 種類 + "-" + 項目）を T_USER_SCHEDULE_CARE_{style} に登録する。
	 */
	public static void schedule(String style, String officeId, String userId, String date, String serviceKbn,
			String kindCd, String colCd, String compKbn, int point, int expense1) throws SQLException {
		// The built service id takes the same form as the CARESERVICE_ID values in
		// M_SERVICE_CD_CARE, for example kind 21 item 1111 gives S21-1111; the result is always 1
		// and every custom flag 0.
		row("T_USER_SCHEDULE_CARE_" + style, "CAREOFFICE_ID,USER_ID_CAREUSER,CARESERVICE_DATE,SERVICE_KBN,SERVICE_ID,"
				+ "CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_COMP_KBN,CARESERVICE_RESULT,CARESERVICE_POINT,"
				+ "CARESERVICE_EXPENSE1_FLAG,CARESERVICE_EXPENSE2_FLAG,CARESERVICE_EXPENSE3_FLAG,SERVICE_CUSTOM_FLAG",
				"'" + officeId + "','" + userId + "','" + date + "','" + serviceKbn + "','S" + kindCd + "-" + colCd
						+ "','" + kindCd + "','" + colCd + "','" + compKbn + "','1'," + point + "," + expense1
						+ ",0,0,0");
	}

}
