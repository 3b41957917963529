/*
 * Reads every row of the portal classification master with one query,
 * SelectM_KBN_PORTAL2kbn_idImpl, run on the pool DbConnectionPoolFactory gives for
 * DbConnect4OraImpl, and copies each row into a Classification for PortalKbn.init. The result
 * keeps the query's row order, which decides which row PortalKbn returns when several share an ID.
 */
package net.welrorix.framework.web.business;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.RowSet;

import net.welrorix.framework.db.connect.DbConnect4OraImpl;
import net.welrorix.framework.db.connect.DbConnectionPoolFactory;
import net.welrorix.framework.db.manager.ExeQueryContainerImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseDao;
import net.welrorix.framework.web.business.sqlImpl.SelectM_KBN_PORTAL2kbn_idImpl;

/**
 * Package-private, so only classes in this package can create it.
 */
class PortalKbnDao extends BaseDao {

    /**
     * 共通区分マスタテーブルから、必要な列を取得
     */
    Classification[] getClassifications() throws DBException {
        ExeQueryContainerImpl exe = new ExeQueryContainerImpl();
        exe.setPool(DbConnectionPoolFactory.getPoolInstance(DbConnect4OraImpl.class));
        exe.addQuery(new SelectM_KBN_PORTAL2kbn_idImpl());
        
        exe.execute();
        
        // Index 0 is the result of the only query added above.
        QueryResult queryResult = (QueryResult)exe.getResultArray().get(0);
        Classification[] result = repack(queryResult.getQueryCachedRowSet());
        // The cached rowset is closed only after repack has copied every row; a failure to close
        // is ignored.
        closeResultSet(queryResult.getQueryCachedRowSet());
        return result;
        
    }

    private Classification[] repack(RowSet rowset) throws DBException {
        List<Classification> list = new ArrayList<Classification>();
        try {
            // Any SQLException while reading becomes a DBException, and the rows copied so far are
            // dropped.
            while (rowset.next()) {
                Classification classification = new Classification();
                // Each column name must exist in the query's select list, or getString throws
                // SQLException.
                classification.setPortalId(rowset.getString("KBN_PORTAL_ID"));
                classification.setGroupId(rowset.getString("KBN_GROUP_ID"));
                classification.setId(rowset.getString("KBN_ID"));
                classification.setGroupName(rowset.getString("KBN_GROUP_NAME"));
                classification.setName(rowset.getString("KBN_NAME"));
                classification.setNameKana(rowset.getString("KBN_NAME_KANA"));
                classification.setNameAbbreviation(rowset.getString("KBN_NAME_RYAKU"));
                classification.setReserve_col_1(rowset.getString("RESERVE_COL_1"));
                classification.setReserve_col_2(rowset.getString("RESERVE_COL_2"));
                classification.setReserve_col_3(rowset.getString("RESERVE_COL_3"));
                classification.setReserve_col_4(rowset.getString("RESERVE_COL_4"));
                classification.setReserve_col_5(rowset.getString("RESERVE_COL_5"));
                classification.setReserve_col_6(rowset.getString("RESERVE_COL_6"));
                classification.setReserve_col_7(rowset.getString("RESERVE_COL_7"));
                classification.setReserve_col_8(rowset.getString("RESERVE_COL_8"));
                classification.setReserve_col_9(rowset.getString("RESERVE_COL_9"));
                classification.setReserve_col_10(rowset.getString("RESERVE_COL_10"));
                // Period columns stay as text; PortalKbn parses them with pattern yyyyMMddHHmmss,
                // so they must be stored in that form.
                classification.setRec_from(rowset.getString("REC_FROM"));
                classification.setRec_to(rowset.getString("REC_TO"));
                classification.setDate_from(rowset.getString("DATE_FROM"));
                classification.setDate_to(rowset.getString("DATE_TO"));
                list.add(classification);
            }
        } catch (SQLException e) {
            throw new DBException(e);
        }
        // An empty table yields a zero-length array, leaving PortalKbn with no groups.
        return list.toArray(new Classification[0]);
    }

    private void closeResultSet(ResultSet rs) {
        if (rs == null) return;
        
        try {
            rs.close();
        } catch (SQLException e) {}
    }
}
