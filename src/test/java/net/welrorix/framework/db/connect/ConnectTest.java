package net.welrorix.framework.db.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.welrorix.framework.util.PropertiesFactory;

import org.junit.Test;

public class ConnectTest {

	/** The URL, user and password of /resources/common.properties: the build's db.url, a file database. */
	@Test
	public void legacyConnectReachesStandInWithAutoCommitOff() throws Exception {
		String url = PropertiesFactory.getCommonProperties().getProperty("common.db.connect.url");
		try (Connection con = new DbConnect4OraLegacyImpl().getConnection();
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("select count(*) from M_SEQ")) {
			// With auto-commit off, nothing is kept until the caller commits.
			assertFalse(con.getAutoCommit());
			// the stand-in opens H2 at the part after "jdbc:oraclestub:"
			assertTrue(con.getMetaData().getURL().startsWith("jdbc:h2:" + url.substring("jdbc:oraclestub:".length())));
			assertEquals("MICORACLE", con.getMetaData().getUserName());
			assertTrue(rs.next());
			// The transaction is ended explicitly before close, since auto-commit is off.
			con.rollback();
		}
	}
}
