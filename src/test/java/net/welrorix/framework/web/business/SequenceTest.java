/*
 * Checks that Sequence and CareofficeSequence count stored sequence rows up by one per call, per
 * name and, for the latter, per office. Each test starts from the same seeded rows, because
 * @Before clears and refills them.
 */
package net.welrorix.framework.web.business;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.welrorix.apps.TestDb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SequenceTest {

	@BeforeClass
	public static void open() throws Exception {
		TestDb.open("fwSequence");
	}

	@Before
	public void load() throws Exception {
		TestDb.reset();
		TestDb.exec("insert into M_SEQ (COL_NAME, SEQ, UPD_DATE) values ('USER_ID', 41, '20240101000000')",
				"insert into M_SEQ_CAREOFFICE (COL_NAME, CAREOFFICE_ID, SEQ) values ('USER_BILLING_ID', '7', 5)",
				"insert into M_SEQ_CAREOFFICE (COL_NAME, CAREOFFICE_ID, SEQ) values ('USER_BILLING_ID', '8', 100)");
	}

	@Test
	public void nextValCountsUpOnEachCall() throws Exception {
		// 41 + 1, then + 1 again
		assertEquals(42, Sequence.nextVal(SequenceConstants.USER_ID));
		assertEquals(43, Sequence.nextVal(SequenceConstants.USER_ID));
		Map<String, Object> row = TestDb.rows("select SEQ, UPD_DATE from M_SEQ").get(0);
		// The stored SEQ matches the last value returned.
		assertEquals("43", row.get("SEQ").toString());
		// The update date is rewritten as a 14-character text, the length of the seeded value.
		assertEquals(14, row.get("UPD_DATE").toString().length());
	}

	@Test
	public void nameNotThereGivesZeroAndAddsNoRow() throws Exception {
		// ORG_ID has no row: nextVal answers 0 and inserts nothing, so M_SEQ still holds only the
		// USER_ID row.
		assertEquals(0, Sequence.nextVal(SequenceConstants.ORG_ID));
		assertEquals(1, TestDb.rows("select * from M_SEQ").size());
	}

	@Test
	public void careofficeNextValCountsPerOffice() throws Exception {
		// office 7: 5 + 1, then + 1; office 8 stays 100
		assertEquals(6, CareofficeSequence.nextVal(SequenceConstants.USER_BILLING_ID, 7));
		assertEquals(7, CareofficeSequence.nextVal(SequenceConstants.USER_BILLING_ID, 7));
		List<Map<String, Object>> rows = TestDb.rows("select SEQ from M_SEQ_CAREOFFICE order by CAREOFFICE_ID");
		assertEquals("7", rows.get(0).get("SEQ").toString());
		assertEquals("100", rows.get(1).get("SEQ").toString());
		// no row for office 9: the update touches nothing and the select finds nothing
		assertEquals(0, CareofficeSequence.nextVal(SequenceConstants.USER_BILLING_ID, 9));
	}
}
