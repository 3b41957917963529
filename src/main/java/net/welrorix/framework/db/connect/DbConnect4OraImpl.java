/*
 * Gets a connection from a container-managed DataSource, looked up through JNDI under a fixed
 * environment name. Any failure in the lookup, the cast or the connect is wrapped in DBException.
 * Auto-commit is left as the DataSource supplies it.
 */
package net.welrorix.framework.db.connect;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.welrorix.framework.exception.db.DBException;

/**
 * ORACLE向けのDB接続処理を提供します。
 *
 */
public class DbConnect4OraImpl implements IDbConnect {

    /* (非 Javadoc)
     * @see net.welrorix.framework.db.connect.IDbConnect#getConnection()
     */
    @Override
    public Connection getConnection() throws DBException {
        Connection conn = null;
        try {
            //InitialContextオブジェクトを生成する
            Context initCtx = new InitialContext();
            //JNDI検索を行う
            DataSource ds = (DataSource)initCtx.lookup
                    ("java:comp/env/jdbc/micoracle");
            //Connectionを取得する
            conn = ds.getConnection();
            return conn;
        } catch (Exception e) {
            // Catching Exception covers NamingException, a ClassCastException when the bound
            // object is not a DataSource, and SQLException.
            throw new DBException("Exception occured while creating connection!", e);
        }
    }
}
