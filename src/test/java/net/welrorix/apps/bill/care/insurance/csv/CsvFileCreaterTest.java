package net.welrorix.apps.bill.care.insurance.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.welrorix.apps.TestDb;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.util.DoText;
import net.welrorix.framework.web.download.DownloadInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CsvFileCreaterTest {

	/** The judging month that setJudgingDate makes: this month. */
	private static final String JUDGING = new SimpleDateFormat("yyyyMM").format(new Date());

	private static final String REC = "'20000101000000','99991231235959'";

	private static final String BASE = "COL_001,COL_003,COL_004,COL_007,COL_008,COL_033,COL_034,COL_035,COL_039,COL_040,"
			+ "COL_041,COL_044,COL_045,COL_046,COL_047,COL_051,COL_052,COL_053";

	@BeforeClass
	public static void openDb() throws SQLException {
		TestDb.open("csvFileCreater");
	}

	/**
	 * Office C01 (No. 1312345678), March 2024, style 3, output 2: U1's make count is 2 (its make
	 * count 1 rows stay out), U2's is 1. Public expense 12 is a target of service 21 and U2 has it
	 * (burden 12345678, beneficiary 1234567).
	 */
	@Before
	public void load() throws SQLException {
		TestDb.reset();
		TestDb.exec("insert into M_EXPENSE_SERVICE (EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,"
				+ "DATE_TO,REC_FROM,REC_TO) values ('E1','12','10','21','20000101000000','99991231235959'," + REC + ")",
				"insert into M_USER_EXPENSE (USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BURDENCD,BENEFICIARYCD,REC_FROM,REC_TO)"
				+ " values ('UE2','U2','12','12345678','1234567'," + REC + ")");
		// left from earlier runs: output 2 is cleared before the styles write it, output 1 stays out
		insu(2, "9");
		insu(1, "5");
		claim("03_BASE", "U1", 1, BASE, "'B0','202403','1312345678',null,null,7,7,7,0,0,0,0,0,0,0,0,0,0");
		claim("03_BASE", "U1", 2, BASE, "'B1','202403','1312345678',null,null,1000,9000,500,0,0,0,0,0,0,0,0,0,0");
		claim("03_BASE", "U2", 1, BASE,
				"'B2','202403','1312345678','12345678','1234567',2000,16000,1000,2000,2000,0,300,0,0,0,0,0,0");
		claim("03_DETAIL", "U1", 2, "COL_001,COL_007,COL_009,COL_018", "'D1','21',1000,'a \"b\" \u301C'");
		claim("03_DETAIL", "U2", 1, "COL_001,COL_009", "'D2',2000");
		claim("03_TOTAL", "U1", 2, "COL_001,COL_008", "'T1',10");
		claim("03_STAY", "U1", 2, "COL_001,COL_007,COL_012,COL_022,COL_023,COL_024,COL_026,COL_027,COL_029,COL_030,"
				+ "COL_032,COL_033", "'S1','99',0,3,4,5,6,0,0,0,0,0");
		claim("03_REDUC", "U2", 1, "COL_001,COL_009", "'R2',1");
	}

	/**
	 * U1 and U2 in style 3, over the network. Style 1 sums what style 3 wrote into
	 * T_CARE_INSU_BILL_01_INSU under output 2 (the leftover output-2 row is gone, 9 not counted):
	 * insurance U1 (make count 2) + U2: count 1+1 = 2, units 1000+2000 = 3000,
	 * total 034+035+040+041+046+047+052+053 = 9500 + 19000 = 28500, insured 034 9000+16000 = 25000,
	 * 040+046+052 0+2000 = 2000, 035+041+047+053 500+1000 = 1500, stays 1 (U1's '99' row) with
	 * 022 3, 024+027+030+033 5, 026+029+032 6, 023 4; expense 12 (U2 only): count 1, units of its slot (039)
	 * 2000, total 19000, 040 2000, service expense 044 300, no stay (0).
	 * Records: control, 2 style-1 rows, U1 base/detail/total/stay, U2 base/detail/reduction, end:
	 * count 2+4+3 = 9, end record number 11.
	 */
	@Test
	public void fileHoldsControlStyle1StyleRowsAndEnd() throws Exception {
		DownloadableCsvFile file = new CsvFileCreater(parameter("03", "U1:21:2", "U2:21:1")).createFile();

		// "S" + "202403" without "20" + last three of "1312345678"
		assertEquals("S2403678.CSV", file.getFileName());
		assertEquals("application/octet-stream", file.getContentType());
		String[] lines = lines(output(file));
		assertEquals(12, lines.length);
		assertEquals("1,1,0,9,711,0,0,1312345678,0,1," + JUDGING + ",0", lines[0]);
		assertStyle1(lines, 1,
				q("7111", "202403", "1312345678", "1", "00", "01", "2", "3000", "28500", "25000", "2000", "1500", "1",
						"0", "3", "5", "6", "4"),
				q("7111", "202403", "1312345678", "2", "12", "01", "1", "2000", "19000", "0", "2000", "0", "0", "0",
						"0", "0", "300", "0"));
		// base: 1-25 text, 26-27 0, 28 text, 29-56 0
		assertEquals("2,4," + q("B1", "", "202403", "1312345678") + "," + n(21, "") + "," + n(2, "0") + ",\"\","
				+ n(4, "0") + "," + q("1000", "9000", "500") + "," + n(21, "0"), lines[3]);
		// detail: 1-8 text, 9-17 0, 18 text (quotes doubled, WAVE DASH as MS932's FULLWIDTH TILDE)
		assertEquals("2,5," + q("D1", "", "", "", "", "", "21", "", "1000") + "," + n(8, "0") + ",\"a \"\"b\"\" \uFF5E\"",
				lines[4]);
		// total: 1-7 text, 8-38 0
		assertEquals("2,6," + q("T1") + "," + n(6, "") + ",\"10\"," + n(30, "0"), lines[5]);
		// stay: 1-9 text, 10-33 0
		assertEquals("2,7," + q("S1", "", "", "", "", "", "99", "", "") + "," + n(12, "0") + ","
				+ q("3", "4", "5", "0", "6") + "," + n(7, "0"), lines[6]);
		assertEquals("2,8," + q("B2", "", "202403", "1312345678", "", "", "12345678", "1234567") + "," + n(17, "")
				+ "," + n(2, "0") + ",\"\"," + n(4, "0") + "," + q("2000", "16000", "1000", "0", "0", "0", "2000",
						"2000", "0", "0", "0", "300") + "," + n(12, "0"), lines[7]);
		assertEquals("2,9," + q("D2", "", "", "", "", "", "", "", "2000") + "," + n(8, "0") + ",\"\"", lines[8]);
		// reduction: 1-6 text, 7 '0', 8 text, 9-11 0, 12 text
		assertEquals("2,10," + q("R2", "", "", "", "", "", "0", "", "1", "0", "0", ""), lines[9]);
		assertEquals("3,11", lines[10]);
		assertEquals("", lines[11]);
	}

	/**
	 * Style 8 asked before style 3: U3 (service 51, style 8, make count 1 of output 2) comes right
	 * after the style-1 rows, then style 3's users. Style 8's insurance summary (same '7111' columns)
	 * joins style 3's in style 1: count 2+1 = 3, units 3000+400 = 3400, total 28500+3600+400 = 32500,
	 * insured 25000+3600 = 28600, 040.. 2000, 035.. 1500+400 = 1900. Count 2+1+7 = 10.
	 */
	@Test
	public void secondStyleFollowsInRequestedOrder() throws Exception {
		TestDb.exec("insert into M_EXPENSE_SERVICE (EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,"
				+ "DATE_TO,REC_FROM,REC_TO) values ('E2','12','10','51','20000101000000','99991231235959'," + REC + ")");
		claim("08_BASE", "U3", 1, BASE, "'P3','202403','1312345678',null,null,400,3600,400,0,0,0,0,0,0,0,0,0,0");
		Parameter4CreateCsv p = parameter("08", "U1:21:2", "U2:21:1", "U3:51:1");
		p.addTargetStyle("03");

		String[] lines = lines(output(new CsvFileCreater(p).createFile()));
		assertEquals(13, lines.length);
		assertEquals("1,1,0,10,711,0,0,1312345678,0,1," + JUDGING + ",0", lines[0]);
		assertStyle1(lines, 1,
				q("7111", "202403", "1312345678", "1", "00", "01", "3", "3400", "32500", "28600", "2000", "1900", "1",
						"0", "3", "5", "6", "4"),
				q("7111", "202403", "1312345678", "2", "12", "01", "1", "2000", "19000", "0", "2000", "0", "0", "0",
						"0", "0", "300", "0"));
		assertEquals("2,4," + q("P3", "", "202403", "1312345678") + "," + n(21, "") + "," + n(2, "0") + ",\"\","
				+ n(4, "0") + "," + q("400", "3600", "400") + "," + n(21, "0"), lines[3]);
		assertEquals("2,5,\"B1\",", lines[4].substring(0, 9));
		assertEquals("3,12", lines[11]);
	}

	/**
	 * U2 also has public expense 10 (burden 10345678, beneficiary 7654321) in the base's second slot
	 * with 1500 units: each expense's style-1 row counts its own slot's units, 2000 and 1500.
	 */
	@Test
	public void eachExpenseRowCountsItsOwnUnits() throws Exception {
		TestDb.exec("insert into M_EXPENSE_SERVICE (EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,"
				+ "DATE_TO,REC_FROM,REC_TO) values ('E3','10','10','21','20000101000000','99991231235959'," + REC + ")",
				"insert into M_USER_EXPENSE (USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BURDENCD,BENEFICIARYCD,REC_FROM,REC_TO)"
				+ " values ('UE3','U2','10','10345678','7654321'," + REC + ")",
				"update T_CARE_INSU_BILL_03_BASE set COL_009 = '10345678', COL_010 = '7654321', COL_045 = 1500"
				+ " where USER_ID = 'U2'");

		String[] lines = lines(output(new CsvFileCreater(parameter("03", "U1:21:2", "U2:21:1")).createFile()));
		assertStyle1(lines, 1,
				q("7111", "202403", "1312345678", "1", "00", "01", "2", "3000", "28500", "25000", "2000", "1500", "1",
						"0", "3", "5", "6", "4"),
				q("7111", "202403", "1312345678", "2", "12", "01", "1", "2000", "19000", "0", "2000", "0", "0", "0",
						"0", "0", "300", "0"),
				q("7111", "202403", "1312345678", "2", "10", "00", "1", "1500", "19000", "0", "0", "0", "0", "0",
						"0", "0", "0", "0"));
	}

	/**
	 * U2 holds public expense 12 twice, a second certificate (burden 12999999) in the base's second
	 * slot with 1500 units and 500 billed; U4 (style 4, service 22) likewise, slots of 100 and 50
	 * billed, record units 1000 and total 10000. Each record counts once in the expense-12 row, its
	 * slots' bills added: count 1+1 = 2, units 2000+1500 (style 3: its slots) + 1000 = 4500,
	 * total 19500+10000 = 29500, 040.. 2500+150 = 2650, service expense 300.
	 */
	@Test
	public void aRecordWithAnExpenseInTwoSlotsCountsOnce() throws Exception {
		String expense = "insert into M_USER_EXPENSE (USER_EXPENSE_ID,USER_ID,EXPENSE_KBN,BURDENCD,BENEFICIARYCD,REC_FROM,"
				+ "REC_TO) values ";
		TestDb.exec("insert into M_EXPENSE_SERVICE (EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,"
				+ "DATE_TO,REC_FROM,REC_TO) values ('E4','12','10','22','20000101000000','99991231235959'," + REC + ")",
				expense + "('UE4','U2','12','12999999','7654321'," + REC + ")",
				expense + "('UE5','U4','12','12345678','1234567'," + REC + ")",
				expense + "('UE6','U4','12','12999999','7654321'," + REC + ")");
		TestDb.exec("update T_CARE_INSU_BILL_03_BASE set COL_009 = '12999999', COL_010 = '7654321', COL_045 = 1500,"
				+ " COL_046 = 500 where USER_ID = 'U2'");
		StringBuilder cols = new StringBuilder("COL_001,COL_003,COL_004,COL_007,COL_008,COL_009,COL_010,INSU_MEDICAL_POINT,"
				+ "INSU_MEDICAL_USER_COST,EXPENSE1_MEDICAL_USER_COST,EXPENSE2_MEDICAL_USER_COST,EXPENSE3_MEDICAL_USER_COST");
		StringBuilder values = new StringBuilder("'B4','202403','1312345678','12345678','1234567','12999999','7654321',0,0,0,0,0");
		for (int col = 33; col <= 56; col++) {
			cols.append(",COL_0").append(col);
			values.append(col == 33 ? ",1000" : col == 34 ? ",9850" : col == 40 ? ",100" : col == 46 ? ",50" : ",0");
		}
		claim("04_BASE", "U4", 1, cols.toString(), values.toString());
		Parameter4CreateCsv p = parameter("03", "U2:21:1", "U4:22:1");
		p.addTargetStyle("04");

		String[] lines = lines(output(new CsvFileCreater(p).createFile()));
		assertEquals("2,3," + q("7111", "202403", "1312345678", "2", "12", "01", "2", "4500", "29500", "0", "2650", "0",
				"0", "0", "0", "0", "300", "0"), lines[2]);
	}

	@Test
	public void setMediaTypeTakesOnlyTheFourMedia() {
		Parameter4CreateCsv p = new Parameter4CreateCsv();
		p.setMediaType(Parameter4CreateCsv.MEDIA_TYPE_FLOPPY);
		assertEquals("4", p.getMediaType());
		for (int type : new int[] { 0, 5 }) {
			try {
				p.setMediaType(type);
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals("媒体区分が不正です", e.getMessage());
			}
		}
		assertEquals("4", p.getMediaType());
	}

	/** As the program builds it: one parameter per "user:service kind:make count", output 2, network, the judging month, the given style. */
	private static Parameter4CreateCsv parameter(String style, String... users) throws Exception {
		ArrayList<BillParameters> list = new ArrayList<BillParameters>();
		for (String user : users) {
			BillParameters b = new BillParameters();
			b.setCareOffice("C01");
			b.setCareofficeNo("1312345678");
			b.setCareServiceDate("202403");
			b.setUserId(user.split(":")[0]);
			b.setCareServiceKbn(user.split(":")[1]);
			b.setBillKbn("10");
			b.setMakeCount(user.split(":")[2]);
			b.setOutputCount("2");
			list.add(b);
		}
		Parameter4CreateCsv p = new Parameter4CreateCsv();
		p.setParameter(list);
		p.setMediaType(Parameter4CreateCsv.MEDIA_TYPE_NETWORK);
		p.setJudgingDate("202403");
		p.addTargetStyle(style);
		return p;
	}

	/** What DownloadServlet.outputData writes: the header, then the rows, each through toShiftJISSymbol in MS932. */
	private static String output(DownloadInfo info) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String head = info.getHeader();
		if (head != null) out.write(DoText.toShiftJISSymbol(head).getBytes("MS932"));
		while (info.hasNext()) {
			out.write(DoText.toShiftJISSymbol(info.getRowData()).getBytes("MS932"));
		}
		return new String(out.toByteArray(), "MS932");
	}

	/** CRLF lines; the text ends with CRLF, so the last is empty. */
	private static String[] lines(String text) {
		assertEquals(-1, text.replace("\r\n", "").indexOf('\n'));
		return text.split("\r\n", -1);
	}

	/** The style-1 rows from record 2 on, in either order (the summary has no order). */
	private static void assertStyle1(String[] lines, int from, String... rows) {
		List<String> actual = new ArrayList<String>();
		for (int i = 0; i < rows.length; i++) {
			assertEquals("2," + (from + 1 + i) + ",", lines[from + i].substring(0, 4));
			actual.add(lines[from + i].substring(4));
		}
		List<String> expected = new ArrayList<String>(Arrays.asList(rows));
		Collections.sort(actual);
		Collections.sort(expected);
		assertEquals(expected, actual);
	}

	private static String q(String... cells) {
		StringBuilder b = new StringBuilder();
		for (String c : cells) {
			b.append(b.length() == 0 ? "" : ",").append('"').append(c).append('"');
		}
		return b.toString();
	}

	private static String n(int count, String cell) {
		String[] cells = new String[count];
		Arrays.fill(cells, cell);
		return q(cells);
	}

	/** A style-1 row of the insurance summary, same group as style 3's, with this count. */
	private static void insu(int makeCount, String count) throws SQLException {
		TestDb.exec("insert into T_CARE_INSU_BILL_01_INSU (CAREOFFICE_ID,SERVICE_DATE,MAKE_COUNT,USER_ID,INSU_KBN_CD,"
				+ "EXPENSE_NO,COL_001,COL_002,COL_003,COL_004,COL_005,COL_006,COL_007,REC_FROM,REC_TO) values ('C01',"
				+ "'202403'," + makeCount + ",'U1','1','00','7111','202403','1312345678','1','00','01'," + count + "," + REC
				+ ")");
	}

	private static void claim(String table, String user, int makeCount, String cols, String values) throws SQLException {
		TestDb.exec("insert into T_CARE_INSU_BILL_" + table + " (CAREOFFICE_ID,SERVICE_DATE,MAKE_COUNT,USER_ID,REC_FROM,"
				+ "REC_TO," + cols + ") values ('C01','202403'," + makeCount + ",'" + user + "'," + REC + "," + values + ")");
	}
}
