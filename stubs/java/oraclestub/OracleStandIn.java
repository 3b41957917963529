/*
 * Oracle stand-in for this project's tests and `mvn jetty:run` (not shipped in the war).
 * Helpers for tests: bind the DataSource in JNDI and reset a database to an empty schema.
 */
package oraclestub;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.Context;

/**
 * テスト用の補助メソッドです。
 *
 * Typical use in a test class:
 * <pre>
 * OracleStandIn.bindJndi("jdbc:oraclestub:mem:xyz"); // DbConnect4OraImpl now finds the database
 * OracleStandIn.reset("jdbc:oraclestub:mem:xyz");    // empty tables again
 * </pre>
 */
public final class OracleStandIn {

	/** DbConnect4OraImpl が検索する JNDI 名 */
	public static final String JNDI_NAME = "java:comp/env/jdbc/micoracle";

	private OracleStandIn() {
	}

	/**
	 * java.naming.factory.initial を {@link StandInContextFactory} にして、url の DataSource を
	 * java:comp/env/jdbc/micoracle に登録します。
	 * @param url "jdbc:oraclestub:..." の URL
	 * @return 登録した DataSource (user/password はここで設定可能)
	 */
	public static OracleStandInDataSource bindJndi(String url) {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, StandInContextFactory.class.getName());
		// "java:" names come here first, even where another JNDI (Jetty's) is on the class path
		System.setProperty(Context.URL_PKG_PREFIXES, "oraclestub");
		OracleStandInDataSource ds = new OracleStandInDataSource();
		ds.setUrl(url);
		StandInContextFactory.BINDINGS.put(JNDI_NAME, ds);
		return ds;
	}

	/**
	 * url のデータベース (ユーザー・パスワードなし) を空のスキーマに戻します。
	 * @param url "jdbc:oraclestub:..." の URL
	 * @throws SQLException 失敗した場合
	 */
	public static void reset(String url) throws SQLException {
		try (Connection con = new OracleStandInDriver().connect(url, new Properties())) {
			reset(con);
		}
	}

	/**
	 * 接続先のデータベースの全オブジェクトを削除し、/sql/schema.sql を適用し直します。
	 * @param con このスタンドインの接続 (自動コミットのままでも可)
	 * @throws SQLException 失敗した場合
	 */
	public static void reset(Connection con) throws SQLException {
		try (Statement st = con.createStatement()) {
			st.execute("DROP ALL OBJECTS");
		}
		OracleStandInDriver.applySchema(con);
	}
}
