/*
 * Advances and reads one sequence counter in a single container run on the DbConnect4OraImpl pool.
 * The update, with the office id, column name, quantity 1 and a timestamp, is added first, and the
 * select for the same office and column is added second. The method returns column 1 of the
 * select's first row, or 0 when the select finds no row.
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
import net.welrorix.framework.web.business.sqlImpl.SelectM_SEQ2careofficeseq;
import net.welrorix.framework.web.business.sqlImpl.UpdateM_SEQ2careofficeseq;

class CareofficeSequenceDao extends BaseDao{

	/**
	 * 事業所＆シーケンス名で次の採番をします
	 * @return 事業所＆シーケンスで最新の数値
	 * @throws DBException
	 */
	public long applyNextValCareoffice(String colName, long careoffice_id) throws DBException {
        // Stays 0 when the select returns no row, so a 0 result means no counter row matched.
        long nextVal = 0;

        ExeQueryContainerImpl quContainer = new ExeQueryContainerImpl();
        quContainer.setPool(DbConnectionPoolFactory.getPoolInstance(DbConnect4OraImpl.class));

        //  SQL：M_SEQにUPDATE
        UpdateM_SEQ2careofficeseq upQuery = new UpdateM_SEQ2careofficeseq();
        upQuery.setCareoffice_id(careoffice_id);
        upQuery.setCol_name(colName);
    	upQuery.setQuantity(1);
        // The update time is stamped in yyyyMMddHHmmss form at the moment the query is built.
        upQuery.setUpdDate(DateUtil.getFormatDate("yyyyMMddHHmmss"));
        //  SQL：M_SEQにSELECT
        SelectM_SEQ2careofficeseq seQuery = new SelectM_SEQ2careofficeseq();
        seQuery.setCareoffice_id(careoffice_id);
        seQuery.setCol_name(colName);

        //  クエリコンテナにクエリを設定
        quContainer.addQuery(upQuery);
        // The order matters: the select is added after the update so that it reads the updated
        // value, and the get(1) below picks that select's result.
        quContainer.addQuery(seQuery);

        //  クエリ実行
        quContainer.execute();

        //  SQL実行結果取得
        QueryResult result = (QueryResult)quContainer.getResultArray().get(1);
        CachedRowSet crs = result.getQueryCachedRowSet();

        ResultSet seqSet = null;
        try {
            seqSet = (ResultSet) crs;

            // Only the first row is read; any further rows are ignored.
            if (seqSet.next()) {
            	nextVal = seqSet.getLong(1);
            }
        } catch (SQLException e) {
        	// A row-reading failure is rethrown as a DBException with the SQLException as its
        	// cause.
        	throw new DBException("Exception occured while operating resultset", e);
        } finally {
            // Runs on success and on failure; closeResultSet ignores a failure to close.
            closeResultSet(seqSet);
        }
        return nextVal;
	}

    private void closeResultSet(ResultSet s) {
        // Guards against a null argument.
        if (s == null) return;

        try {
            s.close();
        } catch (SQLException e) {

        }
    }
}
