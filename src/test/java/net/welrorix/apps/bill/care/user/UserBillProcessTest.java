/*
 * Drives UserBillProcess.createData over one prepared claim and checks the rows it writes. Before
 * each test, resetDb clears the database and adds the organization link, billing setting, office,
 * category, service and custom-service masters. Tests that need a claim call loadClaim to add the
 * style 04 billing rows and non-insurance records, then call entry for a billing status and pass
 * params() with that status and a CREATE mode. Results are read back with TestDb.lines as
 * pipe-joined rows; totals reads the T_USER_BILL_TOTAL row for one make count.
 */
package net.welrorix.apps.bill.care.user;

import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.BillInfoUserStatus;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.apps.bill.care.user.UserBillProcess.CREATE;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 利用者請求（UserBillProcess）の各モードを、様式04の請求データを直接登録して確認する。
 * 事業所 C1（法人IDも C1）、利用者 U1、サービス年月 202403（月末 20240331）、税率 0.1。
 */
public class UserBillProcessTest {

	/**
	 * Tail appended by ins: the REC_FROM and REC_TO values and the closing parenthesis of the
	 * values list.
	 */
	private static final String REC = ", '19000101000000', '20991231235959')";

	@BeforeClass
	public static void openDb() throws Exception {
		// Opens the database named userbill once for the class; each test then starts from
		// resetDb.
		TestDb.open("userbill");
	}

	@Before
	public void resetDb() throws Exception {
		TestDb.reset();
		// Organization C1 owns office C1, so ORG_ID and CAREOFFICE_ID hold the same value in the
		// queries below.
		ins("R_ORG_TO_CAREOFFICE", "ORG_ID, CAREOFFICE_ID", "'C1', 'C1'");
		// INFO_8 '1' computes tax on the total and INFO_7 '1' rounds it up; allWithTaxPerDetail
		// and subtotalFreeAndTotalAfterChange overwrite these values.
		ins("M_BILL_SETTING_ORG", "BILL_SETTING_ORG_ID, ORG_ID, INFO_7, INFO_8", "'B1', 'C1', '1', '1'");
		ins("M_CAREOFFICE_INFO", "CAREOFFICE_ID, DATE_FROM, DATE_TO, CARESERVICE_KBN_CD", "'C1', '20000101', '20991231', '15'");
		// 区分16: サービス種類（略称、医療費控除率、限度超過の有無）、41: 緊急時施設療養費、45: 消費税率
		String kbn = "KBN_GROUP_ID, KBN_ID, KBN_NAME, KBN_NAME_RYAKU, RESERVE_COL_1, RESERVE_COL_6, RESERVE_COL_7, DATE_FROM, DATE_TO";
		String all = ", '20000101000000', '20991231235959'";
		// Kind 15 has deduction rate 0.5 and kind 21 rate 0.3; these produce the subtotal
		// deductions 1668 and 369.
		ins("M_KBN_PORTAL", kbn, "'16', '15', '通所介護', '通所', null, '0.5', '1'" + all);
		ins("M_KBN_PORTAL", kbn, "'16', '21', '短期入所', '短期', null, '0.3', '0'" + all);
		ins("M_KBN_PORTAL", kbn, "'41', '01', '緊急時治療管理', null, null, null, null" + all);
		// Consumption tax rate 0.1, used by both the summed and the per-detail tax settings.
		ins("M_KBN_PORTAL", kbn, "'45', '1', '消費税', null, '0.1', null, null" + all);
		String care = "CARESERVICE_ID, CARESERVICE_NAME, CARESERVICE_POINT_KBN, CARESERVICE_COMP_KBN";
		ins("M_SERVICE_CD_CARE", care, "'S1', '通所介護Ⅰ', '1', '4'");
		ins("M_SERVICE_CD_CARE", care, "'S2', '食費', '2', '4'");
		// The assertions below show X1 counted in days, X2 in counts and X3 in hours, with tax
		// kinds 2, 1 and 3; unit prices are 500, 105 and 1002.
		TestDb.exec("insert into M_MEDICAL_CD values ('M1', '特定治療', '1', '2')",
				"insert into M_SERVICE_CD_CUSTOM values ('X1', '昼食', 500, '2', '4', '2', 0)",
				"insert into M_SERVICE_CD_CUSTOM values ('X2', 'おむつ', 105, '2', '2', '1', 0)",
				"insert into M_SERVICE_CD_CUSTOM values ('X3', '付添', 1002, '2', '3', '3', 0)");
	}

	/** 様式04の請求データ（作成回数1）と保険外サービスの予定実績。 */
	private static void loadClaim() throws Exception {
		String key = "CAREOFFICE_ID, SERVICE_DATE, MAKE_COUNT, USER_ID";
		String k = "'C1', '202403', 1, 'U1', ";
		// Care detail: item 1111 of kind 15 at 500 units for 4 days, giving 2000.
		ins("T_CARE_INSU_BILL_04_DETAIL", key + ", COL_007, COL_008, COL_009, COL_010, SERVICE_CUSTOM_FLAG, SERVICE_ID",
				k + "'15', '1111', 500, 4, 0, 'S1'");
		// Stay detail under kind 21: food item 2111 of kind 59 at 1000 for 3 days, with user cost
		// 1170 and expenses 50 and 11.
		ins("T_CARE_INSU_BILL_04_STAY", key + ", PARENT_SERVICE_KBN_CD, COL_008, COL_009, COL_010, COL_012, COL_021,"
				+ " COL_027, COL_030, COL_033, SERVICE_CUSTOM_FLAG, SERVICE_ID",
				k + "'21', '59', '2111', 1000, 3, 1170, 50, null, 11, 0, 'S2'");
		// Kind 15 totals: limit 1900 against 2000 units leaves 100 over-limit units. Unit price
		// 1072 becomes 10.72, user cost is 2144, and expenses are 101 and 20.
		ins("T_CARE_INSU_BILL_04_TOTAL", key + ", CARESERVICE_KBN_CD, COL_009, COL_010, COL_015, COL_017, COL_020, COL_023, COL_026",
				k + "'15', 1900, 2000, 1072, 2144, 101, 20, null");
		// Only the 500 and 30 columns become emergency rows; the 0 and null ones are skipped.
		ins("T_CARE_INSU_BILL_04_EMER", key + ", CARESERVICE_KBN_CD, REC_NO, COL_021, COL_022, COL_023, COL_024, COL_025",
				k + "'15', '99', 500, 0, null, 30, null");
		ins("T_CARE_INSU_BILL_04_MEDICAL", key + ", PARENT_SERVICE_KBN_CD, SICK_NAME, COL_009, COL_010, COL_011,"
				+ " SERVICE_CUSTOM_FLAG, SERVICE_ID", k + "'15', '肺炎', 'M001', 250, 1, 0, 'M1'");
		// Base amounts: 250 units and user cost 250, with expense costs 10, 20 and 40 summing to
		// the medical subtotal's 70.
		ins("T_CARE_INSU_BILL_04_BASE", key + ", CARESERVICE_KBN_CD, INSU_MEDICAL_POINT, INSU_MEDICAL_USER_COST,"
				+ " EXPENSE1_MEDICAL_USER_COST, EXPENSE2_MEDICAL_USER_COST, EXPENSE3_MEDICAL_USER_COST",
				k + "'15', 250, 250, 10, 20, 40");
		String sch = "CAREOFFICE_ID, USER_ID_CAREUSER, SERVICE_KBN, CARESERVICE_KBN_CD, CARESERVICE_DATE, SERVICE_ID,"
				+ " CARESERVICE_COL_CD, CARESERVICE_COMP_KBN, CARESERVICE_RESULT, CARESERVICE_TIME_FROM, CARESERVICE_TIME_TO";
		String s = "'C1', 'U1', '50', '15', ";
		// 日数: 同じ行の重複は1日、中止(C)は数えない → 3日
		for (String d : new String[] {"05", "12", "12", "19"}) {
			// The two day-12 rows count once, so X1 covers days 5, 12 and 19.
			ins("T_USER_SCHEDULE_CARE_04", sch, s + "'202403" + d + "', 'X1', 'X001', '4', '1', null, null");
		}
		// A result of 'C' is not counted, so day 26 adds nothing.
		ins("T_USER_SCHEDULE_CARE_04", sch, s + "'20240326', 'X1', 'X001', '4', 'C', null, null");
		// 回数: 2 + 1 → 3回
		ins("T_USER_SCHEDULE_CARE_04", sch, s + "'20240306', 'X2', 'X002', '2', '2', null, null");
		ins("T_USER_SCHEDULE_CARE_04", sch, s + "'20240313', 'X2', 'X002', '2', '1', null, null");
		// 時間: 10:00〜11:29 に1分足して 90分 → 1.5時間
		ins("T_USER_SCHEDULE_CARE_04", sch, s + "'20240307', 'X3', 'X003', '3', '1', '20240307100000', '20240307112900'");
	}

	/**
	 * ALL（請求設定: 消費税は合計で計算 INFO_8=1、切上げ INFO_7=1）。
	 */
	@Test
	public void allBuildsDetailsSubtotalsAndTotal() throws Exception {
		loadClaim();
		BillInfoUserStatus status = entry();
		// With no output flag set, entry starts at make count 1.
		assertEquals("1", status.getMake_count());
		// ALL builds every detail, subtotal and total table in one call.
		new UserBillProcess().createData(params(), status, CREATE.ALL);

		// 介護: 500単位×4日 = 2000、短期の食費: 1000×3日 = 3000
		assertEquals(Arrays.asList("10|15|15|1111|500|通所介護Ⅰ|1|4|4|null|2000", "10|21|59|2111|1000|食費|2|4|3|null|3000"),
				lines("select DATA_KBN, PARENT_SERVICE_KBN_CD, SERVICE_KBN_CD, SERVICE_COL_CD, POINT, SERVICE_COL_NAME,"
						+ " POINT_KBN, COMP_KBN, SERVICE_DAYS, SERVICE_COUNT, POINT_TOTAL from T_USER_BILL_DETAIL_CARE"
						+ " where ORG_ID = 'C1' and USER_ID = 'U1' and SERVICE_DATE = '202403' and MAKE_COUNT = 1 order by SERVICE_KBN_CD"));
		// 緊急: 0 と空の欄は行にならない。04 は区分41にない → 名称なし
		assertEquals(Arrays.asList("20|15|01|緊急時治療管理|500", "20|15|04|null|30"),
				lines("select DATA_KBN, SERVICE_KBN_CD, SERVICE_COL_CD, SERVICE_COL_NAME, POINT from T_USER_BILL_DETAIL_EMER"
						+ " where MAKE_COUNT = 1 order by SERVICE_COL_CD"));
		// 医療: 組合せ区分2 → 回数、250×1
		assertEquals(Arrays.asList("20|15|肺炎|M001|250|特定治療|2|null|1|250"),
				lines("select DATA_KBN, SERVICE_KBN_CD, SICK_NAME, SERVICE_COL_CD, POINT, SERVICE_COL_NAME, COMP_KBN,"
						+ " SERVICE_DAYS, SERVICE_COUNT, POINT_TOTAL from T_USER_BILL_DETAIL_MEDICAL where MAKE_COUNT = 1"));
		// 保険外（税は合計で計算するので単価のまま）: 500×3日 = 1500、105×3回 = 315、1002×1.5時間 = 1503
		assertEquals(Arrays.asList("51|15|X001|昼食|500|3|null|null|1500|2|0", "52|15|X002|おむつ|105|null|3|null|315|1|0",
				"51|15|X003|付添|1002|null|null|1.5|1503|3|0"),
				lines("select DATA_KBN, PARENT_SERVICE_KBN_CD, SERVICE_COL_CD, SERVICE_COL_NAME, POINT, SERVICE_DAYS,"
						+ " SERVICE_COUNT, SERVICE_TIME, POINT_TOTAL, TAX_KBN, TAX from T_USER_BILL_DETAIL_UNINSU"
						+ " where MAKE_COUNT = 1 order by SERVICE_COL_CD"));

		// 介護 15: 単価 10.72、限度超過 2000 - 1900 = 100単位、総費用 trunc(2000×10.72) = 21440、
		//   利用者負担 2144 + trunc(100×10.72) = 3216、実費 101 + 20 = 121、控除 trunc((3216 + 121)×0.5) = 1668
		// 短期 59: 費用 3000、負担 1170、実費 50 + 11 = 61、控除 trunc(1231×0.3) = 369
		// 医療 20: 250単位×10 = 2500、負担 250、実費 10 + 20 + 40 = 70
		// 保険外: 51 = 1500 + 1503 = 3003、52 = 315
		assertEquals(Arrays.asList(
				"10|15|15|通所|1|2000|10.72|100|21440|3216|121|1668",
				"10|21|59|【短期】特定入所者サービス|2|3000|1|0|3000|1170|61|369",
				"20|15|15|【通所】特定治療・特別療養|null|250|10|0|2500|250|70|0",
				"51|15|ZZ|通所|null|3003|1|0|3003|3003|0|0",
				"52|15|ZZ|通所|null|315|1|0|315|315|0|0"),
				lines("select DATA_KBN, PARENT_SERVICE_KBN_CD, SERVICE_KBN_CD, PARENT_SERVICE_KBN_NAME, POINT_KBN, POINT_TOTAL,"
						+ " POINT_RATE, OVER_POINT, COST_ALL, COST_USER, COST_EXPENSE, MEDICAL_DEDUCTION from T_USER_BILL_SUBTOTAL"
						+ " where ORG_ID = 'C1' and USER_ID = 'U1' and MAKE_COUNT = 1 order by DATA_KBN, SERVICE_KBN_CD"));

		// 課税 3003、非課税 (3216 + 121) + (1170 + 61) + (250 + 70) + 315 = 5203、計 8206、
		// 税 ceil(3003×0.1 = 300.3) = 301、合計 8507、控除 1668 + 369 = 2037
		assertEquals(Arrays.asList("3003|5203|0|0|8206|301|8507|1|2037|null|1|1"), totals(1));
	}

	/**
	 * 個別に消費税を計算する設定（INFO_8=2、切捨て INFO_7=2）では、保険外の明細に税が入り、合計は明細の税を積み上げる。
	 */
	@Test
	public void allWithTaxPerDetail() throws Exception {
		TestDb.exec("update M_BILL_SETTING_ORG set INFO_7 = '2', INFO_8 = '2'");
		loadClaim();
		new UserBillProcess().createData(params(), entry(), CREATE.ALL);

		// 昼食（税区分2）: 税 trunc(500×0.1) = 50、(500 + 50)×3 = 1650
		// おむつ（税区分1）: 合計に税なし 105×3 = 315、税欄は trunc(10.5) = 10
		// 付添（税区分3）: 税 trunc(100.2) = 100、(1002 + 100)×1.5 = 1653
		assertEquals(Arrays.asList("51|1650|50", "52|315|10", "51|1653|100"),
				lines("select DATA_KBN, POINT_TOTAL, TAX from T_USER_BILL_DETAIL_UNINSU where MAKE_COUNT = 1 order by SERVICE_COL_CD"));
		// 税 50×3日 + 100×1.5時間 = 300、課税 (1650 + 1653) - 300 = 3003、非課税 5203、計 8206、合計 8506
		assertEquals(Arrays.asList("3003|5203|0|0|8206|300|8506|1|2037|null|2|2"), totals(1));
	}

	/**
	 * SUBTOTAL_FREE は手書きの無料分（59, 99）だけを作り直し、TOTAL は設定と画面の入力を変えて合計を作り直す。
	 */
	@Test
	public void subtotalFreeAndTotalAfterChange() throws Exception {
		loadClaim();
		BillInfoUserStatus status = entry();
		new UserBillProcess().createData(params(), status, CREATE.ALL);
		String free = "SERVICE_DATE, ORG_ID, USER_ID, MAKE_COUNT, DATA_KBN, POINT_TOTAL, TAX_KBN";
		// Hand-entered free rows for the same month and count: two of class 59 with tax kinds 2
		// and 1, and one of class 99 at -300.
		ins("T_USER_BILL_DETAIL_FREE", free, "'202403', 'C1', 'U1', 1, '59', 1000, '2'");
		ins("T_USER_BILL_DETAIL_FREE", free, "'202403', 'C1', 'U1', 1, '59', 200, '1'");
		ins("T_USER_BILL_DETAIL_FREE", free, "'202403', 'C1', 'U1', 1, '99', -300, '1'");

		new UserBillProcess().createData(params(), status, CREATE.SUBTOTAL_FREE);
		// Running SUBTOTAL_FREE a second time checks that it replaces its own rows instead of
		// adding more.
		new UserBillProcess().createData(params(), status, CREATE.SUBTOTAL_FREE);
		// 59: 1000 + 200 = 1200、99: -300。再実行しても1件ずつ、他の集計は残る
		assertEquals(Arrays.asList("59|ZZ|ZZ|1200|1|1200|1200|0|0", "99|ZZ|ZZ|-300|1|-300|-300|0|0"),
				lines("select DATA_KBN, PARENT_SERVICE_KBN_CD, SERVICE_KBN_CD, POINT_TOTAL, POINT_RATE, COST_ALL, COST_USER,"
						+ " COST_EXPENSE, MEDICAL_DEDUCTION from T_USER_BILL_SUBTOTAL where DATA_KBN in ('59', '99') order by DATA_KBN"));
		// Five subtotals from ALL plus the 59 and 99 rows make 7.
		assertEquals(7, TestDb.rows("select * from T_USER_BILL_SUBTOTAL").size());

		// 四捨五入に変更し、控除額と備考を入力
		TestDb.exec("update M_BILL_SETTING_ORG set INFO_7 = '3'");
		// Deduction and remark come from the parameters; "it's" carries a quote that must reach
		// BIKO unchanged.
		UserBillParameters p = params();
		p.setMedical_deduction("1500");
		p.setBiko("it's");
		// TOTAL recomputes the total from the current subtotals and setting. Class 59's 1000 (tax
		// kind 2) enters taxed and its 200 (tax kind 1) enters untaxed.
		new UserBillProcess().createData(p, status, CREATE.TOTAL);
		// 課税 3003 + 1000 = 4003、非課税 5203 + 200 = 5403、調整非課税 -300、計 9106、
		// 税 round(400.3) = 400、合計 9506、控除は入力の 1500
		assertEquals(Arrays.asList("4003|5403|0|-300|9106|400|9506|1|1500|it's|1|3"), totals(1));
	}

	/**
	 * 出力済みの請求を作り直すと作成回数が2になり、コピーの各モードが回数1の行を回数2へ写す。
	 */
	@Test
	public void copyModesCarryRowsToNewMakeCount() throws Exception {
		loadClaim();
		new UserBillProcess().createData(params(), entry(), CREATE.ALL);
		// An extra class 59 subtotal at count 1 lets the test check that SUBTOTAL_COPY leaves it
		// behind.
		ins("T_USER_BILL_SUBTOTAL", "SERVICE_DATE, ORG_ID, USER_ID, MAKE_COUNT, DATA_KBN, POINT_TOTAL",
				"'202403', 'C1', 'U1', 1, '59', 1000");
		// Marking the count-1 bill as output makes the next entry hand out make count 2.
		TestDb.exec("update T_BILL_INFO_USER_04 set OUTPUT_FLAG = '1'");
		BillInfoUserStatus status = entry();
		assertEquals("2", status.getMake_count());

		// Both copy modes take the status with count 2 and copy count-1 rows into it.
		new UserBillProcess().createData(params(), status, CREATE.DETAIL_COPY);
		new UserBillProcess().createData(params(), status, CREATE.SUBTOTAL_COPY);
		// 明細は 介護2・緊急2・医療1・保険外3、集計は 59 を除く5件
		String[][] copied = {
				{"T_USER_BILL_DETAIL_CARE", "SERVICE_KBN_CD, SERVICE_COL_CD, POINT, SERVICE_COL_NAME, SERVICE_DAYS, POINT_TOTAL", "2"},
				{"T_USER_BILL_DETAIL_EMER", "SERVICE_KBN_CD, SERVICE_COL_CD, SERVICE_COL_NAME, POINT", "2"},
				{"T_USER_BILL_DETAIL_MEDICAL", "SERVICE_KBN_CD, SICK_NAME, SERVICE_COL_CD, POINT, SERVICE_COUNT, POINT_TOTAL", "1"},
				{"T_USER_BILL_DETAIL_UNINSU", "DATA_KBN, SERVICE_COL_CD, POINT, SERVICE_TIME, POINT_TOTAL, TAX", "3"},
				{"T_USER_BILL_SUBTOTAL", "DATA_KBN, SERVICE_KBN_CD, POINT_TOTAL, POINT_RATE, COST_USER, MEDICAL_DEDUCTION", "5"}};
		for (String[] t : copied) {
			// Columns 4 to 6 are the first three listed for each table after SERVICE_DATE, ORG_ID
			// and USER_ID. The subtotal query drops class 59 so both counts compare over the same
			// rows.
			String sql = "select SERVICE_DATE, ORG_ID, USER_ID, " + t[1] + " from " + t[0] + " where MAKE_COUNT = %d"
					+ (t[0].endsWith("SUBTOTAL") ? " and DATA_KBN <> '59'" : "") + " order by 4, 5, 6";
			List<String> second = lines(String.format(sql, 2));
			assertEquals(t[0], Integer.parseInt(t[2]), second.size());
			// The same query at counts 1 and 2 must give identical lines, with the table name as
			// the message.
			assertEquals(t[0], lines(String.format(sql, 1)), second);
		}
		assertEquals(0, TestDb.rows("select * from T_USER_BILL_SUBTOTAL where MAKE_COUNT = 2 and DATA_KBN = '59'").size());
	}

	/**
	 * 必須の値が欠けると、DBに触れる前に UnitException になる（作成回数なしで明細が入ることはない）。
	 */
	@Test
	public void missingParameterFailsBeforeDatabaseWork() throws Exception {
		loadClaim();
		BillInfoUserStatus status = entry();
		// A status whose make count was never set must also be rejected.
		BillInfoUserStatus noCount = new BillInfoUserStatus();
		UserBillParameters noDate = params(), noOrg = params(), noUser = params();
		noDate.setCareServiceDate(null);
		noOrg.setOrgId(null);
		noUser.setUserId(null);
		// Cases: no parameters, no status, then missing service month, organization or user, then
		// a status without a make count.
		Object[][] cases = {{null, status}, {params(), null}, {noDate, status}, {noOrg, status}, {noUser, status},
				{params(), noCount}};
		for (Object[] c : cases) {
			try {
				new UserBillProcess().createData((UserBillParameters) c[0], (BillInfoUserStatus) c[1], CREATE.ALL);
				fail("UnitException expected");
			} catch (UnitException e) {
				// Each case must raise the same message.
				assertEquals("必須パラメタが未設定です。", e.getMessage());
			}
		}
		// No care detail rows exist afterwards, although loadClaim supplied a claim to build them
		// from.
		assertEquals(0, TestDb.rows("select * from T_USER_BILL_DETAIL_CARE").size());
	}

	/**
	 * (+) の外部結合: サービスコードのマスタにない介護の明細も、名称なしで明細行になる。
	 */
	@Test
	public void careDetailWithoutServiceMasterKeepsItsRow() throws Exception {
		// A detail with service S9, which no M_SERVICE_CD_CARE row defines.
		ins("T_CARE_INSU_BILL_04_DETAIL", "CAREOFFICE_ID, SERVICE_DATE, MAKE_COUNT, USER_ID, COL_007, COL_008, COL_009, COL_010,"
				+ " SERVICE_CUSTOM_FLAG, SERVICE_ID", "'C1', '202403', 1, 'U1', '15', '2222', 30, 4, 0, 'S9'");
		// Calls UserBillDetailDao.createDetail directly, without the full process and without
		// loadClaim.
		new UserBillDetailDao(params()).createDetail(entry());
		// 30単位×4日 = 120、組合せ区分がないので日数・回数は空
		assertEquals(Arrays.asList("S9|2222|30|null|null|null|null|120"),
				lines("select SERVICE_ID, SERVICE_COL_CD, POINT, SERVICE_COL_NAME, COMP_KBN, SERVICE_DAYS, SERVICE_COUNT,"
						+ " POINT_TOTAL from T_USER_BILL_DETAIL_CARE"));
	}

	/**
	 * Builds fresh parameters on each call, so a test can change one copy without affecting the
	 * others.
	 */
	private static UserBillParameters params() {
		UserBillParameters p = new UserBillParameters();
		p.setOrgId("C1");
		p.setCareofficeNo("1370000001");
		p.setCareServiceDate("202403");
		p.setUserId("U1");
		p.setCareServiceKbn("15");
		p.setBillKbn("10");
		return p;
	}

	private static BillInfoUserStatus entry() throws Exception {
		// Asks BillInfoUserDao.entryBillInfoUser for the style 04 status of C1 and U1 in 202403.
		// The tests see make count 1 at first and 2 after the count-1 bill is marked output.
		return BillInfoUserDao.entryBillInfoUser("04", null, "202403", "C1", "U1", "10");
	}

	/** 請求情報: 課税, 非課税, 調整課税, 調整非課税, 小計, 税, 合計, 控除フラグ, 控除額, 備考, 税計算区分, 端数区分 */
	private static List<String> totals(int makeCount) throws Exception {
		// Returns the twelve listed columns of each matching total row as one joined line.
		return lines("select SUBTOTAL_TAX, SUBTOTAL_TAXFREE, ADJUST_TAX, ADJUST_TAXFREE, SUBTOTAL_ADJUST, TAX, TOTAL,"
				+ " MEDICAL_DEDUCTION_FLAG, MEDICAL_DEDUCTION, BIKO, TAX_CALC_KBN, TAX_ROUNDINGOFF_KBN from T_USER_BILL_TOTAL"
				+ " where SERVICE_DATE = '202403' and ORG_ID = 'C1' and USER_ID = 'U1' and MAKE_COUNT = " + makeCount);
	}

	private static void ins(String table, String columns, String values) throws Exception {
		// Every insert gets REC_FROM and REC_TO through REC, so callers list only their own
		// columns.
		TestDb.exec("insert into " + table + " (" + columns + ", REC_FROM, REC_TO) values (" + values + REC);
	}

}
