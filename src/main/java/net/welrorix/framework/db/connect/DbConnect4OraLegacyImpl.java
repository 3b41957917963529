/*
 * Opens a direct JDBC connection through DriverManager, using the URL, user and password from the
 * common properties. The Oracle driver is registered with DriverManager once per class, guarded by
 * the class lock. Every connection is returned with auto-commit off, so the caller must commit or
 * roll back. Any failure, including a missing driver class, is wrapped in DBException.
 */
package net.welrorix.framework.db.connect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.PropertiesFactory;

import oracle.jdbc.driver.OracleDriver;

/**
 * ORACLE向けのDB接続処理を提供します。
 *
 */
public class DbConnect4OraLegacyImpl implements IDbConnect {

    /**
     * Static, so it is shared by all instances; it is read and written only while holding the
     * class lock.
     */
    private static boolean driverRegistered = false;

    /* (非 Javadoc)
     * @see net.welrorix.framework.db.connect.IDbConnect#getConnection()
     */
    @Override
    public Connection getConnection() throws DBException {
        Connection conn = null;
        try {
            // ドライバークラスの登録
            Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
            // The driver is registered with DriverManager only once, on the first call.
            synchronized (DbConnect4OraLegacyImpl.class) {
                if (!driverRegistered) {
                    DriverManager.registerDriver(new OracleDriver());
                    driverRegistered = true;
                }
            }
            // A missing key yields null for that argument, and the resulting connect failure
            // surfaces as DBException.
            Properties props = PropertiesFactory.getCommonProperties();
            conn= DriverManager.getConnection(props.getProperty("common.db.connect.url"),
                    props.getProperty("common.db.connect.user"),props.getProperty("common.db.connect.password"));
            // Statements then stay in one transaction until the caller commits or rolls back.
            conn.setAutoCommit(false);
            return conn;
        } catch (Exception e) {
            throw new DBException("Exception occured while creating connection!", e);
        }
    }
}
