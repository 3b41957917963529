/*
 * Clears, reads and writes the total rows of the style-3 care insurance bill for one billing user,
 * and every query it builds gets the BillParameters given at construction. Insert is the main
 * path: createInsertQueries turns each row of a summary RowSet into one insert query by copying
 * its columns onto bean properties of the same name. injectValuesToQuery then overwrites set
 * columns with office, insurance and usage values, plus amounts summed from detail rows and the
 * area add rate, and doExecute runs the list. getColumnMapList reads a RowSet into maps and closes
 * it, so each amount select is read once.
 */
package net.welrorix.apps.bill.care.insurance.style3;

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
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.DeleteT_CARE_INSU_BILL_03_TOTAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_TOTAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectM_AREA_ADD2rateImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_TOTAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * T_CARE_INSU_BILL_03_TOTAL2
 *
 *
 */
public class TotalDao extends AppsDao {
    /**
     * パラメータ
     */
    private BillParameters parameter;


    /**
     * コンストラクタ
     * @param parameter パラメータ
     */
    public TotalDao(BillParameters parameter) {
        // Shared by every query this DAO builds; no method replaces it.
        this.parameter = parameter;
    }

    /**
     * 削除
     * @param insurance 保険者
     * @return QueryResult
     * @throws DBException 例外
     */
    public QueryResult delete(BillInfoUser insurance) throws DBException {
        // Built fresh on each call, so no bind values carry over; the query takes office, date,
        // user and service kind from the parameter and only the make count from insurance.
        DeleteT_CARE_INSU_BILL_03_TOTAL2clearImpl impl = new DeleteT_CARE_INSU_BILL_03_TOTAL2clearImpl();
        impl.setCommonInfo(this.parameter.getCommonInfo());
        impl.setParameter(this.parameter);
        impl.setInsurance(insurance);

        return doExecute(impl);
    }

    /**
     * SelectT_CARE_INSU_BILL_03_TOTAL2summaryImpl
     * @param insurance 保険者
     * @return QueryResult
     * @throws DBException 例外
     */
    public QueryResult select(BillInfoUser insurance) throws DBException {
        SelectT_CARE_INSU_BILL_03_TOTAL2summaryImpl impl = new SelectT_CARE_INSU_BILL_03_TOTAL2summaryImpl();
        impl.setParameter(this.parameter);
        impl.setCareOfficeInsurance(insurance);

        return doExecute(impl);
    }

/**
     * 支援保険登録データの登録
     *
     * @param sedai RowSet
     * @param insurance 保険者
     * @param CareOffice 事業所情報
     * @param CareInsurance 保険情報
     * @param CareOfficeUser 事業所利用情報
     * @return ArrayList
     * @throws DBException 例外
     */
    public ArrayList<QueryResult> insert(RowSet sedai, BillInfoUser insurance,
                                         CareOfficeInfo CareOffice,
                                         UserCareInsurance CareInsurance,
                                         CareOfficeUser CareOfficeUser) throws DBException {
        // Order matters: the RowSet is read to its end while building queries, then three more
        // selects supply the amounts before anything runs. An empty RowSet gives an empty list,
        // yet the amount and rate selects still run.
        return doExecute(
            injectValuesToQuery(
                createInsertQueries(sedai)
                , insurance, CareOffice, CareInsurance, CareOfficeUser));
    }

    /**
     * クエリの価をインジェクションする
     *
     * @param queries クエリリスト
     * @param insurance 保険者
     * @param CareOffice 事業所情報
     * @param CareInsurance 保険情報
     * @param CareOfficeUser 事業所利用情報
     *
     * @return クエリリスト
     * @throws DBException 例外
     */
    public ArrayList<AppsQuery> injectValuesToQuery(
        ArrayList<AppsQuery> queries, BillInfoUser insurance,
        CareOfficeInfo CareOffice, UserCareInsurance CareInsurance,
        CareOfficeUser CareOfficeUser) throws DBException {

        // Condition 1 sums the detail amounts without add rows, and 2 sums the add rows. Only the
        // first row's AMOUNT1 is used, and an empty result leaves the value at 0.
        QueryResult sedaiResult = this.selectAmountSummay(insurance, 1);
        List<Map<String,String>> sedaisumValue = this.getColumnMapList(
                sedaiResult.getQueryCachedRowSet());
        // Stays 0 when the query returns no rows; a null or non-numeric AMOUNT1 on a returned row
        // makes Long.parseLong throw NumberFormatException, and the add sum below follows the same
        // rule.
        long sedai = 0;
        if(sedaisumValue.size() != 0) {
            sedai = Long.parseLong(sedaisumValue.get(0).get("AMOUNT1"));
        }

        QueryResult addResult = this.selectAmountSummay(insurance, 2);
        List<Map<String,String>> addsumValue = this.getColumnMapList(
                addResult.getQueryCachedRowSet());
        long add = 0;
        if(addsumValue.size() != 0) {
            add = Long.parseLong(addsumValue.get(0).get("AMOUNT1"));
        }


        QueryResult rateResult = this.selectAddRate();
        List<Map<String,String>> rateValue 
            = this.getColumnMapList(rateResult.getQueryCachedRowSet());
        // Unlike the sums, the rate has no empty-result guard, so get(0) needs at least one row.
        // The rate is scaled by 100 and truncated by the cast: 10.5 gives 1050, and 0.126 gives
        // 12.
        long addRate = (long) (Double.parseDouble(
            rateValue.get(0).get("AREA_ADD_RATE")) * 100.0);

        // Reassigned on every pass, not accumulated across queries.
        long totlePoint = 0;
        for (AppsQuery query : queries) {
            // Every element must be the insert query type or the cast throws ClassCastException;
            // createInsertQueries only produces that type.
            InsertT_CARE_INSU_BILL_03_TOTAL2insImpl imple
                = (InsertT_CARE_INSU_BILL_03_TOTAL2insImpl) query;
            String PLANPOINT = CareOfficeUser.getPlan_point();
            // Parsed from the same CareOfficeUser on every pass, so all queries get the same plan
            // point; a null or non-numeric value throws NumberFormatException.
            long planPoint = Long.parseLong(PLANPOINT);
            // These setters overwrite any value the same column got from the summary row in
            // createInsertQueries.
            imple.setCol_004(CareOffice.getCareoffice_no());
            imple.setCol_005(CareInsurance.getCareinsurer_cd());
            imple.setCol_006(CareInsurance.getCareinsurant_cd());
            imple.setCol_008(CareOfficeUser.getStay_days());
            imple.setCol_009(String.valueOf(planPoint));
            imple.setCol_010(String.valueOf(sedai));
            imple.setCol_011(String.valueOf(add));
            // Takes the smaller of plan point and detail sum, then adds the add sum: plan 500,
            // detail 620, add 30 gives 530; plan 700, detail 620, add 30 gives 650.
            totlePoint =
                (planPoint <= sedai ? planPoint + add : sedai + add);
            imple.setCol_014(String.valueOf(totlePoint));
            imple.setCol_015(String.valueOf(addRate));
            // Columns 027 to 038 are written as the string 0 on every query, whatever the summary
            // row held.
            imple.setCol_027("0");
            imple.setCol_028("0");
            imple.setCol_029("0");
            imple.setCol_030("0");
            imple.setCol_031("0");
            imple.setCol_032("0");
            imple.setCol_033("0");
            imple.setCol_034("0");
            imple.setCol_035("0");
            imple.setCol_036("0");
            imple.setCol_037("0");
            imple.setCol_038("0");
        }

        return queries;
    }

    /**
     * 支援保険登録データの登録クエリ作成
     *
     * @param sedai RowSet
     * @return ArrayList
     * @throws DBException 例外
     */
    public ArrayList<AppsQuery> createInsertQueries(RowSet sedai)
    throws DBException {
        // One query per row; an empty RowSet returns an empty list.
        ArrayList<AppsQuery> queries = new ArrayList<AppsQuery>();
        try {
        	/* Result meta情報 */
            ResultSetMetaData insMetaData = sedai.getMetaData();
            // Starts from the RowSet's current cursor and leaves it past the last row, so rows
            // already passed are skipped.
            while (sedai.next()) {
            	/* 支援保険登録データの登録クエリ作成 */
                InsertT_CARE_INSU_BILL_03_TOTAL2insImpl insImpl
                    = new InsertT_CARE_INSU_BILL_03_TOTAL2insImpl();
                insImpl.setCommonInfo(this.parameter.getCommonInfo());

                // JDBC columns are 1-based. Each column name is lowercased to form the property,
                // so column COL_009 goes to property col_009, and every value is passed as a
                // string.
                for (int i = 1; i <= insMetaData.getColumnCount(); i++) {
                    BeanUtils.setProperty(insImpl,
                    		insMetaData.getColumnName(i).toLowerCase(),
                    		sedai.getString(i));
                }

                queries.add(insImpl);
            }
        } catch (SQLException e) {
            // All three failure types are wrapped in DBException; the RowSet is left open here,
            // and the caller closes it.
            throw new DBException(e);
        } catch (IllegalAccessException e) {
            throw new DBException(e);
        } catch (InvocationTargetException e) {
            throw new DBException(e);
        }
        return queries;
    }

    /**
     * 明細の金額集計 select
     * @param insurance 保険者
     * @param isAddCondition 加算フラグ条件
     * @return QueryResult
     * @throws DBException 例外
     */
    public QueryResult selectAmountSummay(BillInfoUser insurance,
                                          int isAddCondition) throws DBException {
        // The flag condition is passed through unchanged; injectValuesToQuery calls this with 1
        // and 2.
        SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl impl
        = new SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl();
        impl.setParameter(this.parameter);
        impl.setCareOfficeInsurance(insurance);
        impl.setAddFlagCondition(isAddCondition);

        return doExecute(impl);
    }

    /**
     * 地域加算率 select
     * @return QueryResult
     * @throws DBException 例外
     */
    public QueryResult selectAddRate() throws DBException {
    	// Only the shared parameter feeds this query; injectValuesToQuery reads AREA_ADD_RATE from
    	// its first row.
    	SelectM_AREA_ADD2rateImpl impl = new SelectM_AREA_ADD2rateImpl();
        impl.setParameter(this.parameter);

        return doExecute(impl);
    }


    /**
     * RowSetの各行をカラム名と値のマップに変換し、RowSetをクローズします。
     */
    public List<Map<String,String>> getColumnMapList(
        RowSet rs) throws DBException {
        // Each row becomes one map through the inherited getColumnValueMap, in the RowSet's row
        // order.
        List<Map<String,String>> columnValues = new ArrayList<Map<String,String>>();

        try {
            while (rs.next()) {
                columnValues.add(getColumnValueMap(rs));
            }
        } catch (SQLException ex) {
            throw new DBException(ex);
        } finally {
            // Closes even after a failure mid-read, so the RowSet can't be reread once this
            // returns and callers work only with the returned list.
            closeResultSet(rs);
        }
        return columnValues;
    }

    /**
     * ResultSetオブジェクトをクローズします。
     */
    private void closeResultSet(ResultSet rs) {
        // A null RowSet is ignored and a close failure is swallowed, so cleanup never replaces an
        // exception already thrown.
        if (rs == null) {return;}
        try {
            rs.close();
        } catch (SQLException ignore) {}
    }


}
