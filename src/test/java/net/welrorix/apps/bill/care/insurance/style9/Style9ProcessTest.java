/*
 * Runs Style9Process once for a single office, user and month against a test database, then checks
 * the rows it writes to the style 9 tables. The database is opened once for the class. Before each
 * test it is reset and the same input is loaded again. Each test calls run(), which registers the
 * bill status first and then passes it to createData. Results are read back with lines(), which
 * returns each selected row as pipe-joined text, and compared with the expected values traced in
 * the test comments.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.BillInfoUserStatus;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.style4.Style4Input;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 様式9の請求データ作成（Style9Process）を、プログラムの呼び出し方で1人・1か月分実行する。
 */
public class Style9ProcessTest {

	private static final String OFFICE = "CO9";
	private static final String USER = "U9";
	private static final String MONTH = "201904";
	/**
	 * Every result query adds this clause, so it must keep the same office, month and user values
	 * as OFFICE, MONTH and USER above, or the queries return nothing.
	 */
	private static final String KEY = " where CAREOFFICE_ID = 'CO9' and SERVICE_DATE = '201904' and USER_ID = 'U9'";

	@BeforeClass
	public static void openDb() throws Exception {
		// Opens the named database once for all tests; reset() in loadInput then restores its
		// contents before each test.
		TestDb.open("style9process");
	}

	@Before
	public void loadInput() throws Exception {
		// Reset comes before loading so that changes made by an earlier test, such as the flag
		// update or the deleted rows below, do not carry over.
		TestDb.reset();
		Style9Input.load(OFFICE, USER, MONTH);
	}

	/** プログラムと同じく、明細書情報を登録してから様式9の作成を実行する。 */
	private static void run() throws Exception {
		BillInfoUserStatus status = BillInfoUserDao.entryBillInfoUser("09", null, MONTH, OFFICE, USER, "10");
		BillParameters p = new BillParameters();
		p.setCareOffice(OFFICE);
		// The office number comes from the style 4 input constant, so both inputs share one office
		// number; it appears in the expected rows as 1370200022.
		p.setCareofficeNo(Style4Input.CAREOFFICE_NO);
		p.setCareServiceDate(MONTH);
		p.setUserId(USER);
		// Service kind 52 matches CARESERVICE_KBN_CD 52 in the detail, emergency, medical and
		// total rows below.
		p.setCareServiceKbn("52");
		p.setBillKbn("10");
		// A single createData call writes every table the tests query: detail, stay, emergency,
		// medical, base, total, and the user row in M_CAREOFFICE_USER.
		new Style9Process(p, status).createData();
	}

	/**
	 * 計画単位数 = 限度額管理対象 800×2 = 1600（様式9は付帯表を引かない）。
	 * 保険（単価 10、給付率 90、様式9は計画で頭打ちしない）：1600 + 対象外 100 = 1700 単位、費用 17000、請求 15300、
	 * 公費1（100%、公費1以外の単位 100 があるので差分）：1600 単位、16000×0.10 = 1600、本人負担 min(1600, 500) = 500、
	 * 請求 1100、保険の本人負担 17000-15300-1600 = 100。
	 * 緊急時（単価 10、公費1の残り本人負担 500-500 = 0）：150 単位、費用 1500、請求 1350、公費1 1500-1350 = 150。
	 * 療養費（単価 10）：800 単位、費用 8000、請求 7200、公費1 300 単位 → 300、保険の本人負担 8000-7200-300 = 500。
	 * 入所費（単価 1、様式9は合計の後に作る）：限度額までの 390×2 = 780 が公費1、公費1の残り本人負担 0。
	 * 合計：限度額対象 1600 ≧ 計画 1600 なので 1600 + 対象外 100 = 1700、地域加算率 10×100 = 1000。
	 */
	@Test
	public void createsClaimRowsWithEmergencyAndMedical() throws Exception {
		// All assertions below read the rows written by this one run, so they check one consistent
		// set of totals.
		run();

		// 入所期間：入所日数 2、外泊 0、入所区分 1、退所区分 2
		assertEquals(Arrays.asList("CO9|201904|U9|1600|20190401|20190402|2|0|1|2|0"),
				lines("select CAREOFFICE_ID,SERVICE_DATE,USER_ID,PLAN_POINT,STAY_DATE_FROM,STAY_DATE_TO,STAY_DAYS,"
						+ "INTERVAL_DAYS,IN_KBN,OUT_KBN,INPUT_FLAG from M_CAREOFFICE_USER"));
		// Rows are ordered by CARESERVICE_COL_CD, so 1111 comes before 6101. Only 1111 is in the
		// limit-managed total: 800×2 = 1600, while 6101 adds 100 outside it.
		assertEquals(Arrays.asList(
				"1|52|1111|800|7194|02|201904|1370200022|131024|0002345678|52|1111|800|2|2|0|0|1600|1600|0|0|S52-1111",
				"1|52|6101|100|7194|02|201904|1370200022|131024|0002345678|52|6101|100|1|0|0|0|100|0|0|0|S52-6101"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,COL_001,COL_002,"
						+ "COL_003,COL_004,COL_005,COL_006,COL_007,COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,"
						+ "COL_014,COL_015,COL_016,COL_017,SERVICE_ID from T_CARE_INSU_BILL_09_DETAIL" + KEY
						+ " order by CARESERVICE_COL_CD"));
		// 食費 1445×2日 = 2890、超過 (1445-390)×2 = 2110、限度額 390×2 = 780 は公費1（100%）、公費1日数 2
		assertEquals(Arrays.asList("1|52|52|5211|2890|7194|11|99|59|5211|1445|390|2|2|"
				+ "2890|2110|780|0|2890|2110|0|780|780|S59-5211"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,PARENT_SERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,"
						+ "COL_001,COL_002,COL_007,COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,COL_016,COL_017,"
						+ "COL_018,COL_021,COL_022,COL_023,COL_024,COL_025,COL_026,SERVICE_ID"
						+ " from T_CARE_INSU_BILL_09_STAY" + KEY));
		// 1件だけなので 99 レコード：往診・通院日数の合計 3・1、緊急時 500×2 = 1000、リハビリ等 100+50 = 150
		assertEquals(Arrays.asList("1|52|99|7194|03|201904|1370200022|131024|0002345678|99|SICK2|20190412|3|DR A|1|"
				+ "HOSP B|500|2|1000|100|50|NOTE|150|150|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,REC_NO,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,"
						+ "COL_007,COL_008,COL_011,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,COL_021,"
						+ "COL_022,COL_026,COL_046,EXPENSE1_POINT,EXPENSE2_POINT,EXPENSE3_POINT"
						+ " from T_CARE_INSU_BILL_09_EMER" + KEY));
		// 傷病名・コード順に 01, 02..、最後が 99 で合計：SICK1 は2日分が1行に（回数 2、公費1 1回）、
		// 単位数 200 + 300×2 = 800、公費1 300×1 = 300
		assertEquals(Arrays.asList("1|52|52|1302|200|SICK0|7194|04|201904|1370200022|131024|0002345678|01|SICK0|02|"
				+ "200|1|200|null|0|0|null|0|0|null|0|0|null|S52-1302",
				"1|52|52|1301|300|SICK1|7194|04|201904|1370200022|131024|0002345678|99|SICK1|01|"
				+ "300|2|600|800|1|300|300|0|0|0|0|0|0|S52-1301"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,PARENT_SERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,"
						+ "SICK_NAME,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,COL_008,COL_009,COL_010,"
						+ "COL_011,COL_012,COL_013,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,COL_021,"
						+ "COL_022,SERVICE_ID from T_CARE_INSU_BILL_09_MEDICAL" + KEY + " order by COL_007"));
		// 入所費で超過 2110・公費1 780 を書き足し、単位数 0 の公費2・3の番号・給付率を消す
		assertEquals(Arrays.asList("1|52|7194|01|201904|1370200022|131024|0002345678|12136013|7654321|null|null|null|"
				+ "null|19400220|1|22|20190101|20200131|1|20190401|2|2|90|100|null|null|"
				+ "1700|15300|100|1350|7200|2110|1600|1100|500|150|300|780|0|0|0|0|0|0|0|0|0|0|0|0|"
				+ "950|500|450|0|0|0|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,"
						+ "COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,COL_014,COL_015,COL_017,COL_018,COL_023,"
						+ "COL_024,COL_026,COL_028,COL_029,COL_030,COL_031,COL_032,COL_033,COL_034,COL_035,COL_036,"
						+ "COL_037,COL_038,COL_039,COL_040,COL_041,COL_042,COL_043,COL_044,COL_045,COL_046,COL_047,"
						+ "COL_048,COL_049,COL_050,COL_051,COL_052,COL_053,COL_054,COL_055,COL_056,"
						+ "INSU_MEDICAL_POINT,INSU_MEDICAL_USER_COST,EXPENSE1_MEDICAL_POINT,EXPENSE1_MEDICAL_USER_COST,"
						+ "EXPENSE2_MEDICAL_POINT,EXPENSE2_MEDICAL_USER_COST,EXPENSE3_MEDICAL_POINT,"
						+ "EXPENSE3_MEDICAL_USER_COST from T_CARE_INSU_BILL_09_BASE" + KEY));
		// 緊急時＋療養費：単位数 150+800 = 950、請求 1350+7200 = 8550、公費1 150+300 = 450
		assertEquals(Arrays.asList("1|52|7194|10|201904|1370200022|131024|0002345678|52|null|null|null|null|1700|1000|"
				+ "15300|100|1600|1100|500|0|0|0|0|0|0|950|8550|500|450|450|0|0|0|0|0|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,"
						+ "COL_008,COL_009,COL_010,COL_011,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,"
						+ "COL_021,COL_022,COL_023,COL_024,COL_025,COL_026,COL_027,COL_028,COL_029,COL_030,COL_031,"
						+ "COL_032,COL_033,COL_034,COL_035,COL_036,COL_037,COL_038 from T_CARE_INSU_BILL_09_TOTAL"
						+ KEY));
	}

	/**
	 * 食費・居住費のフラグがどれも立っていないサービスコード：限度額 0、費用 2890 がすべて超過。
	 */
	@Test
	public void stayCodeWithoutFlagHasNoLimit() throws Exception {
		// With FOOD_FLAG cleared on the kind 59 codes, no food or residence flag is set. The limit
		// column therefore becomes 0, and the excess equals the full cost of 1445×2 = 2890.
		TestDb.exec("update M_SERVICE_CD_CARE set FOOD_FLAG = 0 where CARESERVICE_KBN_CD = '59'");
		run();

		assertEquals(Arrays.asList("0|2890|2890"),
				lines("select COL_011,COL_016,COL_017 from T_CARE_INSU_BILL_09_STAY" + KEY));
	}

	/**
	 * 介護保険情報のない利用者、事業所情報のない事業所では、最初の明細の作成で止まり何も登録しない。
	 */
	@Test
	public void stopsWithoutCareInsuranceOrOffice() throws Exception {
		// Removing all care insurance rows makes createData throw during its first detail step,
		// before anything is inserted.
		TestDb.exec("delete from M_USER_CARE_INSU");
		try {
			run();
			fail();
		} catch (Style9Exception e) {
			assertEquals("ユーザ介護保険情報が取得できません。", e.getMessage());
		}
		// loadInput resets the database and loads the input again, which restores the insurance
		// rows. This way the second case fails only on the missing office information.
		loadInput();
		TestDb.exec("delete from M_CAREOFFICE_INFO");
		try {
			run();
			fail();
		} catch (Style9Exception e) {
			assertEquals("介護事業所情報が取得できません。", e.getMessage());
		}
		// An empty detail table after both failures shows that neither run inserted any detail
		// rows.
		assertEquals(Collections.emptyList(), lines("select * from T_CARE_INSU_BILL_09_DETAIL"));
	}
}
