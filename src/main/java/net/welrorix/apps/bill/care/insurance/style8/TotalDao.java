/*
 * Builds the total rows of the style-8 billing work table for one user. delete clears earlier
 * rows, select reads the summary source rows, and insert turns each source row into an insert
 * query and executes the whole list. Each insert query is first filled by copying the row's
 * columns into properties with the same lowercase names. injectValuesToQuery then overwrites the
 * office and insurer columns, the computed unit total, the area rate and a block of zeroed
 * columns. The BillParameters given at construction keys every query, and TotalUnit calls delete,
 * select and insert in that order.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.DeleteT_CARE_INSU_BILL_08_TOTAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.InsertT_CARE_INSU_BILL_08_TOTAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_TOTAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 国保連請求データを作成するDAOクラスです。
 *
 */
public class TotalDao extends AppsDao {

    /** 国保連請求処理 【帳票設定情報項目クラス】 */
    private BillParameters parameter;

    /**
     * コンストラクタ
     *
     * @param parameter
     *            帳票設定情報クラス。
     */
    public TotalDao(BillParameters parameter) {
        this.parameter = parameter;
    }

    /**
     * 総括情報を削除します。
     *
     * @param insurance
     *            ベース情報クラス
     * @return クエリの実行結果。
     * @throws DBException
     */
    public QueryResult delete(BillInfoUser insurance) throws DBException {
        // Deletes the total rows keyed by office, service date, service category and user from the
        // shared parameters, plus the given user's make count; the query reads from both objects,
        // so neither may be null.
        DeleteT_CARE_INSU_BILL_08_TOTAL2clearImpl sql = new DeleteT_CARE_INSU_BILL_08_TOTAL2clearImpl();
        sql.setCommonInfo(parameter.getCommonInfo());
        sql.setParameter(parameter);
        sql.setInsurance(insurance);

        return doExecute(sql);
    }

    /**
     * 総括情報を取得します。
     *
     * @param insurance
     * @return
     * @throws DBException
     */
    public QueryResult select(BillInfoUser insurance) throws DBException {
        // The cached row set of the returned result is what TotalUnit passes to insert, so its
        // column names decide which properties of each insert query get filled.
        SelectT_CARE_INSU_BILL_08_TOTAL2summaryImpl sql = new SelectT_CARE_INSU_BILL_08_TOTAL2summaryImpl();
        sql.setParameter(parameter);
        sql.setCareOfficeInsurance(insurance);

        return doExecute(sql);
    }

    /**
     * 総括情報を挿入します。
     *
     * @param insurances
     *            保険者情報行セット
     * @param insurance
     *            保険者情報
     * @param office
     *            事業所情報
     * @param officeUser
     *            ユーザ単位事業所情報
     * @return クエリーの実行結果。
     * @throws DBException
     *             クエリ実行中にDB例外が起きた場合。
     */
    public ArrayList<QueryResult> insert(RowSet insurances, BillInfoUser insurance, CareOfficeInfo office,
            UserCareInsurance officeUser, CareOfficeUser careOfficeUser, AddRate addRate) throws DBException {
        // INSERTクエリのリストを生成する。
        ArrayList<AppsQuery> queries = createInsertQueries(insurances);

        // infoからの情報を設定する。
        queries = injectValuesToQuery(queries, insurance, office, officeUser, careOfficeUser, addRate);

        // 完成した生成用クエリーセットを実行する。
        return doExecute(queries);
    }

    /**
     * INSERT文とパラメータを実行可能な状態にする。
     *
     * @param queries
     *            国保連基本情報のINSERT文を格納したArrayList。
     * @param insurance
     *            基本情報クエリーに対応する被保険者情報。
     * @param office
     *            基本情報クエリーに対応する介護事業所情報。
     * @param officeUser
     *            基本情報クエリーに対応する介護事業所ユーザー情報。
     * @param careOfficeUser
     *            計画単位数を持つ介護事業所ユーザー情報。
     *
     */
    public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queries, BillInfoUser insurance,
            CareOfficeInfo office, UserCareInsurance officeUser, CareOfficeUser careOfficeUser, AddRate addRate)
            throws DBException {

        // 明細の加算情報を取得する。
        List<Map<String, String>> values1s = getColumnMapList(collectDetailSummary(insurance, 1)
                .getQueryCachedRowSet());
        // Only the first row's AMOUNT1 is used, and no rows gives 0; a null or non-numeric AMOUNT1
        // makes Long.parseLong throw NumberFormatException, which is not wrapped in DBException.
        long addValue1 = values1s.size() == 0 ? 0 : Long.parseLong(values1s.get(0).get("AMOUNT1"));
        // The same collection is repeated with tier flag 2; each call's row set is closed inside
        // getColumnMapList.
        List<Map<String, String>> values2s = getColumnMapList(collectDetailSummary(insurance, 2)
                .getQueryCachedRowSet());

        long addValue2 = values2s.size() == 0 ? 0 : Long.parseLong(values2s.get(0).get("AMOUNT1"));
        // The area rate arrives as a decimal string and is scaled by 100 before being stored as a
        // whole number: "0.5" becomes 50.0, written to col_015 as "50".
        double addRateValue = Double.parseDouble(addRate.getArea_add_rate());
        addRateValue *= 100;

        // Every query gets the same injected values, because all the inputs here belong to the
        // user rather than to a row; an empty list comes back unchanged.
        for (AppsQuery absQuery : queries) {
            InsertT_CARE_INSU_BILL_08_TOTAL2insImpl query = (InsertT_CARE_INSU_BILL_08_TOTAL2insImpl) absQuery;

            // A null or non-numeric plan point throws NumberFormatException here, before any
            // column of the query is set.
            long unitScore = Long.parseLong(careOfficeUser.getPlan_point());

            // 階層１情報セット
            query.setCol_004(office.getCareoffice_no());

            query.setCol_005(officeUser.getCareinsurer_cd());
            query.setCol_006(officeUser.getCareinsurant_cd());

            // Equals min(unitScore, addValue1) + addValue2: plan 1500 with tier 1 at 1200 and tier
            // 2 at 50 gives 1200 + 50 = 1250, while plan 1000 gives 1000 + 50 = 1050; equal values
            // take the second branch and give the same sum.
            query.setCol_014(unitScore > addValue1 ? (addValue1 + addValue2) + "" : unitScore + addValue2 + "");

            // The cast to long drops any fraction left after scaling instead of rounding it.
            query.setCol_015((long) addRateValue + "");

            // These columns are forced to "0" whatever the source row held, overriding the values
            // copied in createInsertQueries.
            query.setCol_008("0");
            query.setCol_009("0");
            query.setCol_010("0");
            query.setCol_011("0");
            query.setCol_012("0");
            query.setCol_013("0");
            query.setCol_027("0");
            query.setCol_028("0");
            query.setCol_029("0");
            query.setCol_030("0");
            query.setCol_031("0");
            query.setCol_032("0");
            query.setCol_033("0");
            query.setCol_034("0");
            query.setCol_035("0");
            query.setCol_036("0");
            query.setCol_037("0");
            query.setCol_038("0");
        }

        // The caller's list instance is returned, with its queries changed in place.
        return queries;
    }

    /**
     * 総括情報の内容を元に、保存のためのINSERTクエリを作成する。
     *
     * @param rs
     *            介護帳票ワークテーブルの内容。
     * @return 保存のためのINSERTクエリのリスト。
     * @throws DBException
     *             DB関連の例外が発生した場合。
     */
    public ArrayList<AppsQuery> createInsertQueries(RowSet rs) throws DBException {
        ArrayList<AppsQuery> list = new ArrayList<AppsQuery>();
        try {
            // 介護帳票ワークテーブル行単位実行ループ
            ResultSetMetaData meta = rs.getMetaData();

            // Reads the row set from its current cursor position and does not close it, so the
            // caller must close it; TotalUnit does this in a finally block.
            while (rs.next()) {
                InsertT_CARE_INSU_BILL_08_TOTAL2insImpl impl = new InsertT_CARE_INSU_BILL_08_TOTAL2insImpl();
                // Common info from the shared parameters is set on each query before its column
                // properties are filled.
                impl.setCommonInfo(parameter.getCommonInfo());
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Column names are lowercased to match the insert query's bean properties, so
                    // a COL_014 column sets col_014; every value is read as a string whatever its
                    // column type.
                    BeanUtils.setProperty(impl, meta.getColumnName(i).toLowerCase(), rs.getString(i));
                }
                // 作成したクエリーを保存する。
                list.add(impl);
            }
        } catch (SQLException ex) {
            // Row set read failures and reflective property write failures are all wrapped in
            // DBException, so callers handle one exception type.
            throw new DBException(ex);
        } catch (IllegalAccessException ex) {
            throw new DBException(ex);
        } catch (InvocationTargetException ex) {
            throw new DBException(ex);
        }

        return list;
    }

    /**
     * 明細から国保連上段に当たる値を取得する。
     *
     * @param info
     *            介護保険情報。
     * @param flag
     *            階層。
     * @return 明細から国保連上段に当たる値のDB格納値。
     * @throws DBException
     */
    public QueryResult collectDetailSummary(BillInfoUser info, int flag) throws DBException {
        SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl query = new SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl();
        // 条件項目を設定する。
        query.setParameter(parameter);
        query.setCareOfficeInsurance(info);
        query.setAddFlagCondition(flag);

        // クエリーを実行する。
        return doExecute(query);
    }

    /**
     * RowSetからデータを取得し、カラム名と値のマップのリストに変換します。
     *
     * @param rowSet
     * @return
     * @throws DBException
     */
    public List<Map<String, String>> getColumnMapList(RowSet rowSet) throws DBException {
        // One map per row is built by the inherited getColumnValueMap; a row set with no rows
        // yields an empty list.
        List<Map<String, String>> returnList = new ArrayList<Map<String, String>>();
        try {
            while (rowSet.next()) {
                returnList.add(getColumnValueMap(rowSet));
            }
        } catch (SQLException ex) {
            throw new DBException(ex);
        } finally {
            // The row set is closed even on failure, so it cannot be read again after this call.
            closeResultSet(rowSet);
        }
        return returnList;
    }

    /**
     * Closes quietly: null is ignored and a SQLException from close is swallowed, so an exception
     * already thrown in the calling try block is the one that propagates.
     */
    private void closeResultSet(ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            rs.close();
        } catch (SQLException ex) {
            ;
        }
    }

}
