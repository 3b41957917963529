package net.welrorix.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.mail.internet.MimeUtility;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.web.download.DownloadInfo;
import net.welrorix.framework.web.download.remote.RemoteDownloadInfo;
import net.welrorix.framework.web.download.remote.RequestMethod;

import oraclestub.OracleStandInDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class WebJobsTest {

	private static WebApp app;
	private static HttpServer remote;
	/**
	 * Body and query of the last request the remote server received; each request overwrites both.
	 */
	private static String remoteBody;
	private static String remoteQuery;

	/** A caller that puts a DownloadInfo into the request and forwards to the download servlet. */
	@SuppressWarnings("serial")
	static class Caller extends HttpServlet {
		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
			DownloadInfo info;
			// The remote parameter picks a RemoteDownloadInfo aimed at the local server's /file;
			// get switches it to GET, otherwise the remote server sees POST.
			if (req.getParameter("remote") != null) {
				RemoteDownloadInfo remoteInfo = new RemoteDownloadInfo();
				remoteInfo.setRemoteURL(new URL("http://127.0.0.1:" + remote.getAddress().getPort() + "/file"));
				remoteInfo.setParameters(Collections.singletonMap("month", "202401"));
				remoteInfo.setFileName("remote.csv");
				if (req.getParameter("get") != null) remoteInfo.setMethod(RequestMethod.GET);
				info = remoteInfo;
			} else {
				info = new DownloadInfo();
				// The quote parameter gives one row holding a double quote; otherwise two rows,
				// the second one cell shorter.
				info.setData(req.getParameter("quote") != null ? Arrays.<List<Object>>asList(Arrays.<Object>asList("a\"b", 1))
						: Arrays.<List<Object>>asList(Arrays.<Object>asList("山田〜", 100), Arrays.<Object>asList("−1")));
				info.setFileName("請求.csv");
			}
			info.setContentType(DownloadInfo.CONTENT_TYPE_TEXT);
			req.setAttribute("DownloadInfo", info);
			req.getRequestDispatcher(req.getParameter("to")).forward(req, res);
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes a free port, which Caller reads back; backlog 0 leaves the system default.
		remote = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		remote.createContext("/file", exchange -> {
			remoteBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			remoteQuery = exchange.getRequestURI().getQuery();
			byte[] answer = ("remote answer to " + exchange.getRequestMethod()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream os = exchange.getResponseBody();
			os.write(answer);
			os.close();
		});
		remote.start();
		OracleStandInDataSource ds = new OracleStandInDataSource();
		ds.setUrl("jdbc:oraclestub:mem:web");
		app = new WebApp(ds, "/caller", new Caller());
	}

	@AfterClass
	public static void stop() throws Exception {
		app.stop();
		remote.stop(0);
	}

	@Test
	public void startUpRegistersEveryMapping() {
		// At start each servlet's name is stored as a context attribute holding its mapped path.
		assertEquals("/navigation", app.context.getServletContext().getAttribute("NavigationServlet"));
		assertEquals("/download", app.context.getServletContext().getAttribute("DownloadServlet"));
		assertEquals("/remoteDownload", app.context.getServletContext().getAttribute("RemoteDownloadServlet"));
		assertEquals("/bill", app.context.getServletContext().getAttribute("BillAction"));
	}

	@Test
	public void navigationForwardsToTheNamedServlet() throws Exception {
		// BillAction, reached through the navigation, fails without its parameters: its handler answers
		HttpURLConnection con = app.post("/navigation", "navigateTo", "BillAction", "doAction", "create");
		assertEquals(500, con.getResponseCode());
		assertTrue(new String(WebApp.body(con), "UTF-8").startsWith("エラーが発生しました"));

		// An unknown servlet name ends in status 200 with an empty body, not in an error.
		con = app.post("/navigation", "navigateTo", "NoSuchServlet");
		assertEquals(200, con.getResponseCode());
		assertEquals(0, WebApp.body(con).length);
	}

	@Test
	public void navigationFailureReachesTheHandler() throws Exception {
		// A post with no parameters fails inside the navigation and reaches the same error handler
		// as above.
		HttpURLConnection con = app.post("/navigation");
		assertEquals(500, con.getResponseCode());
		assertTrue(new String(WebApp.body(con), "UTF-8").startsWith("エラーが発生しました"));
	}

	@Test
	public void downloadAnswersCsvInMs932() throws Exception {
		HttpURLConnection con = app.post("/caller", "to", "/download");
		// The wave dash and minus sign in the data come back as full-width MS932 characters; every
		// cell is quoted, the number too, and each row ends in CRLF.
		assertEquals("\"山田～\",\"100\"\r\n\"－1\"\r\n", new String(WebApp.body(con), "MS932"));
		// The file name is sent as a Base64 MIME word in ISO-2022-JP inside the quoted filename.
		assertEquals("attachment; filename=\"" + MimeUtility.encodeWord("請求.csv", "ISO-2022-JP", "B") + "\"",
				con.getHeaderField("Content-disposition"));
	}

	@Test
	public void downloadDoublesQuotesInACell() throws Exception {
		HttpURLConnection con = app.post("/caller", "to", "/download", "quote", "1");
		// A double quote inside a cell is doubled: a"b becomes "a""b".
		assertEquals("\"a\"\"b\",\"1\"\r\n", new String(WebApp.body(con), "MS932"));
	}

	@Test
	public void remoteDownloadRelaysTheRemoteAnswer() throws Exception {
		HttpURLConnection con = app.post("/caller", "to", "/remoteDownload", "remote", "1");
		assertEquals("remote answer to POST", new String(WebApp.body(con), "UTF-8"));
		// Sent by POST, the parameters arrive form-encoded in the request body.
		assertEquals("month=202401", remoteBody);
		assertEquals("attachment; filename=\"" + MimeUtility.encodeWord("remote.csv", "ISO-2022-JP", "B") + "\"",
				con.getHeaderField("Content-disposition"));
	}

	@Test
	public void remoteDownloadByGetSendsTheParametersInTheQuery() throws Exception {
		HttpURLConnection con = app.post("/caller", "to", "/remoteDownload", "remote", "1", "get", "1");
		assertEquals("remote answer to GET", new String(WebApp.body(con), "UTF-8"));
		// Sent by GET, the same parameters arrive in the query instead.
		assertEquals("month=202401", remoteQuery);
	}
}
