/*
 * Checks the long-stay in/out summary read. Rows of T_UNIT_USAGE for user U1 are tied to office C1
 * through building unit BU1, whose top unit TOP1 maps to C1. getInOutInfo4Long reads them for
 * February 2024, then CareOfficeUserDao.repack turns the result into CareOfficeUser objects, and
 * the first one is checked for stay start, stay days, away days and in and out kinds.
 */
package net.welrorix.apps.bill.care.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.CareOfficeUserDao;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 前処理の入退所情報（様式08・09、SelectT_USER_SCHEDULE_CARE2longspanImpl）を、Preprocessor と同じく
 * PreprocessorDao.getInOutInfo4Long と CareOfficeUserDao.repack で読む。
 */
public class PreprocessorDaoTest {

	/**
	 * Closes each insert with a record validity range wide enough to cover the tested month.
	 */
	private static final String REC = ", '19000101000000', '20991231235959')";

	@BeforeClass
	public static void openDb() throws Exception {
		TestDb.open("preprocessor");
	}

	/**
	 * 月末をまたぐ滞在: 2024年2月（うるう年、月末29日）は月内に切り詰めて日数を数え、月末を越えて続くので
	 * 退所日と退所区分は空になる。
	 */
	@Test
	public void longStayCountsDaysOfTheMonthAcrossItsEnd() throws Exception {
		TestDb.exec("insert into M_BUILUNIT (BUILUNIT_ID, TOP_PUNIT_ID, REC_FROM, REC_TO) values ('BU1', 'TOP1'" + REC,
				"insert into R_BUILUNIT_TO_CAREOFFICE (BUILUNIT_ID, CAREOFFICE_ID, DATE_FROM, DATE_TO, REC_FROM, REC_TO)"
						+ " values ('TOP1', 'C1', '19000101000000', '20991231235959'" + REC);
		// Three periods: one running from January into February, an away span flagged with over
		// kind 1 that has no in or out kind, and one running past February's end into March.
		usage("20240120", "20240205", 0, "1", "2");
		usage("20240210", "20240214", 1, null, null);
		usage("20240220", "20240310", 0, "3", "4");

		BillParameters p = new BillParameters();
		p.setCareOffice("C1");
		p.setCareServiceDate("202402");
		p.setUserId("U1");
		p.setCareServiceKbn("21");
		CareOfficeUser u = new CareOfficeUserDao(null).repack(new PreprocessorDao(null).getInOutInfo4Long(p))[0];

		// 入所 0201〜0205 = 5日 + 0220〜0229 = 10日 → 15日、外泊 0214 - 0210 - 1 = 3日 → 滞在 12日
		assertEquals("20240120", u.getStay_date_from());
		assertNull(u.getStay_date_to());
		assertEquals("12", u.getStay_days());
		assertEquals("3", u.getInterval_days());
		assertNull(u.getOut_kbn());
		// 入所区分は最後の期間（終了日 20240310）の行から
		assertEquals("3", u.getIn_kbn());
	}

	/**
	 * A null in or out kind is written as an SQL null rather than a quoted string.
	 */
	private static void usage(String from, String to, int over, String in, String out) throws Exception {
		TestDb.exec("insert into T_UNIT_USAGE (USER_ID, BUILUNIT_ID, CARESERVICE_KBN_CD, CARESERVICE_COL_CD, DATE_FROM, DATE_TO,"
				+ " OVER_KBN, IN_KBN, OUT_KBN, REC_FROM, REC_TO) values ('U1', 'BU1', '59', '2111', '" + from + "', '" + to
				+ "', " + over + ", " + (in == null ? "null" : "'" + in + "'") + ", " + (out == null ? "null" : "'" + out + "'") + REC);
	}
}
