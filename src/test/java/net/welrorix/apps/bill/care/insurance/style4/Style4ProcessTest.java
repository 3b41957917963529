/*
 * Runs the style-4 bill-data build for one office, user and month, with the same two-step call the
 * program uses, and checks the rows written into each style-4 table. loadInput resets and reloads
 * the input before each test, and run registers bill info and then builds, so a test changes
 * master rows with an update or delete and then calls run. The first test checks every table with
 * all its worked amounts. The next two each change one master value and read only the affected
 * columns, and the last one checks the messages raised when the care insurance or office info is
 * missing.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.BillInfoUserStatus;
import net.welrorix.apps.bill.BillParameters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 様式4の請求データ作成（Style4Process）を、プログラムの呼び出し方で1人・1か月分実行する。
 */
public class Style4ProcessTest {

	/**
	 * OFFICE, USER and MONTH feed both the input load and run.
	 */
	private static final String OFFICE = "CO4";
	private static final String USER = "U4";
	private static final String MONTH = "201904";
	/**
	 * Repeats the three constants as literals, so changing one of them also needs KEY changed or
	 * every check will select nothing.
	 */
	private static final String KEY = " where CAREOFFICE_ID = 'CO4' and SERVICE_DATE = '201904' and USER_ID = 'U4'";

	@BeforeClass
	public static void openDb() throws Exception {
		// The database is opened once; loadInput resets it before each test.
		TestDb.open("style4process");
	}

	@Before
	public void loadInput() throws Exception {
		// Reset comes before load so that each test starts from the loaded input alone.
		TestDb.reset();
		Style4Input.load(OFFICE, USER, MONTH);
	}

	/** プログラムと同じく、明細書情報を登録してから様式4の作成を実行する。 */
	private static void run() throws Exception {
		// The status returned here goes into Style4Process, so entry must come first.
		BillInfoUserStatus status = BillInfoUserDao.entryBillInfoUser("04", null, MONTH, OFFICE, USER, "10");
		BillParameters p = new BillParameters();
		p.setCareOffice(OFFICE);
		p.setCareofficeNo(Style4Input.CAREOFFICE_NO);
		p.setCareServiceDate(MONTH);
		p.setUserId(USER);
		// Service kind 22 is the one the expected detail, stay and base rows carry.
		p.setCareServiceKbn("22");
		p.setBillKbn("10");
		// The result is not used; the tests read the tables.
		new Style4Process(p, status).createData();
	}

	/**
	 * 計画単位数 = 限度額管理対象 800×2 - 付帯表の超過 200 = 1400（対象外 100 は含めない）。
	 * 保険（単価 10、給付率 90）：単位数 = min(1400 + 対象外 100, 1700) = 1500、費用 15000、請求 13500、
	 * 公費1（100%、公費1以外の単位 100 があるので差分）：単位数 min(1500, 1600) = 1500、15000×0.10 = 1500、
	 * 本人負担 min(1500, 500) = 500、請求 1000、保険の本人負担 15000-13500-1500 = 0。
	 * 緊急時（単価 10、公費1の残り本人負担 500-500 = 0）：単位数 100+50 = 150、費用 1500、請求 1350、
	 * 公費1（全単位が公費1）1500-1350 = 150、本人負担 0。
	 * 療養費（単価 10）：300×2 + 200 = 800 単位、費用 8000、請求 7200、公費1 300 単位（公費1以外 500 があるので差分）
	 * → 3000×0.10 = 300、保険の本人負担 8000-7200-300 = 500。
	 * 入所費の給付合計 2110 を基本情報へ。
	 * 合計：限度額対象 1600 ≧ 計画 1400 なので 1400 + 対象外 100 = 1500、地域加算率 10×100 = 1000。
	 */
	@Test
	public void createsClaimRowsWithEmergencyAndMedical() throws Exception {
		// A single run writes every table checked below, and the base and total checks use amounts
		// from the detail, emergency and medical rows of the same run.
		run();

		// 入所期間（様式4は短期の期間だけで、区分は持たない）
		assertEquals(Arrays.asList("CO4|201904|U4|1400|20190401|20190402|2|null|null|null|0"),
				lines("select CAREOFFICE_ID,SERVICE_DATE,USER_ID,PLAN_POINT,STAY_DATE_FROM,STAY_DATE_TO,STAY_DAYS,"
						+ "INTERVAL_DAYS,IN_KBN,OUT_KBN,INPUT_FLAG from M_CAREOFFICE_USER"));
		// Ordered by code: 1111 runs on both days and both are public-expense-1 days, so 2 and 2
		// give 800 x 2 = 1600 each; 6101 runs once with no public expense, so its public count and
		// units are 0.
		assertEquals(Arrays.asList(
				"1|22|1111|800|7155|02|201904|1370200022|131024|0002345678|22|1111|800|2|2|0|0|1600|1600|0|0|S22-1111",
				"1|22|6101|100|7155|02|201904|1370200022|131024|0002345678|22|6101|100|1|0|0|0|100|0|0|0|S22-6101"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,COL_001,COL_002,"
						+ "COL_003,COL_004,COL_005,COL_006,COL_007,COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,"
						+ "COL_014,COL_015,COL_016,COL_017,SERVICE_ID from T_CARE_INSU_BILL_04_DETAIL" + KEY
						+ " order by CARESERVICE_COL_CD"));
		// 食費 1445×2日 = 2890、限度額 390 を超える分が給付 (1445-390)×2 = 2110、本人負担 2890-2110 = 780
		assertEquals(Arrays.asList("1|22|22|2211|2890|7155|11|99|59|2211|1445|390|2|0|"
				+ "2890|2110|0|780|2890|2110|780|0|0|S59-2211"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,PARENT_SERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,"
						+ "COL_001,COL_002,COL_007,COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,COL_016,COL_017,"
						+ "COL_018,COL_021,COL_022,COL_023,COL_024,COL_025,COL_026,SERVICE_ID"
						+ " from T_CARE_INSU_BILL_04_STAY" + KEY));
		// 1件だけなので 99 レコード：往診・通院日数の合計 3・1、緊急時 500×2 = 1000、リハビリ等 100+50 = 150
		assertEquals(Arrays.asList("1|22|99|7155|03|201904|1370200022|131024|0002345678|99|SICK2|20190412|3|DR A|1|"
				+ "HOSP B|500|2|1000|100|50|NOTE|150|150|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,REC_NO,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,"
						+ "COL_007,COL_008,COL_011,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,COL_021,"
						+ "COL_022,COL_026,COL_046,EXPENSE1_POINT,EXPENSE2_POINT,EXPENSE3_POINT"
						+ " from T_CARE_INSU_BILL_04_EMER" + KEY));
		// 傷病名・コード順に 01, 02..、最後が 99 で合計：SICK1 は2日分が1行に（回数 2、公費1 1回）、
		// 単位数 200 + 300×2 = 800、公費1 300×1 = 300
		assertEquals(Arrays.asList("1|22|22|1302|200|SICK0|7155|04|201904|1370200022|131024|0002345678|01|SICK0|02|"
				+ "200|1|200|null|0|0|null|0|0|null|0|0|null|S22-1302",
				"1|22|22|1301|300|SICK1|7155|04|201904|1370200022|131024|0002345678|99|SICK1|01|"
				+ "300|2|600|800|1|300|300|0|0|0|0|0|0|S22-1301"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,PARENT_SERVICE_KBN_CD,CARESERVICE_COL_CD,CARESERVICE_POINT,"
						+ "SICK_NAME,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,COL_008,COL_009,COL_010,"
						+ "COL_011,COL_012,COL_013,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,COL_021,"
						+ "COL_022,SERVICE_ID from T_CARE_INSU_BILL_04_MEDICAL" + KEY + " order by COL_007"));
		// 公費2・3は単位数 0 で番号・給付率を消す
		assertEquals(Arrays.asList("1|22|7155|01|201904|1370200022|131024|0002345678|12136013|7654321|null|null|null|"
				+ "null|19400220|1|22|20190101|20200131|1|1370200099|20190401|20190402|0|0|90|100|null|null|"
				+ "1500|13500|0|1350|7200|2110|1500|1000|500|150|300|0|0|0|0|0|0|0|0|0|0|0|0|0|"
				+ "950|500|450|0|0|0|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,"
						+ "COL_008,COL_009,COL_010,COL_011,COL_012,COL_013,COL_014,COL_015,COL_017,COL_018,COL_019,"
						+ "COL_020,COL_024,COL_025,COL_026,COL_027,COL_029,COL_030,COL_031,COL_032,COL_033,COL_034,"
						+ "COL_035,COL_036,COL_037,COL_038,COL_039,COL_040,COL_041,COL_042,COL_043,COL_044,COL_045,"
						+ "COL_046,COL_047,COL_048,COL_049,COL_050,COL_051,COL_052,COL_053,COL_054,COL_055,COL_056,"
						+ "INSU_MEDICAL_POINT,INSU_MEDICAL_USER_COST,EXPENSE1_MEDICAL_POINT,EXPENSE1_MEDICAL_USER_COST,"
						+ "EXPENSE2_MEDICAL_POINT,EXPENSE2_MEDICAL_USER_COST,EXPENSE3_MEDICAL_POINT,"
						+ "EXPENSE3_MEDICAL_USER_COST from T_CARE_INSU_BILL_04_BASE" + KEY));
		// 緊急時＋療養費：単位数 150+800 = 950、請求 1350+7200 = 8550、公費1 150+300 = 450
		assertEquals(Arrays.asList("1|22|7155|10|201904|1370200022|131024|0002345678|22|2|1400|1600|100|1500|1000|"
				+ "13500|0|1500|1000|500|0|0|0|0|0|0|950|8550|500|450|450|0|0|0|0|0|0|0"),
				lines("select MAKE_COUNT,CARESERVICE_KBN_CD,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,"
						+ "COL_008,COL_009,COL_010,COL_011,COL_014,COL_015,COL_016,COL_017,COL_018,COL_019,COL_020,"
						+ "COL_021,COL_022,COL_023,COL_024,COL_025,COL_026,COL_027,COL_028,COL_029,COL_030,COL_031,"
						+ "COL_032,COL_033,COL_034,COL_035,COL_036,COL_037,COL_038 from T_CARE_INSU_BILL_04_TOTAL"
						+ KEY));
	}

	/**
	 * 給付率 0.95 の公費1（率は小数で持つ）：基本情報の公費1給付率は 95、
	 * 公費1は 15000×(0.95-0.90) = 750、本人負担 min(750, 500) = 500、請求 250、保険の本人負担 15000-13500-750 = 750。
	 */
	@Test
	public void fractionalExpenseRateBillsItsShare() throws Exception {
		// No where clause, so every public expense in the input gets the rate 0.95.
		TestDb.exec("update M_EXPENSE set BENEFITSRATE = 0.95");
		// The build now sees a public-expense share of 0.95 - 0.90 = 0.05 instead of the full
		// 0.10.
		run();

		// Compared with the main test, COL_030 becomes 95 instead of 100, the insurance user
		// burden COL_035 becomes 750 instead of 0, and the public claim COL_040 becomes 250
		// instead of 1000; the units and the insurance claim stay the same.
		assertEquals(Arrays.asList("95|1500|13500|750|1500|250|500"),
				lines("select COL_030,COL_033,COL_034,COL_035,COL_039,COL_040,COL_041 from T_CARE_INSU_BILL_04_BASE" + KEY));
	}

	/**
	 * 食費・居住費のフラグがどれも立っていないサービスコード（負担限度額はある）：限度額 0 で全額が給付 1445×2 = 2890。
	 */
	@Test
	public void stayCodeWithoutFlagHasNoLimit() throws Exception {
		// Clears the flag on every code of kind 59, which covers the one stay code 2211.
		TestDb.exec("update M_SERVICE_CD_CARE set FOOD_FLAG = 0 where CARESERVICE_KBN_CD = '59'");
		run();

		// The limit COL_011 is 0, so the benefit COL_017 equals the cost COL_016, 2890, and the
		// user share COL_021 is 2890 - 2890 = 0, where the main test shows 780.
		assertEquals(Arrays.asList("0|2890|2890|0"),
				lines("select COL_011,COL_016,COL_017,COL_021 from T_CARE_INSU_BILL_04_STAY" + KEY));
	}

	/**
	 * 介護保険情報のない利用者、事業所情報のない事業所では、最初の明細の作成で止まり何も登録しない。
	 */
	@Test
	public void stopsWithoutCareInsuranceOrOffice() throws Exception {
		// Removes the care insurance rows so that the first failure comes from the user side.
		TestDb.exec("delete from M_USER_CARE_INSU");
		try {
			// Reaching fail means run returned normally.
			run();
			fail();
		} catch (Style4Exception e) {
			assertEquals("ユーザ介護保険情報が取得できません。", e.getMessage());
		}
		// Reloads the full input, which puts the insurance rows back, so the second failure comes
		// only from the missing office info.
		loadInput();
		// Removes the office info rows.
		TestDb.exec("delete from M_CAREOFFICE_INFO");
		try {
			run();
			fail();
		} catch (Style4Exception e) {
			assertEquals("介護事業所情報が取得できません。", e.getMessage());
		}
		// Checked after the office case only: loadInput had already reset whatever the first case
		// might have left, so this shows that the office failure leaves no detail rows.
		assertEquals(Collections.emptyList(), lines("select * from T_CARE_INSU_BILL_04_DETAIL"));
	}
}
