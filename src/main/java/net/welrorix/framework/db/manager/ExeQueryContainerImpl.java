/*
 * Runs the queued AbstractQuery objects in insertion order on one connection as a single
 * transaction. The connection comes from setConnection or from setPool, which borrows one
 * immediately. execute turns off auto-commit and runs each query, collecting each result. It
 * commits only if the last result seen succeeded, and rolls back on a failed result or an
 * exception. Whatever happens, the finally block hands the connection back to the pool, or closes
 * it when no pool is set, so a fresh connection or pool must be set before another execute.
 */
package net.welrorix.framework.db.manager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import net.welrorix.framework.db.connect.DbConnectionPoolFactory;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

import org.apache.commons.pool.ObjectPool;

/**
 * SQLを実行します。
 *
 */
public class ExeQueryContainerImpl implements IExeQuery {

    protected static Logger logger = Logger.getLogger(ExeQueryContainerImpl.class);

    /** SQLリスト */
    private ArrayList queryArray = new ArrayList();
    /** コネクション */
    private Connection connection;
    /** コネクションプール */
    private ObjectPool pool;
    /** クエリ実行結果リスト */
    private ArrayList resultArray;

    /**
     * クエリを追加します。
     *
     * @param query クエリ実行クラス。ただしAbstractQueryを継承している必要があります。
     */
    public void addQuery(AbstractQuery query) {
        // Queries run in the order they are added; the list is not cleared by execute.
        queryArray.add(query);
    }

    /**
     * コネクションを設定します。
     *
     * @param connection connection
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * プールを設定します。
     *
     * @param pool プールインスタンス
     * @throws DBException 例外
     */
    public void setPool(ObjectPool pool) throws DBException {
        // The pool is stored before borrowing so execute can return the connection to it; the
        // borrow replaces any connection given earlier to setConnection.
        this.pool = pool;
        try {
            this.connection = (Connection)this.pool.borrowObject();
        } catch (NoSuchElementException e) {
            throw new DBException("Exception while pool setting. NoSuchElement.", e);
        } catch (IllegalStateException e) {
            throw new DBException("Exception while pool setting. IllegalState.", e);
        } catch (Exception e) {
            throw new DBException("Exception while pool setting. Unknown.", e);
        }
    }

    /**
     * クエリ実行結果を取得します。
     *
     * @return クエリ実行結果
     */
    public ArrayList getResultArray() {
        return resultArray;
    }

    /* (非 Javadoc)
     * @see net.welrorix.framework.db.manager.IExeQuery#execute()
     */
    @Override
    public void execute() throws DBException{
        // Recreated on each run. It holds results up to and including the first failed one, in
        // query order.
        resultArray = new ArrayList();
        AbstractQuery query;
        // Stays false when the queue is empty, so zero queries means no commit, but the connection
        // is still released.
        boolean succeeded = false;
        Iterator iterator = queryArray.iterator();
        QueryResult result = null;
        try {
            // Keeps all queries in one transaction even if the connection arrived in auto-commit
            // mode.
            connection.setAutoCommit(false);
            while (iterator.hasNext()) {
                query = (AbstractQuery)iterator.next();
                query.setConnection(connection);
                query.execute();
                result = query.getResult();
                resultArray.add(result);
                succeeded = result.isSucceeded();

                // A result marked unsuccessful rolls back everything so far and skips the
                // remaining queries.
                if (!result.isSucceeded()) {
                    connection.rollback();
                    break;
                }
            }

            if (succeeded) {
                connection.commit();
            }
        } catch (SQLException e) {
            // 接続情報が無効の場合はクリアしておく。
            if (e.getErrorCode() == 17002) {
                // For error code 17002 the exception is rethrown without a rollback attempt.
                DbConnectionPoolFactory.refresh();
                throw new DBException("Exception occured while executing", e);
            }

            // A failed rollback is only logged, so the caller still receives the original
            // exception.
            try {
                connection.rollback();
            } catch (SQLException e1) {
                logger.warn("Exception occured while rolling back:" + e1.toString());
            }
            throw new DBException("Exception occured while executing", e);
        } catch (DBException e) {
            // AbstractQuery.execute wraps its SQLException in DBException, so the cause is
            // inspected to apply the same 17002 check as the branch above.
            Throwable rootCaude = e.getCause();

            // 接続情報が無効の場合はクリアしておく。
            if (rootCaude instanceof SQLException && ((SQLException)rootCaude).getErrorCode() == 17002) {
                DbConnectionPoolFactory.refresh();
                // The rethrown DBException carries the SQLException directly as its cause, not the
                // intermediate DBException.
                throw new DBException("Exception occured while executing", rootCaude);
            }

            try {
                connection.rollback();
            } catch (SQLException e1) {
                logger.warn("Exception occured while rolling back:" + e1.toString());
            }
            throw new DBException("Exception occured while executing", e);
        } finally {
            // Runs after commit, rollback or exception alike, so each execute gives up the
            // connection exactly once.
            if (this.connection != null) {
                if (this.pool != null) {
                    try {
                        pool.returnObject(this.connection);
                    } catch (Exception e) {
                        logger.warn("Exception occured while returning poolconnection:" + e.toString());
                    }
                } else {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        logger.warn("Exception occured while closing connection:" + e.toString());
                    }
                }
            }
        }
    }
}
