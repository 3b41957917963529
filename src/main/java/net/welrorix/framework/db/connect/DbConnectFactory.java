/*
 * Adapts an IDbConnect to the commons-pool factory contract. makeObject delegates to
 * getConnection, and destroyObject closes the object as a JDBC Connection. Both wrap any failure
 * in SysException, so pool callers never see the DBException raised by the connectors.
 */
package net.welrorix.framework.db.connect;

import java.sql.Connection;

import net.welrorix.framework.exception.sys.SysException;

import org.apache.commons.pool.BasePoolableObjectFactory;

/**
 * Connectionインスタンスを作成するクラスです。
 *
 */
public class DbConnectFactory extends BasePoolableObjectFactory {

    /**
     * Supplied by the package-private constructor; each makeObject call reuses the same connector
     * instance.
     */
    private IDbConnect DbConnection;

    /**
     * コンストラクター
     *
     * @param connect
     */
    DbConnectFactory(IDbConnect connect) {
        DbConnection = connect;
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.BasePoolableObjectFactory#makeObject()
     */
    @Override
    public Object makeObject() throws Exception {
        try {
            return DbConnection.getConnection();
        } catch (Exception e) {
            // The original exception is kept as the cause.
            throw new SysException("Exception occured while makingObject", e);
        }
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.BasePoolableObjectFactory#destroyObject(java.lang.Object)
     */
    @Override
    public void destroyObject(Object obj) throws Exception {
        // An object that is not a Connection fails the cast; that ClassCastException is also
        // wrapped.
        try {
            ((Connection)obj).close();
        } catch (Exception e) {
            throw new SysException("Exception occured while destroyObject", e);
        }
    }
}
