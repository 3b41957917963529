package net.welrorix.framework.web.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.welrorix.apps.TestDb;

import org.junit.BeforeClass;
import org.junit.Test;

public class PortalKbnTest {

	private static final String INS = "insert into M_KBN_PORTAL (KBN_GROUP_ID, KBN_ID, KBN_NAME, RESERVE_COL_1, RESERVE_COL_2,"
			+ " SORT, DATE_FROM, DATE_TO, REC_FROM, REC_TO, DEL_DATE) values (";

	/** Valid for every date, and as a record now. */
	private static final String ALWAYS = "'19000101000000', '99991231235959', '20000101000000', '99991231235959', null)";

	/** PortalKbn loads M_KBN_PORTAL once, at its first getInstance: the rows go in before. */
	@BeforeClass
	public static void load() throws Exception {
		TestDb.open("fwPortalKbn");
		TestDb.exec(
				// eras (group 49); SORT 9 < 10 < 11 only as numbers
				INS + "'49', '3', '昭和', '19261225', '19890107', '9', " + ALWAYS,
				INS + "'49', '5', '令和', '20190501', '99991231', '11', " + ALWAYS,
				INS + "'49', '4', '平成', '19890108', '20190430', '10', " + ALWAYS,
				// code 11 in two date ranges; 12 no longer a record; 13 deleted
				INS + "'16', '11', '訪問介護旧', null, null, '1', '20230401000000', '20240331235959', '20000101000000', '99991231235959', null)",
				INS + "'16', '11', '訪問介護', null, null, '2', '20240401000000', '99991231235959', '20000101000000', '99991231235959', null)",
				INS + "'16', '12', '通所介護', null, null, '3', '19000101000000', '99991231235959', '20000101000000', '20200101000000', null)",
				INS + "'16', '13', '短期入所', null, null, '4', " + ALWAYS.replace("null)", "'20240101000000')"));
	}

	/**
	 * SimpleDateFormat gives midnight of that day in the default time zone.
	 */
	private static Date d(String yyyyMMdd) throws Exception {
		return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
	}

	@Test
	public void codeValidOnlyWithinItsDateAndRecordRanges() throws Exception {
		PortalKbn kbn = PortalKbn.getInstance();
		// 20240331 lies in the old row's DATE_FROM..DATE_TO range and 20240401 in the new one, so
		// the same code picks its row by the date.
		assertEquals("訪問介護旧", kbn.getCode("16", "11", d("20240331")).getName());
		assertEquals("訪問介護", kbn.getCode("16", "11", d("20240401")).getName());
		// before the first range: a new, empty Classification
		assertNull(kbn.getCode("16", "11", d("20230331")).getName());
		// record range ended in 2020
		assertNull(kbn.getCode("16", "12").getName());
		Map<String, Classification> group = kbn.getGroup("16", d("20240401"));
		// 13 is left out because DEL_DATE is set, and 12 because its record range ended, so only
		// 11 remains, under the name valid on that date.
		assertEquals("[11]", group.keySet().toString());
		assertEquals("訪問介護", group.get("11").getName());
	}

	@Test
	public void eraOfDateAndYearWithinIt() throws Exception {
		assertEquals("令和", EraUtils.getEra(d("20190501")));
		assertEquals("平成", EraUtils.getEra(d("20190430")));
		// 2019 - 1989 + 1; 2019 - 2019 + 1; 2020 - 2019 + 1 (calendar years, not full years)
		assertEquals(31, EraUtils.getEraLength(d("20190430")));
		assertEquals(1, EraUtils.getEraLength(d("20190501")));
		assertEquals(2, EraUtils.getEraLength(d("20200101")));
		// before every era: none, and 1800 - 1 + 1 from year 1 is capped at 99
		assertNull(EraUtils.getEra(d("18000101")));
		assertEquals(99, EraUtils.getEraLength(d("18000101")));
	}

	@Test
	public void eraDateToCalendarDate() throws Exception {
		// 令和2年3月4日: 2019-01-01 + 1 year + 2 months + 3 days
		assertEquals(d("20200304"), EraUtils.toAd("5", 2, 3, 4));
		// 平成31年4月30日: 1989-01-01 + 30 years + 3 months + 29 days
		assertEquals(d("20190430"), EraUtils.toAd("4", 31, 4, 30));
	}

}
