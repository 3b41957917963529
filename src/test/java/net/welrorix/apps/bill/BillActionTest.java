package net.welrorix.apps.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.naming.Context;

import net.welrorix.apps.TestDb;
import net.welrorix.framework.web.WebApp;
import oraclestub.OracleStandInDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The billing action in the started program, on the README's example input (style 3, office C1,
 * user U1, April 2024), reached as its users reach it: a POST to NavigationServlet.
 */
public class BillActionTest {

	/**
	 * Shared by every test in the class. The tests post against the same database, so rows one
	 * test writes are still there for the next.
	 */
	private static WebApp app;

	@BeforeClass
	public static void start() throws Exception {
		TestDb.open("billAction");
		String script = new String(Files.readAllBytes(Paths.get("src/test/resources/bill-example.sql")),
				StandardCharsets.UTF_8);
		// Whole-line -- comments are removed before splitting, so a semicolon inside a comment
		// cannot cut a statement. Statements are split only where a semicolon ends a line.
		TestDb.exec(script.replaceAll("(?m)^--.*$", "").trim().split(";\\s*\n"));
		// the program finds the database in Jetty's JNDI, not in the stand-in's one of plain tests
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty(Context.URL_PKG_PREFIXES);
		OracleStandInDataSource ds = new OracleStandInDataSource();
		// The name after mem: matches the one given to TestDb.open, so the started program reads
		// the rows the script loaded.
		ds.setUrl("jdbc:oraclestub:mem:billAction");
		app = new WebApp(ds);
	}

	@AfterClass
	public static void stop() throws Exception {
		app.stop();
	}

	/**
	 * The fixed fields are the README's example. more holds further name, value pairs and is
	 * appended after them, so an odd count would leave a name without a value.
	 */
	private HttpURLConnection bill(String doAction, String... more) throws Exception {
		String[] form = { "navigateTo", "BillAction", "doAction", doAction, "careOffice", "C1", "careofficeNo",
				"1370100011", "userId", "U1", "careServiceKbn", "21", "style", "03", "billKbn", "10" };
		String[] all = new String[form.length + more.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		return app.post("/navigation", all);
	}

	/**
	 * Create, then create again before output (UPDATE: each step clears its rows and writes them
	 * anew, and the summary counts what it writes), then the CSV with this month as its judging month.
	 */
	@Test
	public void createWritesClaimAndUserBillThenCsvDownloadsThem() throws Exception {
		HttpURLConnection con = bill("create", "careServiceDate", "202404");
		String summary = new String(WebApp.body(con), StandardCharsets.UTF_8);
		// The body is the assertion message, so a failure shows what the program answered.
		assertEquals(summary, 200, con.getResponseCode());
		assertTrue(summary, summary.startsWith("user=U1 status=NEW make_count=1 style03="));
		assertEquals(1, TestDb.rows("select * from T_CARE_INSU_BILL_03_BASE where USER_ID = 'U1' and MAKE_COUNT = 1").size());
		assertEquals(1, TestDb.rows("select * from T_USER_BILL_TOTAL where USER_ID = 'U1' and MAKE_COUNT = 1").size());
		con = bill("create", "careServiceDate", "202404");
		// A second create before any output must give the same summary with only NEW turned into
		// UPDATE. So make_count stays 1 and the written counts do not grow.
		assertEquals(summary.replace("NEW", "UPDATE"), new String(WebApp.body(con), StandardCharsets.UTF_8));

		con = bill("csv", "careServiceDate", "202404", "makeCount", "1", "outputCount", "1", "mediaType", "1");
		String[] lines = new String(WebApp.body(con), "MS932").split("\r\n");
		assertEquals(200, con.getResponseCode());
		// control record, style-1 rows and style 3's rows (records numbered on), end record
		assertTrue(lines[0], lines[0].startsWith("1,1,0," + (lines.length - 2) + ","));
		// The judging month is the month the test runs in, not the service month 202404.
		assertTrue(lines[0], lines[0].endsWith("," + new SimpleDateFormat("yyyyMM").format(new Date()) + ",0"));
		// The control record is record 1, so the data record on line i carries number i + 1.
		for (int i = 1; i < lines.length - 1; i++) {
			assertTrue(lines[i], lines[i].startsWith("2," + (i + 1) + ","));
		}
		assertTrue(lines[1], lines[1].contains("\"1370100011\""));
		// The end record's number is the line count: control, the data records, then itself.
		assertEquals("3," + lines.length, lines[lines.length - 1]);
	}

	/**
	 * Office C2, April 2024: U4's style-4 claim (service 22) and U9's style-9 claim (service 52),
	 * public expense 12 a target of both services. One file of styles 04 and 09, each user with its
	 * own service kind: style 1 counts both users, then both users' base rows.
	 */
	@Test
	public void csvOfTwoStylesTakesEachUsersServiceKind() throws Exception {
		// Each entry is user, service kind, style. The style picks the claim table, and the
		// service kind picks which expense-service row links public expense 12 to it.
		for (String[] u : new String[][] { { "U4", "22", "04" }, { "U9", "52", "09" } }) {
			TestDb.row("M_EXPENSE_SERVICE", "EXPENSE_SERVICE_ID,EXPENSE_KBN,SERVICE_KBN,SERVICE_KBN_CD,DATE_FROM,DATE_TO",
					"'ES12-" + u[1] + "','12','10','" + u[1] + "','20000101000000','20991231235959'");
			TestDb.row("T_CARE_INSU_BILL_" + u[2] + "_BASE", "CAREOFFICE_ID,SERVICE_DATE,MAKE_COUNT,USER_ID,COL_001,"
					+ "COL_003,COL_004", "'C2','202404',1,'" + u[0] + "','B" + u[0] + "','202404','1370100022'");
		}
		// style, userId and careServiceKbn are repeated; the userId and careServiceKbn values pair
		// up by their order.
		HttpURLConnection con = app.post("/navigation", "navigateTo", "BillAction", "doAction", "csv", "careOffice",
				"C2", "careofficeNo", "1370100022", "careServiceDate", "202404", "billKbn", "10", "makeCount", "1",
				"outputCount", "1", "mediaType", "1", "style", "04", "style", "09", "userId", "U4", "careServiceKbn",
				"22", "userId", "U9", "careServiceKbn", "52");
		String[] lines = new String(WebApp.body(con), "MS932").split("\r\n");
		assertEquals(200, con.getResponseCode());
		// style 1's insurance row: count 2 (style 4's user and style 9's)
		assertTrue(lines[1], lines[1].startsWith("2,2,\"7111\",\"202404\",\"1370100022\",\"1\",\"00\",\"01\",\"2\","));
		assertTrue(lines[2], lines[2].startsWith("2,3,\"BU4\","));
		assertTrue(lines[3], lines[3].startsWith("2,4,\"BU9\","));
		assertEquals("3,5", lines[4]);
	}

	@Test
	public void requestWithoutServiceMonthReachesTheHandler() throws Exception {
		HttpURLConnection con = bill("create");
		// Without careServiceDate the request still gets through to the action and fails there,
		// answering 500 with the error page's text.
		assertEquals(500, con.getResponseCode());
		assertTrue(new String(WebApp.body(con), StandardCharsets.UTF_8).startsWith("エラーが発生しました"));
	}
}
