/*
 * Fits a no-reuse scheme to the commons-pool ObjectPool interface: no connection is ever kept
 * idle. Each borrow asks the factory for a brand-new connection, and each return hands it back to
 * the factory to be closed. Every other pool operation throws UnsupportedOperationException, so
 * callers may only use borrowObject and returnObject. The constructor is package-private, and
 * DbConnectionPoolFactory builds instances around a DbConnectFactory.
 */
package net.welrorix.framework.db.connect;

import java.util.NoSuchElementException;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;

/**
 * DB接続プールフィルター
 *
 */
public class DBConnectionPoolFilter implements ObjectPool {

    /**
     * Source and sink of every connection; set only by the constructor.
     */
    private DbConnectFactory factory;

    /**
     * コンストラクター
     *
     * @param factory
     */
    DBConnectionPoolFilter(DbConnectFactory factory) {
        this.factory = factory;
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#addObject()
     */
    @Override
    public void addObject() throws Exception, IllegalStateException,
            UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#borrowObject()
     */
    @Override
    public Object borrowObject() throws Exception, NoSuchElementException,
            IllegalStateException {

        // Two borrows yield two distinct connections. A connect failure arrives as the
        // SysException that DbConnectFactory wraps it in.
        return factory.makeObject();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#clear()
     */
    @Override
    public void clear() throws Exception, UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#close()
     */
    @Override
    public void close() throws Exception {
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#getNumActive()
     */
    @Override
    public int getNumActive() throws UnsupportedOperationException {
        // Nothing is counted, so active and idle totals cannot be reported.
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#getNumIdle()
     */
    @Override
    public int getNumIdle() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#invalidateObject(java.lang.Object)
     */
    @Override
    public void invalidateObject(Object obj) throws Exception {
        throw new UnsupportedOperationException();
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#returnObject(java.lang.Object)
     */
    @Override
    public void returnObject(Object obj) throws Exception {

        // Closes the connection instead of parking it, so a returned connection must not be used
        // again.
        factory.destroyObject(obj);
    }

    /* (非 Javadoc)
     * @see org.apache.commons.pool.ObjectPool#setFactory(org.apache.commons.pool.PoolableObjectFactory)
     */
    @Override
    public void setFactory(PoolableObjectFactory factory)
            throws IllegalStateException, UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

}
