/*
 * Tests the style-8 bill-data build for one office, user and month, checking each table it writes
 * and the base fields it fills from the stay totals. Unlike the style-3 and style-4 tests, there
 * is no per-test setup: run itself resets the database, loads the input, applies the given SQL
 * changes and only then registers bill info and builds. A master change therefore has to be passed
 * to run and cannot be executed before calling it, because the reset inside run would undo it.
 * Each test calls run once, so a second call would start over at a fresh database and not produce
 * a second make count.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import static java.util.Arrays.asList;
import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.BillInfoUserStatus;
import net.welrorix.apps.bill.BillParameters;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 様式8の請求データ作成（Style8Process）を、プログラムの呼び出し方（entryBillInfoUser の後に createData）で確かめる。
 * 入力は {@link Style8Input}（2024年4月、10～12日の3日）。
 */
public class Style8ProcessTest {

	/**
	 * Narrows the checks to the one office, user and month that load writes; it starts with a
	 * space so it can be appended after a table name.
	 */
	private static final String WHERE = " where CAREOFFICE_ID = 'OF8' and USER_ID = 'U8'"
			+ " and SERVICE_DATE = '202404'";

	@BeforeClass
	public static void openDb() throws Exception {
		// Opened once for the class; the reset happens inside run.
		TestDb.open("style8process");
	}

	/** プログラムと同じく、入力を登録し（changes で変えて）、明細書情報を登録してから様式8の作成を実行する。 */
	private static void run(String... changes) throws Exception {
		// The reset runs on every call, so rows from an earlier call or test never remain.
		TestDb.reset();
		Style8Input.load("OF8", "U8", "202404");
		// The changes run after load and before entry, so both the bill info registration and the
		// build see the changed master rows.
		TestDb.exec(changes);
		// Style "08"; the status returned here goes into Style8Process, so entry must come before
		// the build.
		BillInfoUserStatus status = BillInfoUserDao.entryBillInfoUser("08", null, "202404", "OF8", "U8", "10");
		BillParameters param = new BillParameters();
		param.setCareOffice("OF8");
		param.setCareofficeNo(Style8Input.CAREOFFICE_NO);
		param.setCareServiceDate("202404");
		param.setUserId("U8");
		// Kind 51 is the one every expected row carries in CARESERVICE_KBN_CD.
		param.setCareServiceKbn("51");
		param.setBillKbn("10");
		// The result is not used; both tests read the tables.
		new Style8Process(param, status).createData();
	}

	/**
	 * 1か月分の明細・基本・集計・減額・特定入所者の行と、特定入所者からの基本の更新。
	 */
	@Test
	public void createData() throws Exception {
		// No changes are passed; the base row's COL_038 and COL_044 come from the stay total row
		// 99, so the base check depends on the stay rows written in this same run.
		run();

		// 計画単位数 = 限度額管理対象 710 x 3 = 2130; 入所 10～12日 = 3日、外泊なし
		assertEquals(asList("2130|20240410|20240412|3|0|1|3|0"), lines("select PLAN_POINT, STAY_DATE_FROM,"
				+ " STAY_DATE_TO, STAY_DAYS, INTERVAL_DAYS, IN_KBN, OUT_KBN, INPUT_FLAG from M_CAREOFFICE_USER" + WHERE));
		// 明細: 回数 3、公費1 の回数 2; 710 x 3 = 2130、710 x 2 = 1420; 12 x 3 = 36、12 x 2 = 24
		assertEquals(asList(
				"1|51|1111|710|7183|02|202404|1370200022|131016|0007654321|51|1111|710|3|2|0|0|2130|1420|0|0|S51-1111",
				"1|51|6109|12|7183|02|202404|1370200022|131016|0007654321|51|6109|12|3|2|0|0|36|24|0|0|S51-6109"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, CARESERVICE_COL_CD, CARESERVICE_POINT, COL_001, COL_002,"
						+ " COL_003, COL_004, COL_005, COL_006, COL_007, COL_008, COL_009, COL_010, COL_011, COL_012,"
						+ " COL_013, COL_014, COL_015, COL_016, COL_017, SERVICE_ID from T_CARE_INSU_BILL_08_DETAIL"
						+ WHERE + " order by COL_008"));
		// 基本: 単位数 2130 + 36 = 2166、単価 10.5: 費用 (long)(2166 x 10.5) = 22743、保険 (long)(22743 x 0.9) = 20468
		// 公費1 単位数 1420 + 24 = 1444、(long)((long)(1444 x 10.5) x 0.10) = (long)1516.2 = 1516、本人 500、請求 1016
		// 保険分の利用者負担 22743 - 20468 - 1516 = 759
		// 特定入所者から: 超過合計 4800 → COL_038、公費1請求合計 1520 → COL_044; 公費2・3 は対象なしで番号と給付率なし
		assertEquals(asList("1|51|7183|01|202404|1370200022|131016|0007654321|12131015|7654321|null|null|null|null"
				+ "|19300405|1|24|20230401|20250331|1|20240410|20240412|3|0|3"
				+ "|90|100|null|null|2166|20468|759|0|0|4800|1444|1016|500|0|0|1520|0|0|0|0|0|0|0|0|0|0|0|0"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012, COL_013, COL_014, COL_015,"
						+ " COL_017, COL_018, COL_023, COL_024, COL_025, COL_026, COL_027, COL_028, COL_029, COL_030,"
						+ " COL_031, COL_032, COL_033, COL_034, COL_035, COL_036, COL_037, COL_038, COL_039, COL_040,"
						+ " COL_041, COL_042, COL_043, COL_044, COL_045, COL_046, COL_047, COL_048, COL_049, COL_050,"
						+ " COL_051, COL_052, COL_053, COL_054, COL_055, COL_056 from T_CARE_INSU_BILL_08_BASE" + WHERE));
		// 集計: 対象 2130、対象外 36; 計画 2130 は対象 2130 を超えないので 2130 + 36 = 2166、単価 1050、金額は基本から
		assertEquals(asList("1|51|7183|10|202404|1370200022|131016|0007654321|51|0|0|0|0|0|0|2166|1050"
				+ "|20468|759|1444|1016|500|0|0|0|0|0|0|0"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012, COL_013, COL_014, COL_015, COL_016,"
						+ " COL_017, COL_018, COL_019, COL_020, COL_021, COL_022, COL_023, COL_024, COL_025, COL_026,"
						+ " COL_038 from T_CARE_INSU_BILL_08_TOTAL" + WHERE));
		// 減額 25%: (long)(0.25 x 759) = (long)189.75 = 189、残り 570
		assertEquals(asList("1|51|7183|12|202404|1370200022|131016|0007654321|0250|51|759|189|570|null"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006,"
						+ " COL_007, COL_008, COL_009, COL_010, COL_011, COL_012 from T_CARE_INSU_BILL_08_REDUC" + WHERE));
		// 特定入所者（給付率 0、単価 1、公費1 100%、公費1 の本人負担は基本で使い切り 0）
		// 食費: 1日 min(1445, 390) = 390、計 1170、公費1（10・11日）780、本人 390; 公費1 日数 2
		// 超過 (1445 - 390) x 3 = 3165、費用 1445 x 3 = 4335
		// 多床室: 1日 min(915, 370) = 370、計 1110、公費1 740、本人 370; 超過 (915 - 370) x 3 = 1635、費用 2745
		assertEquals(asList(
				"1|51|51|5111|4335|7183|11|202404|1370200022|131016|0007654321|59|5111|1445|390|3|2|0|0|4335|3165|780|0|0|390",
				"1|51|51|5121|2745|7183|11|202404|1370200022|131016|0007654321|59|5121|915|370|3|2|0|0|2745|1635|740|0|0|370"),
				lines("select MAKE_COUNT, CARESERVICE_KBN_CD, PARENT_SERVICE_KBN_CD, CARESERVICE_COL_CD,"
						+ " CARESERVICE_POINT, COL_001, COL_002, COL_003, COL_004, COL_005, COL_006, COL_008, COL_009,"
						+ " COL_010, COL_011, COL_012, COL_013, COL_014, COL_015, COL_016, COL_017, COL_018, COL_019,"
						+ " COL_020, COL_021 from T_CARE_INSU_BILL_08_STAY" + WHERE + " order by COL_009"));
		// 合計行 99: 費用 4335 + 2745 = 7080、超過 3165 + 1635 = 4800、本人 390 + 370 = 760、公費1 780 + 740 = 1520
		assertEquals(asList("01|null|null|null|null|null|null|null|null|null|null|null|null",
				"99|7080|4800|760|1520|1520|0|0|0|0|0|0|0"), lines("select COL_007, COL_022, COL_023, COL_024, COL_025,"
				+ " COL_026, COL_027, COL_028, COL_029, COL_030, COL_031, COL_032, COL_033 from T_CARE_INSU_BILL_08_STAY"
				+ WHERE + " order by COL_007"));
	}

	/**
	 * 食費・居住費のフラグがどれも立っていないサービスコード（食費 5111）：限度額 0、費用 4335 がすべて超過。
	 */
	@Test
	public void stayCodeWithoutFlagHasNoLimit() throws Exception {
		// The flag change goes through run, so it is applied after the reset and load, where a
		// direct exec before run would be wiped out.
		run("update M_SERVICE_CD_CARE set FOOD_FLAG = 0 where CARESERVICE_COL_CD = '5111'");
		// With a limit of 0 the excess is (1445 - 0) x 3 = 4335, the whole of COL_016; only these
		// three columns are read, and the public-expense and user-share columns are not checked
		// here.
		assertEquals(asList("0|4335|4335"), lines("select COL_011, COL_016, COL_017 from T_CARE_INSU_BILL_08_STAY"
				+ WHERE + " and COL_009 = '5111'"));
	}
}
