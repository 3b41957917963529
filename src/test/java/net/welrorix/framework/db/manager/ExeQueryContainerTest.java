package net.welrorix.framework.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import net.welrorix.apps.TestDb;
import net.welrorix.framework.db.connect.DbConnect4OraImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseDao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExeQueryContainerTest {

	/** Adds an M_SEQ row; a second one of the same name breaks the primary key. */
	static class InsertSeq extends AbstractQuery {
		private final String name;

		InsertSeq(String name) {
			this.name = name;
		}

		@Override
		protected String queryStringBuilder() {
			// COL_NAME is the key; SEQ is always 1.
			return "insert into M_SEQ (COL_NAME, SEQ) values (?, 1)";
		}

		@Override
		protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
			// Marks the query as an update; the tests read getUpdateCount from its result.
			setQueryType(TYPE_UPDATE);
			pst.setString(1, name);
		}
	}

	/** Runs the queries as the program's DAOs do: one container on the DbConnect4OraImpl pool. */
	static class Dao extends BaseDao {
		ArrayList<QueryResult> run(AbstractQuery... queries) throws DBException {
			// All queries of one call run in one container on one connection.
			return doExecute(new ArrayList<AbstractQuery>(Arrays.asList(queries)), DbConnect4OraImpl.class);
		}
	}

	@BeforeClass
	public static void open() throws Exception {
		TestDb.open("fwContainer");
	}

	@Before
	public void empty() throws Exception {
		// Each test starts from an empty M_SEQ.
		TestDb.reset();
	}

	@Test
	public void queriesOfOneContainerCommitTogether() throws Exception {
		// Results come back in the order the queries were given.
		ArrayList<QueryResult> results = new Dao().run(new InsertSeq("A"), new InsertSeq("B"));
		assertEquals(1, results.get(0).getUpdateCount());
		assertEquals(1, results.get(1).getUpdateCount());
		// read on another connection, after the container's was closed: committed
		assertEquals(2, TestDb.rows("select * from M_SEQ").size());
	}

	@Test
	public void failingQueryRollsBackTheOnesBefore() throws Exception {
		try {
			// The first "A" succeeds, then the second breaks the key; neither row may remain
			// afterwards.
			new Dao().run(new InsertSeq("A"), new InsertSeq("A"));
			fail("duplicate key not reported");
		} catch (DBException e) {
			// the connection is closed after the run, which commits open work as Oracle does
			assertEquals(0, TestDb.rows("select * from M_SEQ").size());
		}
	}
}
