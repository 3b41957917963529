/*
 * Hands out the next number for a named counter row in M_SEQ. An update query adds one to SEQ and
 * stamps the update time, and a select query queued after it reads SEQ back. Both queries run
 * through one query container on the Oracle connection pool.
 */
package net.welrorix.framework.web.business;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.framework.db.connect.DbConnect4OraImpl;
import net.welrorix.framework.db.connect.DbConnectionPoolFactory;
import net.welrorix.framework.db.manager.ExeQueryContainerImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;
import net.welrorix.framework.web.base.BaseDao;
import net.welrorix.framework.web.business.sqlImpl.SelectM_SEQ2sequence;
import net.welrorix.framework.web.business.sqlImpl.UpdateM_SEQ2sequence;

/**
 * シーケンスに関するDB処理
 */
class SequenceDao extends BaseDao{

    /**
     * シーケンス取得処理。
     * 次回取得可能な番号が取得できる。
     * @param colName 名称となる項目名
     * @return 次回のシーケンス
     * @throws DBException
     */
    public long applyNextVal(String colName) throws DBException {

        // Stays 0 when the select finds no row, for example when colName has no M_SEQ entry, so
        // callers get 0 rather than an exception.
        long nextVal = 0;

        ExeQueryContainerImpl container = new ExeQueryContainerImpl();
        container.setPool(DbConnectionPoolFactory.getPoolInstance(DbConnect4OraImpl.class));
        // 更新クエリ
        UpdateM_SEQ2sequence updQuery = new UpdateM_SEQ2sequence();
        updQuery.setCol_name(colName);
        // Adding 1 makes each call consume one number: with SEQ at 41, the update leaves 42 and
        // that is what the select reads.
        updQuery.setQuantity(1); // 1加算
        // The update time is stored as a 14-character string in the yyyyMMddHHmmss pattern.
        updQuery.setUpdDate(DateUtil.getFormatDate("yyyyMMddHHmmss"));

        // 参照クエリ
        SelectM_SEQ2sequence selQuery = new SelectM_SEQ2sequence();
        selQuery.setCol_name(colName);

        // クエリ登録
        container.addQuery(updQuery);
        // The select is registered after the update so that it reads the incremented value. The
        // registration order also fixes each query's position in the result array.
        container.addQuery(selQuery);

        // 実行
        container.execute();
        // Index 1 holds the result of the second registered query, the select; index 0 belongs to
        // the update.
        CachedRowSet rs = ((QueryResult) container.getResultArray().get(1)).getQueryCachedRowSet();

        try {
            // Only the first column of the first row, SEQ, is read.
            if(rs.next()){
                nextVal = rs.getLong(1);
            }

        } catch (SQLException e) {
            // Failures while reading the row set are rethrown as the framework's DBException,
            // keeping the cause.
            throw new DBException("Exception occured while operating resultset", e);
        } finally {
            // The cached row set is closed whether reading succeeded or failed.
            closeResultSet(rs);
        }


        return nextVal;
    }

    /**
     * Closes quietly: a null set is ignored and a failing close is swallowed, so it cannot replace
     * the value or an exception already on its way out.
     */
    private void closeResultSet(ResultSet rs){
        if (rs == null) return;

        try{
            rs.close();
        }catch (SQLException ex){
            // do nothing
        }
    }
}
