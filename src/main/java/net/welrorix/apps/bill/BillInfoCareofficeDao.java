/*
 * Reads and inserts rows of the per-care-office billing table (T_BILL_INFO_CAREOFFICE) through
 * generated SQL objects that the inherited doExecute runs. A lookup builds one of two select
 * objects, hands it the stylesheet and the search bean, and turns the cached row set into
 * BillInfoCareoffice beans with repack. repack always closes the row set it was given. The
 * CommonInfo stored at construction reaches only the insert statement.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.InsertT_BILL_INFO_CAREOFFICE2insImpl;
import net.welrorix.apps.bill.sqlImpl.SelectT_BILL_INFO_CAREOFFICE2outmaxImpl;
import net.welrorix.apps.bill.sqlImpl.SelectT_BILL_INFO_CAREOFFICE2selImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * (自動生成) 介護事業所毎請求情報取扱クラス
 *
 */
public class BillInfoCareofficeDao extends AppsDao {

    /** 共通情報 */
    private CommonInfo commonInfo;

    /**
     * コンストラクタ.
     * @param commonInfo 共通情報
     */
    public BillInfoCareofficeDao(CommonInfo commonInfo) {
        // Kept for insert, which hands it to the insert SQL object; the select paths never read
        // it.
        this.commonInfo = commonInfo;
    }

    /**
     * (自動生成) 介護事業所毎請求情報レコード取得.
     * @param style 補助stylesheet
     * @param assumption 検索条件
     * @return 先頭のレコード(該当なしはnull)
     * @throws DBException
     */
    public BillInfoCareoffice getBillInfoCareoffice(String style, BillInfoCareoffice assumption) throws DBException {
        BillInfoCareoffice[] res = getBillInfoCareoffice(style, assumption, true);
        // An empty result gives null; otherwise the first row of the max-count query is returned,
        // and any further rows are dropped.
        return (res.length == 0 ? null : res[0]);
    }

    /**
     * (自動生成) 介護事業所毎請求情報レコード取得.
     * @param style 補助stylesheet
     * @param assumption 検索条件
     * @param onlyOutMax Key別の最大回数のものだけ取得
     * @return 取得レコード
     * @throws DBException
     */
    public BillInfoCareoffice[] getBillInfoCareoffice(String style, BillInfoCareoffice assumption, boolean onlyOutMax)
        throws DBException {
        SelectT_BILL_INFO_CAREOFFICE2selImpl sql;
        // The outmax object is held through the plain select type, so both branches are configured
        // and run by the same three lines below.
        if (onlyOutMax) {
            // 最大回数のものだけ取得
            sql = new SelectT_BILL_INFO_CAREOFFICE2outmaxImpl();
        }
        else {
            // 全て取得
            sql = new SelectT_BILL_INFO_CAREOFFICE2selImpl();
        }
        // The style may be null; it is handed to the SQL object as is.
        sql.setStyle(style);
        sql.setAssumption(assumption);
        // The row set is consumed and closed inside repack, so it must not be read again
        // afterwards.
        return repack(doExecute(sql).getQueryCachedRowSet());
    }

    /**
     * (自動生成) RowSetをオブジェクト配列に変換.
     *
     * @param rowSet
     *            変換元RowSet
     * @return BillInfoCareoffice[]
     * @throws DBException
     */
    public BillInfoCareoffice[] repack(RowSet rowSet) throws DBException {
        try {
            ArrayList al = new ArrayList();
            ResultSetMetaData rsmd = rowSet.getMetaData();
            while (rowSet.next()) {
                BillInfoCareoffice vo = new BillInfoCareoffice();
                // The column count comes from the metadata and is reread for each column; columns
                // are 1-based as in JDBC.
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // The column name is lower-cased to find the bean property, so SERVICE_DATE
                    // fills service_date through setService_date. Every value is read as a String.
                    // A column without a matching property is skipped by BeanUtils.
                    BeanUtils.setProperty(vo, rsmd.getColumnName(i).toLowerCase(), rowSet.getString(i));
                }
                al.add(vo);
            }
            // No rows gives an empty array, never null, which the single-record lookup depends on.
            return (BillInfoCareoffice[]) al.toArray(new BillInfoCareoffice[0]);
        }
        catch (SQLException e) {
            // All three checked failures, from the cursor or from a reflective setter, are
            // rethrown wrapped in DBException.
            throw new DBException(e);
        }
        catch (IllegalAccessException e) {
            throw new DBException(e);
        }
        catch (InvocationTargetException e) {
            throw new DBException(e);
        }
        finally {
            // Runs on success and on failure alike.
            closeResultSet(rowSet);
        }
    }

    /**
     * (自動生成) 介護事業所毎請求情報レコード登録.
     * @param style 補助stylesheet
     * @param newRecord 新規登録データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult insert(String style, BillInfoCareoffice newRecord) throws DBException {
        InsertT_BILL_INFO_CAREOFFICE2insImpl sql = new InsertT_BILL_INFO_CAREOFFICE2insImpl();
        sql.setStyle(style);
        sql.setNewRecord(newRecord);
        sql.setCommonInfo(commonInfo);

        // The result comes straight from doExecute; nothing here checks how many rows were
        // written.
        return doExecute(sql);
    }

    /**
     * ResultSetの明示的なクローズ.
     *
     * @param rowSet
     *            ResultSet
     */
    private void closeResultSet(ResultSet rowSet) {
        if (rowSet == null) {
            // A null row set is ignored.
            return;
        }
        try {
            // A failure while closing is swallowed, so it can never hide the result or the
            // exception from repack.
            rowSet.close();
        }
        catch (SQLException e) {
        }
    }
}
