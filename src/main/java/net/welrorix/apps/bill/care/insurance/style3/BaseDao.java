/*
 * Builds and runs the queries behind one user's style-3 care-insurance bill base record. delete
 * clears the stored record and insert fills an insert query and executes it. injectValuesToQuery
 * fills the insert's columns from the parameters, the user's insurance, office and personal data
 * and up to three prioritized public-funding entries. It also reads stay data and the area add
 * rate through the select methods and passes rates and user costs to ExpenseCareCalculator, which
 * returns units, charges and user costs per payer. Each query is configured from the one
 * BillParameters given at construction, and getColumnMapList turns a row set into a list of column
 * maps.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.sql.ResultSet;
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
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.care.insurance.ExpenseCareCalculator;
import net.welrorix.apps.bill.care.insurance.ExpenseInfo;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.DeleteT_CARE_INSU_BILL_03_BASE2clearImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_BASE2insImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectM_AREA_ADD2rateImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectM_USER_EXPENSE2priorityImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_STAY2collectImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * <p>タイトル: BaseDao</p>
 *
 */

public class BaseDao extends AppsDao {

    /**
     * Supplies common info, office, service date, user id and service kind to every query this DAO
     * builds; it is set once in the constructor.
     */
    private BillParameters parameter;

    /**
     *
     * @param parameter BillParameters
     */
    public BaseDao(BillParameters parameter) {
        this.parameter = parameter;
    }

    // delete ==================================================

    /**
     * 介護保険請求情報（基本）削除
     *
     * @param user BillInfoUser
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult delete(BillInfoUser user) throws DBException {

        // BaseUnit.createData calls this before insert, scoping the delete by the shared
        // parameters and the given user.
        DeleteT_CARE_INSU_BILL_03_BASE2clearImpl sql = new DeleteT_CARE_INSU_BILL_03_BASE2clearImpl();
        sql.setCommonInfo(this.parameter.getCommonInfo()); // 共通項目
        sql.setParameter(this.parameter); // パラメータ
        sql.setInsurance(user);
        return doExecute(sql);
    }

    // insert ==================================================

    /**
     * 介護保険請求情報（基本）登録
     *
     * @param user BillInfoUser
     * @param userCareInsurance UserCareInsurance
     * @param careOfficeInfo CareOfficeInfo
     * @param userInfo UserInfo
     * @param careOfficeUser CareOfficeUser
     * @param expensePriority ExpensePriority[]
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult insert(
            BillInfoUser user,
            UserCareInsurance userCareInsurance,
            CareOfficeInfo careOfficeInfo,
            UserInfo userInfo,
            CareOfficeUser careOfficeUser,
            ExpensePriority[] expensePriority)
            throws DBException {

        InsertT_CARE_INSU_BILL_03_BASE2insImpl sql = new InsertT_CARE_INSU_BILL_03_BASE2insImpl();
        sql.setCommonInfo(this.parameter.getCommonInfo()); // 共通項目

        // injectValuesToQuery fills every remaining column and returns the same query object,
        // which is then executed.
        return doExecute(injectValuesToQuery(
                sql,
                user,
                userCareInsurance,
                careOfficeInfo,
                userInfo,
                careOfficeUser,
                expensePriority));

    }

    /**
     * 取得レコードをクエリにセットする
     */
    public AppsQuery injectValuesToQuery(
            AppsQuery query,
            BillInfoUser user,
            UserCareInsurance userCareInsurance,
            CareOfficeInfo careOfficeInfo,
            UserInfo userInfo,
            CareOfficeUser careOfficeUser,
            ExpensePriority[] expensePriority)
            throws DBException {

        // The cast means callers must pass an InsertT_CARE_INSU_BILL_03_BASE2insImpl; any other
        // AppsQuery throws ClassCastException here.
        InsertT_CARE_INSU_BILL_03_BASE2insImpl query_ = (InsertT_CARE_INSU_BILL_03_BASE2insImpl) query;

        // These columns get fixed values, null or "0", whatever the inputs are.
        query_.setCol_016(null);
        query_.setCol_021(null);
        query_.setCol_022(null);
        query_.setCol_023(null);
        query_.setCol_026("0");
        query_.setCol_027("0");
        query_.setCol_028(null);
        query_.setCol_036("0");
        query_.setCol_037("0");
        query_.setCol_042("0");
        query_.setCol_043("0");
        query_.setCol_044("0");
        query_.setCol_048("0");
        query_.setCol_049("0");
        query_.setCol_050("0");
        query_.setCol_054("0");
        query_.setCol_055("0");
        query_.setCol_056("0");

        // The key columns come from the shared parameters, except make_count, which comes from the
        // user.
        query_.setCareoffice_id(parameter.getCareOffice());
        query_.setService_date(parameter.getCareServiceDate());
        query_.setMake_count(user.getMake_count());
        query_.setUser_id(parameter.getUserId());
        query_.setCareservice_kbn_cd(parameter.getCareServiceKbn());

        // Service kind "21" gives "7143" and "24" gives "7144". Any other kind leaves the code as
        // an empty string.
        String sycd = "";
        if("21".equals(parameter.getCareServiceKbn())){
            sycd = "7143";
        }
        if("24".equals(parameter.getCareServiceKbn())){
            sycd = "7144";
        }
        query_.setCol_001(sycd); // サービス種類コード
        query_.setCol_002("01"); // サービス項目コード
        query_.setCol_003(parameter.getCareServiceDate()); // サービス提供年月
        query_.setCol_004(careOfficeInfo.getCareoffice_no()); // 事業所番号
        query_.setCol_005(userCareInsurance.getCareinsurer_cd()); // 保険者番号
        query_.setCol_006(userCareInsurance.getCareinsurant_cd()); // 被保険者番号

        // 優先順位毎
        if(expensePriority.length >= 1){
            // Columns 007 to 012 take the trimmed burden and beneficiary numbers of priorities one
            // to three. Slots past the array length stay unset, so a two-entry array fills 007 to
            // 010 only. Each present entry needs non-null codes, because trim is called on them.
            query_.setCol_007(expensePriority[0].getBurdencd().trim());
        }
        if(expensePriority.length >= 1){
            query_.setCol_008(expensePriority[0].getBeneficiarycd().trim());
        }
        if(expensePriority.length >= 2){
            query_.setCol_009(expensePriority[1].getBurdencd().trim());
        }
        if(expensePriority.length >= 2){
            query_.setCol_010(expensePriority[1].getBeneficiarycd().trim());
        }
        if(expensePriority.length >= 3){
            query_.setCol_011(expensePriority[2].getBurdencd().trim());
        }
        if(expensePriority.length >= 3){
            query_.setCol_012(expensePriority[2].getBeneficiarycd().trim());
        }

        query_.setCol_013(userInfo.getBirthday()); // 生年月日
        query_.setCol_014(userInfo.getSex()); // 性別
        query_.setCol_015(userCareInsurance.getCare_kbn()); // 要介護状態区分
        // Only the first eight characters are kept; null stays null, and a non-null value shorter
        // than eight characters throws StringIndexOutOfBoundsException.
        query_.setCol_017(userCareInsurance.getCare_kbn_date_from() != null ? userCareInsurance.getCare_kbn_date_from().substring(0, 8) : null); // 認定有効期間開始
        query_.setCol_018(userCareInsurance.getCare_kbn_date_to() != null ? userCareInsurance.getCare_kbn_date_to().substring(0, 8) : null); // 認定有効期間終了
        query_.setCol_019(userCareInsurance.getCareplan_make_kbn()); // 居宅支援事業所作成有無区分
        query_.setCol_020(userCareInsurance.getCarepran_careoffice_no()); // 居宅支援事業所番号

        query_.setCol_024(careOfficeUser.getStay_date_from()); // 外泊日付（From）
        query_.setCol_025(careOfficeUser.getStay_date_to()); // 外泊日付（To）

        // The payment rate must be an integer string or parseInt throws NumberFormatException. It
        // is stored re-formatted, so "090" is written as "90".
        int payment_rate = Integer.parseInt(userCareInsurance.getCarepayment_rate());
        query_.setCol_029(String.valueOf(payment_rate)); // 保険給付率

        // A rate stays 0 for any priority the array does not reach, e.g. one entry leaves rates
        // two and three at 0.
        int tsuseigaku_rate1 = 0;
        int tsuseigaku_rate2 = 0;
        int tsuseigaku_rate3 = 0;
        if(expensePriority.length >= 1){
            // The funding rate string is scaled by 100 and rounded to the nearest integer: "0.9"
            // becomes 90.
            tsuseigaku_rate1 = (int)Math.round(Double.parseDouble(expensePriority[0].getBenefitsrate()) * 100);
        }
        if(expensePriority.length >= 2){
            tsuseigaku_rate2 = (int)Math.round(Double.parseDouble(expensePriority[1].getBenefitsrate()) * 100);
        }
        if(expensePriority.length >= 3){
            tsuseigaku_rate3 = (int)Math.round(Double.parseDouble(expensePriority[2].getBenefitsrate()) * 100);
        }
        // These rates may be nulled again below if the matching fund turns out to have no units.
        query_.setCol_030(String.valueOf(tsuseigaku_rate1)); // 公費1給付率
        query_.setCol_031(String.valueOf(tsuseigaku_rate2)); // 公費2給付率
        query_.setCol_032(String.valueOf(tsuseigaku_rate3)); // 公費3給付率

        String kaigojyogaigai = "0";
        // Only the first stay row's COL_023 is used; with no rows the value stays "0". The list is
        // kept because the row set is closed on conversion, and later steps read the same first
        // row.
        List stayMapList = this.getColumnMapList(selectStayInfo(user).getQueryCachedRowSet());
        if (stayMapList.size() > 0) {
            kaigojyogaigai = (String) ((Map) stayMapList.get(0)).get("COL_023");
        }
        query_.setCol_038(kaigojyogaigai);

        // 地域加算率と公費毎の利用者負担額（公費がない場合は0）
        List areaAddMapList = this.getColumnMapList(selectAddRate().getQueryCachedRowSet());
        // User costs per priority default to 0 and each present entry's cost must parse as a long.
        long[] user_costs = new long[]{0, 0, 0};
        if(expensePriority.length >= 1){
            user_costs[0] = Long.parseLong(expensePriority[0].getExpense_user_cost());
        }
        if(expensePriority.length >= 2){
            user_costs[1] = Long.parseLong(expensePriority[1].getExpense_user_cost());
        }
        if(expensePriority.length >= 3){
            user_costs[2] = Long.parseLong(expensePriority[2].getExpense_user_cost());
        }

        // 費用額設定
        ExpenseInfo expenseInfo = new ExpenseInfo();

        // The area rate query must return at least one row, or get(0) throws
        // IndexOutOfBoundsException. Detail 0 carries the insurance rate and details 1 to 3 carry
        // the three public funds in priority order.
        expenseInfo.setUnit_price(Float.parseFloat((String) ((Map) areaAddMapList.get(0)).get("AREA_ADD_RATE")));
        expenseInfo.getDetail(0).setBenefitsrate(payment_rate);
        expenseInfo.getDetail(1).setBenefitsrate(tsuseigaku_rate1);
        expenseInfo.getDetail(1).setUser_cost(user_costs[0]);
        expenseInfo.getDetail(2).setBenefitsrate(tsuseigaku_rate2);
        expenseInfo.getDetail(2).setUser_cost(user_costs[1]);
        expenseInfo.getDetail(3).setBenefitsrate(tsuseigaku_rate3);
        expenseInfo.getDetail(3).setUser_cost(user_costs[2]);

        // 費用額計算
        ExpenseCareCalculator calculator = new ExpenseCareCalculator();
        // A null result is replaced with a fresh ExpenseInfo, so the columns below get its default
        // values instead of failing.
        ExpenseInfo info = calculator.calculate(this.parameter, expenseInfo);
        if (info == null) {
            info = new ExpenseInfo();
        }

        // Each detail maps to three columns: detail 0 to 033–035, 1 to 039–041, 2 to 045–047, 3 to
        // 051–053.
        query_.setCol_033(String.valueOf(info.getDetail(0).getService_point())); // 保険分単位数
        query_.setCol_034(String.valueOf(info.getDetail(0).getCharge())); // 保険分請求額
        query_.setCol_035(String.valueOf(info.getDetail(0).getUser_cost())); // 保険分利用者負担額

        query_.setCol_039(String.valueOf(info.getDetail(1).getService_point())); // 公費1単位数
        query_.setCol_040(String.valueOf(info.getDetail(1).getCharge())); // 公費1請求額
        query_.setCol_041(String.valueOf(info.getDetail(1).getUser_cost())); // 公費1利用者負担額

        query_.setCol_045(String.valueOf(info.getDetail(2).getService_point())); // 公費2単位数
        query_.setCol_046(String.valueOf(info.getDetail(2).getCharge())); // 公費2請求額
        query_.setCol_047(String.valueOf(info.getDetail(2).getUser_cost())); // 公費2利用者負担額

        query_.setCol_051(String.valueOf(info.getDetail(3).getService_point())); // 公費3単位数
        query_.setCol_052(String.valueOf(info.getDetail(3).getCharge())); // 公費3請求額
        query_.setCol_053(String.valueOf(info.getDetail(3).getUser_cost())); // 公費3利用者負担額

        String katudou = "0";
        String tennin = "0";
        String kasan = "0";
        // These flags default to "0" when there is no stay row, so then only the computed units
        // decide whether the fund columns are cleared.
        if(stayMapList.size() > 0){
            katudou = (String) ((Map) stayMapList.get(0)).get("COL_013");
            tennin = (String) ((Map) stayMapList.get(0)).get("COL_014");
            kasan = (String) ((Map) stayMapList.get(0)).get("COL_015");
        }
        // Fund 1 columns 007, 008 and 030 are cleared only when its units are 0 and the stay flag
        // COL_013 is "0". For example, with units 0 and flag "1", the columns are kept.
        if ((Long.parseLong(query_.getCol_039()) == 0) && "0".equals(katudou)){
            // 公費1の対象がない場合、項目を作成しない
            query_.setCol_007(null); // 負担者番号
            query_.setCol_008(null); // 受給者番号
            query_.setCol_030(null); // 給付率
        }
        // Same rule for fund 2: units in column 045 and stay flag COL_014 decide whether 009, 010
        // and 031 are cleared.
        if ((Long.parseLong(query_.getCol_045()) == 0) && "0".equals(tennin)){
            // 公費2の対象がない場合、項目を作成しない
            query_.setCol_009(null); // 負担者番号
            query_.setCol_010(null); // 受給者番号
            query_.setCol_031(null); // 給付率
        }
        // Same rule for fund 3: units in column 051 and stay flag COL_015 decide whether 011, 012
        // and 032 are cleared.
        if ((Long.parseLong(query_.getCol_051()) == 0) && "0".equals(kasan)){
            // 公費3の対象がない場合、項目を作成しない
            query_.setCol_011(null); // 負担者番号
            query_.setCol_012(null); // 受給者番号
            query_.setCol_032(null); // 給付率
        }
        // Returns the same object that was passed in, now fully populated.
        return query;
    }

    // select ==================================================

    /**
     * 優先順位公費情報取得
     *
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult selectExpensePriority() throws DBException {

        // Only the shared parameters scope this lookup; no user is set on the query.
        SelectM_USER_EXPENSE2priorityImpl sql = new SelectM_USER_EXPENSE2priorityImpl();
        sql.setParameter(this.parameter); // パラメータ
        return doExecute(sql);
    }

    /**
     * トータル算定額情報取得
     *
     * @param user BillInfoUser
     * @param addFlag int
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult selectAmountSummay(BillInfoUser user, int addFlag) throws DBException {
        // Collects detail amounts for the given user; addFlag is handed to the query as an extra
        // condition.
        SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl sql = new SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl();
        sql.setParameter(this.parameter); // パラメータ
        sql.setCareOfficeInsurance(user);
        sql.setAddFlagCondition(addFlag);
        return doExecute(sql);
    }

    /**
     * 地域加算率取得
     *
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult selectAddRate() throws DBException {

        // injectValuesToQuery reads AREA_ADD_RATE from the first row of this result.
        SelectM_AREA_ADD2rateImpl sql = new SelectM_AREA_ADD2rateImpl();
        sql.setParameter(this.parameter);
        return doExecute(sql);
    }

    /**
     * 介護保険 外泊情報取得
     *
     * @param user BillInfoUser
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult selectStayInfo(BillInfoUser user) throws DBException {
        // injectValuesToQuery reads COL_013, COL_014, COL_015 and COL_023 from the first row of
        // this result.
        SelectT_CARE_INSU_BILL_03_STAY2collectImpl sql = new SelectT_CARE_INSU_BILL_03_STAY2collectImpl();
        sql.setParameter(this.parameter); // パラメータ
        sql.setCareOfficeInsurance(user);
        return doExecute(sql);
    }

    /**
     * queryResult -> Map 変換処理<br>
     * 複数レコードでも1レコードでも<br>
     * RowSetをList<Map>に変換
     *
     * @param resultSet RowSet
     * @return List
     * @throws DBException
     */
    public List<Map<String, String>> getColumnMapList(RowSet resultSet) throws DBException {

        // Builds one map per row through the inherited getColumnValueMap, so an empty row set
        // gives an empty list. A SQLException is rethrown as DBException, and the finally block
        // closes the row set on both paths.
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        try {
            while (resultSet.next()) {
                mapList.add(this.getColumnValueMap(resultSet));
            }
        } catch (SQLException e) {
            throw new DBException(e);        // DBException検索エラー
        } finally {
            this.closeResultSet(resultSet);
        }
        return mapList;
    }

    /**
     * A null set is ignored and a failure on close is swallowed, so closing never replaces the
     * result or the exception already being thrown.
     */
    private void closeResultSet(ResultSet resultSet) {
        try {
            if (resultSet == null) {
                return;
            }
            resultSet.close();
        } catch (SQLException e) {
        }
    }

}
