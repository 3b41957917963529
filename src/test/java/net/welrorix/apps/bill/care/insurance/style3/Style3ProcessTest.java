/*
 * Tests the style-3 bill-data build by calling it the way the program does: it registers the
 * user's bill info with entryBillInfoUser, passes the returned status and a BillParameters to
 * Style3Process, and then reads the written tables back with SQL. Before each test the database is
 * reset and loaded with one office, user and month, so no test sees rows from another. Expected
 * strings join each row's selected columns with '|', so the order of columns in each select fixes
 * the order of values to compare.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import static java.util.Arrays.asList;
import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.BillInfoUserStatus;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.db.manager.QueryResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 様式3の請求データ作成（Style3Process）を、プログラムの呼び出し方（entryBillInfoUser の後に createData）で確かめる。
 * 入力は {@link Style3Input}（2024年4月、10～12日の3日）。
 */
public class Style3ProcessTest {

	/**
	 * Narrows every check to the one office, user and month that load writes; it starts with a
	 * space so it can be appended straight after a table name.
	 */
	private static final String WHERE = " where CAREOFFICE_ID = 'OF1' and USER_ID = 'U1'"
			+ " and SERVICE_DATE = '202404'";

	@BeforeClass
	public static void openDb() throws Exception {
		// Opens the database once for the class; the per-test reset below is what isolates the
		// tests.
		TestDb.open("style3process");
	}

	@Before
	public void load() throws Exception {
		// Reset comes before load so that the rows load inserts are the only input each test
		// starts from.
		TestDb.reset();
		Style3Input.load("OF1", "U1", "202404");
	}

	/**
	 * Only the service kind varies, so a test can pass a kind that style 3 does not build (51) and
	 * get an empty list; the other tests ignore the returned list and check the tables instead.
	 */
	private static List<QueryResult> run(String careServiceKbn) throws Exception {
		// The status returned here goes into Style3Process, so entry has to come first on every
		// call; calling run again after OUTPUT_FLAG is set is how the rerun test reaches make
		// count 2.
		BillInfoUserStatus status = BillInfoUserDao.entryBillInfoUser("03", null, "202404", "OF1", "U1", "10");
		BillParameters param = new BillParameters();
		param.setCareOffice("OF1");
		param.setCareofficeNo(Style3Input.CAREOFFICE_NO);
		param.setCareServiceDate("202404");
		param.setUserId("U1");
		param.setCareServiceKbn(careServiceKbn);
		param.setBillKbn("10");
		return new Style3Process(param, status).createData();
	}

	/**
	 * 1か月分の明細・特定入所者・基本・集計・減額の行。
	 */
	@Test
	public void createData() throws Exception {
		run("21");
		// 計画単位数 = 限度額管理対象 745 x 3 = 2235、入所 10～12日 = 3日
		assertEquals(asList("2235|20240410|20240412|3|0"), lines("select PLAN_POINT, STAY_DATE_FROM, STAY_DATE_TO,"
				+ " STAY_DAYS, INPUT_FLAG from M_CAREOFFICE_USER" + WHERE));
		// 明細: 回数 3、公費1 の回数 2（10・11日）; 745 x 3 = 2235、745 x 2 = 1490; 18 x 3 = 54、18 x 2 = 36
		assertEquals(asList(
				"1|21|1111|745|7143|02|202404|1370100011|131016|0001234567|21|1111|745|3|2|0|0|2235|1490|0|0|S21-1111",
				"1|21|6101|18|7143|02|202404|1370100011|131016|0001234567|21|6101|18|3|2|0|0|54|36|0|0|S21-6101"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, CARESERVICE_COL_CD, CARESERVICE_POINT, COL_001, COL_002,"
						+ " COL_003, COL_004, COL_005, COL_006, COL_007, COL_008, COL_009, COL_010, COL_011, COL_012,"
						+ " COL_013, COL_014, COL_015, COL_016, COL_017, SERVICE_ID from T_CARE_INSU_BILL_03_DETAIL"
						+ WHERE + " order by COL_008"));
		// 特定入所者: 食費 (1445 - 390) x 3 = 3165、費用 1445 x 3 = 4335、残り 1170;
		// 多床室 (915 - 370) x 3 = 1635、費用 2745、残り 1110
		assertEquals(asList(
				"1|21|21|2111|4335|7143|11|202404|1370100011|131016|0001234567|59|2111|1445|390|3|0|0|0|4335|3165|0|0|0|1170",
				"1|21|21|2121|2745|7143|11|202404|1370100011|131016|0001234567|59|2121|915|370|3|0|0|0|2745|1635|0|0|0|1110"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, PARENT_SERVICE_KBN_CD, CARESERVICE_COL_CD,"
						+ " CARESERVICE_POINT, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006, COL_008, COL_009,"
						+ " COL_010, COL_011, COL_012, COL_013, COL_014, COL_015, COL_016, COL_017, COL_018, COL_019,"
						+ " COL_020, COL_021 from T_CARE_INSU_BILL_03_STAY" + WHERE + " order by COL_009"));
		// 最後の対象行が合計 99: 4335 + 2745 = 7080、3165 + 1635 = 4800、1170 + 1110 = 2280
		assertEquals(asList("01|null|null|null", "99|7080|4800|2280"), lines("select COL_007, COL_022, COL_023,"
				+ " COL_024 from T_CARE_INSU_BILL_03_STAY" + WHERE + " order by COL_007"));
		// 基本: 単位数 2235 + 54 = 2289（上限 計画 2235 + 対象外 54）、単価 10.5
		// 費用 (long)(2289 x 10.5) = 24034、保険 (long)(24034 x 0.9) = 21630
		// 公費1 単位数 1526（10・11日分）、費用 (long)((long)(1526 x 10.5) x 0.10) = 1602、本人 500、請求 1102
		// 保険分の利用者負担 24034 - 21630 - 1602 = 802; 公費2・3 は対象なしで番号と給付率なし
		// 特定入所者の超過 4800（合計行の COL_023）
		assertEquals(asList("1|21|7143|01|202404|1370100011|131016|0001234567|54136018|1234567|null|null|null|null"
				+ "|19350110|2|23|20230401|20250331|1|1370100099|20240410|20240412"
				+ "|90|100|null|null|2289|21630|802|4800|1526|1102|500|0|0|0|0|0|0"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012, COL_013, COL_014, COL_015,"
						+ " COL_017, COL_018, COL_019, COL_020, COL_024, COL_025, COL_029, COL_030, COL_031, COL_032,"
						+ " COL_033, COL_034, COL_035, COL_038, COL_039, COL_040, COL_041, COL_045, COL_046, COL_047,"
						+ " COL_051, COL_052, COL_053 from T_CARE_INSU_BILL_03_BASE" + WHERE));
		// 集計: 日数 3、計画 2235、対象 2235、対象外 54、給付単位数 2235 + 54 = 2289、単価 1050、金額は基本から
		assertEquals(asList("1|21|7143|10|202404|1370100011|131016|0001234567|21|3|2235|2235|54|null|null|2289|1050"
				+ "|21630|802|1526|1102|500|0|0|0|0|0|0|0"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012, COL_013, COL_014, COL_015, COL_016,"
						+ " COL_017, COL_018, COL_019, COL_020, COL_021, COL_022, COL_023, COL_024, COL_025, COL_026,"
						+ " COL_038 from T_CARE_INSU_BILL_03_TOTAL" + WHERE));
		// 減額 25%: 802 x 0.25 = 200.5 → 200、残り 602
		assertEquals(asList("1|21|7143|12|202404|1370100011|131016|0001234567|0250|21|802|200|602|null"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012 from T_CARE_INSU_BILL_03_REDUC" + WHERE));
	}

	/**
	 * 食費・居住費のフラグがどれも立っていないサービスコード（食費 2111）：限度額 0、費用 4335 がすべて超過。
	 */
	@Test
	public void stayCodeWithoutFlagHasNoLimit() throws Exception {
		// Clears the flag for code 2111 only, so the 2121 stay row is built as before and is not
		// checked here.
		TestDb.exec("update M_SERVICE_CD_CARE set FOOD_FLAG = 0 where CARESERVICE_COL_CD = '2111'");
		run("21");
		// With the limit at 0, the excess is (1445 - 0) x 3 = 4335, the whole of COL_016, and the
		// remainder COL_021 is 4335 - 4335 = 0, where the flagged case gives 1170.
		assertEquals(asList("0|4335|4335|0"), lines("select COL_011, COL_016, COL_017, COL_021"
				+ " from T_CARE_INSU_BILL_03_STAY" + WHERE + " and COL_009 = '2111'"));
	}

	/**
	 * 出力前の2回目の作成（同じ作成回数）は行を置き換えて倍にせず、出力後の作成は作成回数 2 の組を別に作る。
	 */
	@Test
	public void rerunReplacesRowsAndRunAfterOutputAddsASet() throws Exception {
		// Tags each table's rows with a letter and counts them per make count, so a doubled set
		// shows up as doubled counts and a new set shows up as make count 2 rows.
		String counts = "select T, MAKE_COUNT, count(*) from (select 'D' T, MAKE_COUNT from T_CARE_INSU_BILL_03_DETAIL"
				+ " union all select 'S', MAKE_COUNT from T_CARE_INSU_BILL_03_STAY"
				+ " union all select 'B', MAKE_COUNT from T_CARE_INSU_BILL_03_BASE"
				+ " union all select 'T', MAKE_COUNT from T_CARE_INSU_BILL_03_TOTAL"
				+ " union all select 'R', MAKE_COUNT from T_CARE_INSU_BILL_03_REDUC)"
				+ " group by T, MAKE_COUNT order by T, MAKE_COUNT";
		// The first run writes the make count 1 set.
		run("21");
		// 12日の 1111 を取り消して再作成: 計画単位数 745 x 2 = 1490、明細の回数 2
		TestDb.exec("delete from T_USER_SCHEDULE_CARE_03"
				+ " where CARESERVICE_DATE = '20240412' and CARESERVICE_COL_CD = '1111'");
		// Runs again before any output, with one 1111 day removed from the schedule.
		run("21");
		// Detail and stay still hold 2 rows each, one per service code, and the rest hold 1, so
		// the second run replaced the set instead of adding to it.
		assertEquals(asList("B|1|1", "D|1|2", "R|1|1", "S|1|2", "T|1|1"), lines(counts));
		// PLAN_POINT drops to 745 x 2 = 1490 and the detail count to 2, which shows the rerun was
		// built from the changed schedule; the scalar subquery needs exactly one 1111 detail row,
		// which holds only because the rows were replaced.
		assertEquals(asList("1490|2"), lines("select PLAN_POINT, (select COL_010 from T_CARE_INSU_BILL_03_DETAIL"
				+ " where COL_008 = '1111') from M_CAREOFFICE_USER"));
		// Marks the style-3 bill info as already output before the third run.
		TestDb.exec("update T_BILL_INFO_USER_03 set OUTPUT_FLAG = '1'");
		run("21");
		// The make count 1 rows stay unchanged, and each table gains a make count 2 set of the
		// same size.
		assertEquals(asList("B|1|1", "B|2|1", "D|1|2", "D|2|2", "R|1|1", "R|2|1", "S|1|2", "S|2|2", "T|1|1", "T|2|1"),
				lines(counts));
	}

	/**
	 * 様式3の対象でないサービス種類（51）では何も作らない。
	 */
	@Test
	public void serviceKindNotTargetWritesNothing() throws Exception {
		// The empty result on its own is not enough, so the next check also confirms that no table
		// was written to.
		assertTrue(run("51").isEmpty());
		// M_CAREOFFICE_USER is included, so not even the plan and stay row may be written for a
		// kind that is not a target.
		assertEquals(asList("0|0|0|0|0|0"), lines("select (select count(*) from M_CAREOFFICE_USER),"
				+ " (select count(*) from T_CARE_INSU_BILL_03_DETAIL), (select count(*) from T_CARE_INSU_BILL_03_STAY),"
				+ " (select count(*) from T_CARE_INSU_BILL_03_BASE), (select count(*) from T_CARE_INSU_BILL_03_TOTAL),"
				+ " (select count(*) from T_CARE_INSU_BILL_03_REDUC) from dual"));
	}

	/**
	 * 減額の登録がない利用者には減額行を作らない（集計行はある）。
	 */
	@Test
	public void userWithoutReductionGetsNoReductionRow() throws Exception {
		// Removes every reduction row, and with them the loaded user's 25% reduction.
		TestDb.exec("delete from M_USER_REDUC");
		run("21");
		// The total row is still written (1) while the reduction table stays empty (0).
		assertEquals(asList("1|0"), lines("select (select count(*) from T_CARE_INSU_BILL_03_TOTAL),"
				+ " (select count(*) from T_CARE_INSU_BILL_03_REDUC) from dual"));
	}
}
