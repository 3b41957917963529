/*
 * Oracle stand-in for this project's tests and `mvn jetty:run` (not shipped in the war).
 * A JDBC driver for "jdbc:oraclestub:<h2 part>" URLs that opens H2 in Oracle mode and passes
 * every SQL text through OracleSqlTranslator.
 */
package oraclestub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.RunScript;

/**
 * Oracle の代わりに H2 (MODE=Oracle) へ接続する JDBC ドライバーです。
 *
 * URL "jdbc:oraclestub:&lt;h2 part&gt;" (e.g. "jdbc:oraclestub:file:./target/db/micoracle" or
 * "jdbc:oraclestub:mem:xyz") opens "jdbc:h2:&lt;h2 part&gt;;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH",
 * plus AUTO_SERVER=TRUE for files (so H2's RunScript can open the file while the program runs)
 * and DB_CLOSE_DELAY=-1 for mem: and files (so the data outlives each pooled connection, and a
 * file is not closed and compacted after every query). The user and
 * password are passed on to H2. A database without tables first gets /sql/schema.sql from the
 * classpath.
 *
 * The connection is wrapped so that the SQL of prepareStatement, prepareCall and the execute
 * methods of Statement goes through {@link OracleSqlTranslator}, and so that NUMBER values read
 * back look as Oracle gives them (see {@link #oracleNumber}).
 */
public class OracleStandInDriver implements Driver {

	/** URL の接頭辞 */
	public static final String PREFIX = "jdbc:oraclestub:";

	/** The project's schema script on the classpath. */
	static final String SCHEMA = "/sql/schema.sql";

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String h2 = url.substring(PREFIX.length());
		StringBuilder h2Url = new StringBuilder("jdbc:h2:").append(h2);
		h2Url.append(";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH");
		if (h2.startsWith("mem:")) {
			h2Url.append(";DB_CLOSE_DELAY=-1");
		} else if (!h2.startsWith("tcp:") && !h2.startsWith("ssl:")) {
			h2Url.append(";AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1");
		}
		Connection con = wrap(Connection.class, org.h2.Driver.load().connect(h2Url.toString(), info));
		try {
			// One thread at a time, so two pooled connections never both create the schema.
			synchronized (OracleStandInDriver.class) {
				try (Statement st = con.createStatement();
						ResultSet rs = st.executeQuery("select count(*) from INFORMATION_SCHEMA.TABLES"
								+ " where TABLE_SCHEMA = CURRENT_SCHEMA")) {
					rs.next();
					if (rs.getInt(1) == 0) {
						applySchema(con);
					}
				}
			}
		} catch (SQLException e) {
			con.close();
			throw e;
		}
		return con;
	}

	/**
	 * /sql/schema.sql を実行します。各文は変換を通ります。
	 * @param con このドライバーの接続
	 * @throws SQLException スクリプトがない、または実行に失敗した場合
	 */
	static void applySchema(Connection con) throws SQLException {
		InputStream in = OracleStandInDriver.class.getResourceAsStream(SCHEMA);
		if (in == null) {
			throw new SQLException("Schema script not found on the classpath: " + SCHEMA);
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			// RunScript splits at ';' and runs each statement through con, so the translator
			// sees the statements too (views may use Oracle syntax).
			RunScript.execute(con, r);
		} catch (java.io.IOException e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Wraps a JDBC object of the given interface. Every Statement or ResultSet it returns is
	 * wrapped in turn, SQL text arguments are translated and NUMBER values are normalized.
	 */
	static <T> T wrap(Class<T> type, final Object target) {
		InvocationHandler h = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				String name = m.getName();
				if (name.equals("equals") && args != null && args.length == 1) {
					return proxy == args[0];
				}
				if (name.equals("hashCode") && args == null) {
					return System.identityHashCode(proxy);
				}
				if (args != null && args.length > 0 && args[0] instanceof String
						&& (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
					args[0] = OracleSqlTranslator.translate((String) args[0]);
				}
				if (target instanceof ResultSet && args != null && args.length == 1
						&& (name.equals("getString") || name.equals("getObject") || name.equals("getBigDecimal"))) {
					ResultSet rs = (ResultSet) target;
					Object v = args[0] instanceof Integer ? rs.getObject((Integer) args[0]) : rs.getObject((String) args[0]);
					if (v instanceof BigDecimal) {
						BigDecimal n = oracleNumber((BigDecimal) v);
						return name.equals("getString") ? n.toPlainString() : n;
					}
				}
				// Oracle's driver commits the open work of a connection closed with auto-commit off;
				// H2 drops it
				if (target instanceof Connection && name.equals("close")) {
					Connection con = (Connection) target;
					if (!con.isClosed() && !con.getAutoCommit()) {
						con.commit();
					}
				}
				Object r = invokeOn(target, m, args);
				Class<?> rt = m.getReturnType();
				if (r != null && rt.isInterface() && (Statement.class.isAssignableFrom(rt)
						|| rt == ResultSet.class || rt == Connection.class)) {
					return wrap(rt, r);
				}
				return r;
			}
		};
		return type.cast(Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] {type}, h));
	}

	private static Object invokeOn(Object target, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * Oracle returns a NUMBER without trailing zeros and never in exponent form: 30, 0.9, 12.5.
	 * H2 keeps the scale of its NUMERIC columns ("12.50") and gives DECFLOAT, its type for a bare
	 * NUMBER, in exponent form ("3E+1"), which breaks code that reads numbers with getString.
	 */
	static BigDecimal oracleNumber(BigDecimal v) {
		BigDecimal n = v.stripTrailingZeros();
		return n.scale() < 0 ? n.setScale(0) : n;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
