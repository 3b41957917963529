package net.welrorix.apps;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oraclestub.OracleStandIn;

/**
 * The test database: the Oracle stand-in, bound at java:comp/env/jdbc/micoracle as the program
 * finds it, on an in-memory database of the schema script.
 */
public class TestDb {

	/**
	 * This is set by open and read by every other method, so open must run first.
	 */
	private static String url;

	/** Binds a new empty database of this name; one a test class (each runs in its own JVM). */
	public static void open(String name) throws SQLException {
		url = "jdbc:oraclestub:mem:" + name;
		OracleStandIn.bindJndi(url);
		// The reset runs after binding so that a name used before starts empty.
		OracleStandIn.reset(url);
	}

	/** Empties every table. */
	public static void reset() throws SQLException {
		OracleStandIn.reset(url);
	}

	/** Runs statements (inserts of input rows, say) on the test database. */
	public static void exec(String... sqls) throws SQLException {
		try (Connection con = DriverManager.getConnection(url); Statement st = con.createStatement()) {
			for (String sql : sqls) {
				st.execute(sql);
			}
		}
	}

	/** The rows of a query, each a map of upper-case column name to value. */
	public static List<Map<String, Object>> rows(String sql) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Connection con = DriverManager.getConnection(url); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Labels are upper-cased so lookups do not depend on the driver's case;
					// LinkedHashMap keeps the select order, which lines relies on.
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** Inserts one row, valid in the whole record period (REC_FROM, REC_TO). */
	public static void row(String table, String columns, String values) throws SQLException {
		// REC_FROM and REC_TO are appended here, so columns and values must not name them.
		exec("insert into " + table + " (" + columns + ",REC_FROM,REC_TO) values (" + values
				+ ",'19000101000000','20991231235959')");
	}

	/** The rows of a query, each its values joined by "|" (numbers as the stand-in gives them, NULL as "null"). */
	public static List<String> lines(String sql) throws SQLException {
		List<String> lines = new ArrayList<String>();
		for (Map<String, Object> row : rows(sql)) {
			StringBuilder sb = new StringBuilder();
			for (Object value : row.values()) {
				sb.append(sb.length() == 0 ? "" : "|").append(value);
			}
			lines.add(sb.toString());
		}
		return lines;
	}
}
