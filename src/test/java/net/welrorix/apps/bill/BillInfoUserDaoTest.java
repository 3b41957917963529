/*
 * Tests the per-user and per-office billing status DAOs against a test database that is opened
 * once for the class and reset at the start of each test. The per-user test calls
 * entryBillInfoUser repeatedly with one fixed key (style 03, month 202404, office OF1, user U1,
 * kind 10). After each call it checks the returned status and make count, and also the rows left
 * in T_BILL_INFO_USER_03, so its calls depend on running in the shown order. The per-office test
 * inserts two rows that differ only in output count, then reads one back using a record whose
 * output and make counts are cleared.
 */
package net.welrorix.apps.bill;

import static java.util.Arrays.asList;
import static net.welrorix.apps.TestDb.lines;
import static org.junit.Assert.assertEquals;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillInfoUserStatus.ACTION;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 利用者毎の請求状態（entryBillInfoUser）と事業所毎の請求状態（BillInfoCareofficeDao）。
 */
public class BillInfoUserDaoTest {

	/**
	 * Rows come back ordered by make count, so the expected lists compare in a fixed order; an
	 * unoutput row shows OUTPUT_ACT as null.
	 */
	private static final String USERS = "select SERVICE_DATE, CAREOFFICE_ID, USER_ID, BILL_KBN, MAKE_COUNT, OUTPUT_FLAG,"
			+ " OUTPUT_ACT from T_BILL_INFO_USER_03 order by MAKE_COUNT";

	@BeforeClass
	public static void openDb() throws Exception {
		TestDb.open("billinfouser");
	}

	/**
	 * Every call uses the same style, month, office, user and kind, so repeated calls act on the
	 * same rows.
	 */
	private static BillInfoUserStatus entry() throws Exception {
		return BillInfoUserDao.entryBillInfoUser("03", null, "202404", "OF1", "U1", "10");
	}

	/**
	 * 初回は NEW（作成回数 1、未出力）、出力前の再作成は UPDATE（同じ行）、出力後は COUNTUP（作成回数 2 の新しい行）。
	 */
	@Test
	public void entryBillInfoUser() throws Exception {
		TestDb.reset();
		BillInfoUserStatus status = entry();
		assertEquals(ACTION.NEW + "|1", status.getStatus() + "|" + status.getMake_count());
		assertEquals(asList("202404|OF1|U1|10|1|0|null"), lines(USERS));

		status = entry();
		assertEquals(ACTION.UPDATE + "|1", status.getStatus() + "|" + status.getMake_count());
		assertEquals(asList("202404|OF1|U1|10|1|0|null"), lines(USERS));

		// Marking every row as output turns the next entry into a count-up: the output row stays
		// at make count 1 and a new unoutput row with make count 2 is added.
		TestDb.exec("update T_BILL_INFO_USER_03 set OUTPUT_FLAG = '1', OUTPUT_ACT = '1'");
		status = entry();
		assertEquals(ACTION.COUNTUP + "|2", status.getStatus() + "|" + status.getMake_count());
		assertEquals(asList("202404|OF1|U1|10|1|1|1", "202404|OF1|U1|10|2|0|null"), lines(USERS));

		// 次は最大の作成回数 2（未出力）の行を見て UPDATE
		status = entry();
		assertEquals(ACTION.UPDATE + "|2", status.getStatus() + "|" + status.getMake_count());
	}

	/**
	 * 事業所毎の請求状態は、同じキーの中で出力回数が最大の行を返す。
	 */
	@Test
	public void careofficeStatusIsTheHighestOutputCount() throws Exception {
		TestDb.reset();
		BillInfoCareofficeDao dao = new BillInfoCareofficeDao(null);
		BillInfoCareoffice record = new BillInfoCareoffice();
		record.setService_date("202404");
		record.setCareoffice_no("1370100011");
		record.setCareoffice_id("OF1");
		record.setBill_kbn("10");
		record.setUser_id("U1");
		record.setMake_count("1");
		for (String outputCount : new String[] { "1", "2" }) {
			record.setOutput_count(outputCount);
			dao.insert("03", record);
		}
		// With output and make counts cleared only the key fields remain, so the result shows
		// which of the two inserted rows the DAO picks: output 2, make 1.
		record.setOutput_count(null);
		record.setMake_count(null);
		BillInfoCareoffice found = dao.getBillInfoCareoffice("03", record);
		assertEquals("2|1", found.getOutput_count() + "|" + found.getMake_count());
	}
}
