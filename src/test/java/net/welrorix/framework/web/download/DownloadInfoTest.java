/*
 * Checks how DownloadInfo formats its header and rows as CSV, and the order in which validate
 * reports missing or conflicting settings.
 */
package net.welrorix.framework.web.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DownloadInfoTest {

	@Test
	public void rowsAndHeaderAreQuotedCsvLines() {
		DownloadInfo info = new DownloadInfo();
		info.setHeader(Arrays.asList("id", null));
		List<List<Object>> data = new ArrayList<List<Object>>();
		// A null cell comes out as an empty quoted field and a number as its text, as in the
		// header.
		data.add(Arrays.<Object>asList("a", null, 12));
		data.add(Arrays.<Object>asList("b"));
		info.setData(data);
		assertEquals("\"id\",\"\"\r\n", info.getHeader());
		// Each getRowData call returns the next row, so the order of these calls matters.
		assertEquals("\"a\",\"\",\"12\"\r\n", info.getRowData());
		assertEquals("\"b\"\r\n", info.getRowData());
		assertFalse(info.hasNext());
	}

	@Test
	public void validateNamesWhatIsMissing() {
		DownloadInfo info = new DownloadInfo();
		assertInvalid(info, "コンテントタイプが指定されていません");
		info.setContentType(DownloadInfo.CONTENT_TYPE_TEXT);
		assertInvalid(info, "ファイル名が指定されていません");
		info.setFileName("a.csv");
		assertInvalid(info, "ファイルまたは出力内容をセットしてください");
		info.setFile(new File("a.csv"));
		// An empty data list still counts as set, so a file together with data is rejected.
		info.setData(new ArrayList<List<Object>>());
		assertInvalid(info, "ファイルまたは出力内容の一方をセットしてください");
		info.setFile(null);
		info.validate();
	}

	private void assertInvalid(DownloadInfo info, String message) {
		try {
			// fail() throws an AssertionError, not a RuntimeException, so it is not caught below
			// and the test fails when validate passes.
			info.validate();
			fail();
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
