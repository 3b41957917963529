/*
 * Gives DAOs a shared way to run AppsQuery statements against one fixed connection class and to
 * turn JDBC RowSet rows into plain data. Both doExecute overloads pass DIST_PORTAL to the
 * inherited executor, so subclasses never choose a connection. getColumnValueMap reads a single
 * row into a map, while createInsertQueries walks the whole RowSet and builds one query bean per
 * row; both wrap JDBC failures, and createInsertQueries also reflection failures, in DBException.
 */
package net.welrorix.apps;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.framework.db.connect.DbConnect4OraImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseDao;

import org.apache.commons.beanutils.BeanUtils;

/**
 * データアクセスクラス(Dao)親クラス
 */
public class AppsDao extends BaseDao {

    /**
     * 配信アプリ用の接続クラス
     */
    protected final Class DIST_PORTAL = DbConnect4OraImpl.class;

    /**
     * SQL文実行処理
     * 
     * @param query
     * @return
     * @throws DBException
     */
    protected QueryResult doExecute(AppsQuery query) throws DBException {
        return this.doExecute(query, DIST_PORTAL);
    }

    /**
     * 複数SQL文実行処理
     * 
     * @param list
     * @return
     * @throws DBException
     */
    protected ArrayList<QueryResult> doExecute(List<? extends AppsQuery> list)
            throws DBException {
        // Copies into a new ArrayList<AppsQuery> because a List<? extends AppsQuery> cannot be
        // passed where the inherited overload takes that concrete type.
        return this.doExecute(new ArrayList<AppsQuery>(list), DIST_PORTAL);
    }
    
    /********************************************************************
     * RowSetから値のMapを作成
     * 
     * @param rowset
     * @return
     * @throws DBException
     *******************************************************************/
    protected Map<String, String> getColumnValueMap(RowSet rowset) throws DBException {
        // Reads only the row the cursor is on now and never calls next, so the caller must
        // position the RowSet first. Keys are upper-cased column names in column order; a repeated
        // name keeps the later column's value, and SQL NULL gives a null value.
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            ResultSetMetaData meta = rowset.getMetaData();

            for (int columnIdx = 1; columnIdx <= meta.getColumnCount(); columnIdx++) {
                map.put(meta.getColumnName(columnIdx).toUpperCase(),
                        rowset.getString(columnIdx));
            }
        } catch (SQLException e) {
            throw new DBException(e);
        }

        return map;
    }
    
    /**
     * RowSetからクエリ情報を作成
     * 
     * @param rowset
     * @param queryClass
     * @return
     * @throws DBException
     */
    public ArrayList<AppsQuery> createInsertQueries(RowSet rowset,
            Class<? extends AppsQuery> queryClass) throws DBException {
        ArrayList<AppsQuery> list = new ArrayList<AppsQuery>();
        try {
            ResultSetMetaData meta = rowset.getMetaData();

            // Consumes every remaining row, leaving the cursor past the end; an empty RowSet
            // yields an empty list.
            while (rowset.next()) {
                AppsQuery query = queryClass.newInstance();
                for (int columnIdx = 1; columnIdx <= meta.getColumnCount(); columnIdx++) {
                    // Column names are lower-cased to match bean properties such as rec_from, so a
                    // column REC_FROM lands in setRec_from with its value as a string.
                    BeanUtils.setProperty(query,
                            meta.getColumnName(columnIdx).toLowerCase(), rowset
                                    .getString(columnIdx));
                }
                list.add(query);
            }

        } catch (SQLException e) {
            throw new DBException(e);
        } catch (IllegalAccessException e) {
            throw new DBException(e);
        } catch (InvocationTargetException e) {
            throw new DBException(e);
        } catch (InstantiationException e) {
            throw new DBException(e);
        }

        return list;

    }
}
