/*
 * Seeds the test database with one office's and one user's billing input for a single month, under
 * a given form style and service kind. The three-argument load runs the five-argument load with
 * style 04 and kind 22, then adds one service-attached-table row. The five-argument load writes
 * the master rows, the stay period with its unit-to-office links, and the daily records, which go
 * through schedule. Row ids get fixed prefixes on officeId, userId and kindCd, and each date is
 * serviceMonth plus a two-digit day, so serviceMonth must be a yyyyMM string.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import static net.welrorix.apps.TestDb.row;

import java.sql.SQLException;

import net.welrorix.apps.TestDb;

/**
 * 様式4（サービス種類 "22"）の請求データ作成の入力行。様式9（"52"）も同じ形で {@link #load(String, String, String, String, String)} から作る。
 * <p>
 * 事業所1つと利用者1人の1か月分：共通区分（16/種類 → 様式）、事業所情報（番号 1370200022、地域区分 5）、
 * 地域加算率 10、利用者（1940/02/20 生、男）、介護保険（保険者 131024、被保険者 0002345678、要介護2、
 * 給付率 90）、公費1件（12、負担者 12136013、受給者 7654321、給付率 100%、自己負担上限 500）、
 * 負担限度額（食費 390）、入所 1日～2日（入所区分 1、退所区分 2）と、実績：
 * 800 単位（1111、限度額管理対象、公費1あり）を1・2日、100 単位（6101、対象外、公費なし）を1日、
 * 食費 1445 円（59/種類+"11"）を1・2日（公費1あり）、
 * 療養費 300 単位（20/1301、傷病 SICK1）を5日（公費1あり）・10日（なし）と 200 単位（1302、傷病 SICK0）を15日（なし）、
 * 緊急時治療 1件（緊急時施設療養 500 単位 × 2日、往診 3日、通院 1日、リハビリ 100・処置 50 単位、公費1 150 単位）。
 * 様式4だけ、サービス付帯表の超過単位数 200 を置く。
 */
public class Style4Input {

	/** 事業所番号 */
	public static final String CAREOFFICE_NO = "1370200022";

	/** 保険者番号 */
	public static final String INSURER = "131024";

	/** 被保険者番号 */
	public static final String INSURANT = "0002345678";

	/** 有効期間の全期間 */
	private static final String ALL = "'20000101000000','20991231235959'";

	/**
	 * 事業所 officeId と利用者 userId の serviceMonth（yyyyMM）分の様式4の入力行を登録する。
	 */
	public static void load(String officeId, String userId, String serviceMonth) throws SQLException {
		// The shared rows are filled with style "04" and kind "22" first; the attached-table row
		// added next uses the same office, user and month keys.
		load("04", "22", officeId, userId, serviceMonth);
		// Built as raw SQL through TestDb.exec rather than row; SERVICE_DATE takes the bare yyyyMM
		// month with no day appended.
		TestDb.exec("insert into T_SERVICE_ATTACHED_TABLE_04 (SERVICE_DATE,CAREOFFICE_ID,USER_ID,OVER_POINT) values ('"
				+ serviceMonth + "','" + officeId + "','" + userId + "',200)");
	}

	/**
	 * 様式 style（"04" / "09"）、サービス種類 kindCd の共通の入力行を登録する（日付は serviceMonth の1～12日）。
	 */
	public static void load(String style, String kindCd, String officeId, String userId, String serviceMonth)
			throws SQLException {
		// Office, user and kind ids are wrapped in single quotes once here, so they drop straight
		// into the value lists as SQL string literals. m stays unquoted because day digits are
		// glued to it before quoting.
		String o = "'" + officeId + "'";
		String u = "'" + userId + "'";
		String k = "'" + kindCd + "'";
		String m = serviceMonth;
		// The id embeds kindCd ("P16-22" for style 4, "P16-52" for style 9), and RESERVE_COL_3
		// holds the style that group 16 maps the kind to.
		row("M_KBN_PORTAL", "KBN_PORTAL_ID,KBN_GROUP_ID,KBN_ID,RESERVE_COL_3,SORT,DATE_FROM,DATE_TO",
				"'P16-" + kindCd + "','16'," + k + ",'" + style + "','1'," + ALL);
		// The office is tied to kind k and area class '5', the same key the M_AREA_ADD row below
		// uses with that kind to supply rate 10.
		row("M_CAREOFFICE_INFO", "CAREOFFICE_INFO_ID,CAREOFFICE_ID,CARESERVICE_KBN_CD,AREA_ADD_KBN,CAREOFFICE_NO,"
				+ "CAREOFFICE_NAME,DATE_FROM,DATE_TO", "'CI-" + officeId + "'," + o + "," + k + ",'5','"
				+ CAREOFFICE_NO + "','老健テスト'," + ALL);
		row("M_AREA_ADD", "AREA_ADD_KBN,CARESERVICE_KBN_CD,AREA_ADD_RATE,DATE_FROM,DATE_TO", "'5'," + k + ",10," + ALL);
		row("M_USER_INFO", "USER_INFO_ID,USER_ID,USER_LAST_NAME,USER_FIRST_NAME,BIRTHDAY,SEX,DATE_FROM,DATE_TO",
				"'UI-" + userId + "'," + u + ",'介護','太郎','19400220','1'," + ALL);
		row("M_USER_CARE_INSU", "USER_CARE_INSU_ID,USER_ID,CAREINSURANT_CD,CAREINSURER_CD,CARE_KBN,"
				+ "CARE_KBN_DATE_FROM,CARE_KBN_DATE_TO,CAREPLAN_MAKE_KBN,CAREPRAN_CAREOFFICE_NO,CAREPAYMENT_RATE,"
				+ "DATE_FROM,DATE_TO", "'UC-" + userId + "'," + u + ",'" + INSURANT + "','" + INSURER
				+ "','22','20190101','20200131','1','1370200099',90," + ALL);
		// Public expense class '12' is the key shared by this user row, the M_EXPENSE_SERVICE row
		// that applies it to service kbn '10' of kind k, and the M_EXPENSE row that names it.
		row("M_USER_EXPENSE", "USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BENEFICIARYCD,BURDENCD,EXPENSE_USER_COST,"
				+ "DATE_FROM,DATE_TO", "'UE-" + userId + "'," + u + ",'12','7654321','12136013',500," + ALL);
		row("M_EXPENSE_SERVICE", "EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,DATE_TO",
				"'ES12-" + kindCd + "','12','10'," + k + "," + ALL);
		row("M_EXPENSE", "EXPENSE_ID,EXPENSE_KBN,EXPENSE_NAME,BENEFITSRATE,RANK,DATE_FROM,DATE_TO",
				"'E12','12','生活保護',1,1," + ALL);
		String cd = "CARESERVICE_ID,SERVICE_KBN,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_NAME,"
				+ "CARESERVICE_POINT,FOOD_FLAG,LIMIT_TARGET_FLAG,DATE_FROM,DATE_TO";
		// Each CARESERVICE_ID follows the pattern schedule builds, "S" + kind + "-" + item, so the
		// records below match these rows; for kind 22 they are S22-1111 and S22-6101.
		row("M_SERVICE_CD_CARE", cd, "'S" + kindCd + "-1111','10'," + k + ",'1111','保健施設',800,0,1," + ALL);
		row("M_SERVICE_CD_CARE", cd, "'S" + kindCd + "-6101','10'," + k + ",'6101','加算',100,0,0," + ALL);
		// The food item is kindCd + "11" under kind 59 and kbn '11'. Calling schedule with kind
		// "59" and that item rebuilds this id, e.g. "S59-2211" for kind 22.
		row("M_SERVICE_CD_CARE", cd, "'S59-" + kindCd + "11','11','59','" + kindCd + "11','食費',1445,1,0," + ALL);
		row("M_USER_STAY", "USER_STAY_ID,USER_ID,LIMIT_COST01,DATE_FROM,DATE_TO", "'US-" + userId + "'," + u + ",390,"
				+ ALL);
		// 入所期間（サービス種類 59 の、親サービス kindCd の利用）
		row("T_UNIT_USAGE", "USER_ID,BUILUNIT_ID,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,OVER_KBN,IN_KBN,OUT_KBN,DATE_FROM,"
				+ "DATE_TO", u + ",'BU-" + officeId + "','59','" + kindCd + "11',0,'1','2','" + m + "01','" + m + "02'");
		// Unit BU-officeId points to top unit BT-officeId, and the next row ties that top unit to
		// the office, linking the stay period back to officeId.
		row("M_BUILUNIT", "BUILUNIT_ID,TOP_PUNIT_ID", "'BU-" + officeId + "','BT-" + officeId + "'");
		row("R_BUILUNIT_TO_CAREOFFICE", "BUILUNIT_ID,CAREOFFICE_ID,DATE_FROM,DATE_TO", "'BT-" + officeId + "'," + o
				+ "," + ALL);
		String care = "T_USER_SCHEDULE_CARE_" + style;
		String medical = "T_USER_SCHEDULE_MEDICAL_" + style;
		schedule(care, officeId, userId, m + "01", "10", kindCd, "1111", "2", null, 800, 1);
		schedule(care, officeId, userId, m + "02", "10", kindCd, "1111", "2", null, 800, 1);
		schedule(care, officeId, userId, m + "01", "10", kindCd, "6101", "2", null, 100, 0);
		schedule(care, officeId, userId, m + "01", "11", "59", kindCd + "11", "4", null, 1445, 1);
		schedule(care, officeId, userId, m + "02", "11", "59", kindCd + "11", "4", null, 1445, 1);
		schedule(medical, officeId, userId, m + "05", "20", kindCd, "1301", "2", "SICK1", 300, 1);
		schedule(medical, officeId, userId, m + "10", "20", kindCd, "1301", "2", "SICK1", 300, 0);
		schedule(medical, officeId, userId, m + "15", "20", kindCd, "1302", "2", "SICK0", 200, 0);
		// Like the attached-table row, this row is keyed by the bare month, while EMERGENCY_DATE1
		// carries day 12; unused point columns are written as 0.
		row("T_USER_SCHEDULE_EMER_" + style, "CAREOFFICE_ID,USER_ID_CAREUSER,CARESERVICE_DATE,EMERGENCY_SICK_NAME1,"
				+ "EMERGENCY_DATE1,HOUSECALL_DAY,HOUSECALL_NAME,GOHOSPITAL_DAY,GOHOSPITAL_NAME,"
				+ "EMERGENCY_MEDICAL_POINT,EMERGENCY_DAY,MEDICAL1_POINT,MEDICAL2_POINT,MEDICAL3_POINT,MEDICAL4_POINT,"
				+ "MEDICAL5_POINT,REMARK1,EXPENSE1_POINT,EXPENSE2_POINT,EXPENSE3_POINT", o + "," + u + ",'" + m
				+ "','SICK2','" + m + "12',3,'DR A',1,'HOSP B',500,2,100,50,0,0,0,'NOTE',150,0,0");
	}

	/**
	 * 実績1行（結果 1 回、公費2・3なし、サービスID は "S" + 種類 + "-" + 項目、sickName が null
	 * ならサービス実績、あれば療養費実績）を table に登録する。
	 */
	private static void schedule(String table, String officeId, String userId, String date, String serviceKbn,
			String kindCd, String colCd, String compKbn, String sickName, int point, int expense1) throws SQLException {
		// SICK_NAME joins the column list and its value joins the value list under the same null
		// test, keeping both lists in step. The result is fixed at '1', and the second and third
		// expense flags and the custom flag are fixed at 0.
		row(table, "CAREOFFICE_ID,USER_ID_CAREUSER,CARESERVICE_DATE,SERVICE_KBN,SERVICE_ID,CARESERVICE_KBN_CD,"
				+ "CARESERVICE_COL_CD," + (sickName == null ? "" : "SICK_NAME,") + "CARESERVICE_COMP_KBN,"
				+ "CARESERVICE_RESULT,CARESERVICE_POINT,CARESERVICE_EXPENSE1_FLAG,CARESERVICE_EXPENSE2_FLAG,"
				+ "CARESERVICE_EXPENSE3_FLAG,SERVICE_CUSTOM_FLAG", "'" + officeId + "','" + userId + "','" + date
				+ "','" + serviceKbn + "','S" + kindCd + "-" + colCd + "','" + kindCd + "','" + colCd + "',"
				+ (sickName == null ? "" : "'" + sickName + "',") + "'" + compKbn + "','1'," + point + "," + expense1 + ",0,0,0");
	}

}
