package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.InsertT_BILL_INFO_USER2insImpl;
import net.welrorix.apps.bill.sqlImpl.SelectT_BILL_INFO_USER2outmaxImpl;
import net.welrorix.apps.bill.sqlImpl.SelectT_BILL_INFO_USER2selImpl;
import net.welrorix.apps.bill.sqlImpl.UpdateT_BILL_INFO_USER2updImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * (自動生成) ユーザー毎請求情報取扱クラス
 *
 */
public class BillInfoUserDao extends AppsDao {

    /** 共通情報 */
    private CommonInfo commonInfo;

    /**
     * コンストラクタ.
     * @param commonInfo 共通情報
     */
    public BillInfoUserDao(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード取得.
     * @param style 補助stylesheet
     * @param assumption 検索条件
     * @return 先頭のレコード(該当なしはnull)
     * @throws DBException
     */
    public BillInfoUser getBillInfoUser(String style, BillInfoUser assumption) throws DBException {
        BillInfoUser[] res = getBillInfoUser(style, assumption, true);
        return (res.length == 0 ? null : res[0]);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード取得.
     * @param assumption 検索条件
     * @return 先頭のレコード(該当なしはnull)
     * @throws DBException
     */
    public BillInfoUser getBillInfoUser(BillInfoUser assumption) throws DBException {
        // A null style is passed through to the select as-is.
        return getBillInfoUser(null, assumption);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード取得.
     * @param style 補助stylesheet
     * @param assumption 検索条件
     * @param onlyOutMax Key別の最大回数のものだけ取得
     * @return 取得レコード
     * @throws DBException
     */
    public BillInfoUser[] getBillInfoUser(String style, BillInfoUser assumption, boolean onlyOutMax)
        throws DBException {
        SelectT_BILL_INFO_USER2selImpl sql;
        if (onlyOutMax) {
            // 最大回数のものだけ取得
            sql = new SelectT_BILL_INFO_USER2outmaxImpl();
        }
        else {
            // 全て取得
            sql = new SelectT_BILL_INFO_USER2selImpl();
        }
        sql.setStyle(style);
        sql.setAssumption(assumption);
        // Same repack path as the other DAOs; rows map to properties by lower-cased column name.
        return repack(doExecute(sql).getQueryCachedRowSet());
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード取得.
     * @param assumption 検索条件
     * @param onlyOutMax Key別の最大回数のものだけ取得
     * @return 取得レコード
     * @throws DBException
     */
    public BillInfoUser[] getBillInfoUser(BillInfoUser assumption, boolean onlyOutMax) throws DBException {
        return getBillInfoUser(null, assumption, onlyOutMax);
    }

    /**
     * (自動生成) RowSetをオブジェクト配列に変換.
     *
     * @param rowSet
     *            変換元RowSet
     * @return BillInfoUser[]
     * @throws DBException
     */
    public BillInfoUser[] repack(RowSet rowSet) throws DBException {
        try {
            ArrayList al = new ArrayList();
            ResultSetMetaData rsmd = rowSet.getMetaData();
            while (rowSet.next()) {
                BillInfoUser vo = new BillInfoUser();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    BeanUtils.setProperty(vo, rsmd.getColumnName(i).toLowerCase(), rowSet.getString(i));
                }
                al.add(vo);
            }
            return (BillInfoUser[]) al.toArray(new BillInfoUser[0]);
        }
        catch (SQLException e) {
            throw new DBException(e);
        }
        catch (IllegalAccessException e) {
            throw new DBException(e);
        }
        catch (InvocationTargetException e) {
            throw new DBException(e);
        }
        finally {
            closeResultSet(rowSet);
        }
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード登録.
     * @param style 補助stylesheet
     * @param newRecord 新規登録データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult insert(String style, BillInfoUser newRecord) throws DBException {
        InsertT_BILL_INFO_USER2insImpl sql = new InsertT_BILL_INFO_USER2insImpl();
        sql.setStyle(style);
        sql.setNewRecord(newRecord);
        sql.setCommonInfo(commonInfo);
        return doExecute(sql);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード登録.
     * @param newRecord 新規登録データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult insert(BillInfoUser newRecord) throws DBException {
        return insert(null, newRecord);
    }

    /**
     * ユーザー毎請求情報レコードの作成回数UP.
     * 既存レコードを元に作成回数のみカウントアップして新レコードを挿入する.
     * @param style 補助stylesheet
     *
     * @param existRecord 既存レコード or 条件レコード
     * @return 実行結果(existRecordがnullならnull)
     * @throws DBException
     */
    public QueryResult countUpRecord(String style, BillInfoUser existRecord) throws DBException {
        BillInfoUser newRecord;
        QueryResult transData = null;
        if (existRecord != null) {
            // No copy is made: the caller's object itself gets the incremented make_count, so
            // after this call it describes the new row, not the old one.
            newRecord = existRecord;
            // make_count must be a parsable long; null or non-numeric throws
            // NumberFormatException. Example: "3" becomes "4".
            newRecord.setMake_count(String.valueOf(Long.parseLong(existRecord.getMake_count()) + 1));

            transData = insert(style, newRecord);
        }
        // Null input skips the insert and returns null rather than throwing.
        return transData;
    }

    /**
     * ユーザー毎請求情報レコードの作成回数UP.
     * 既存レコードを元に作成回数のみカウントアップして新レコードを挿入する.
     *
     * @param existRecord 既存レコード or 条件レコード
     * @return 実行結果(existRecordがnullならnull)
     * @throws DBException
     */
    public QueryResult countUpRecord(BillInfoUser existRecord) throws DBException {
        return countUpRecord(null, existRecord);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード更新.
     * @param style 補助stylesheet
     * @param newRecord 新規登録データ
     * @param oldRecord 既存登録データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult update(String style, BillInfoUser newRecord, BillInfoUser oldRecord) throws DBException {
        UpdateT_BILL_INFO_USER2updImpl sql = new UpdateT_BILL_INFO_USER2updImpl();
        sql.setStyle(style);
        sql.setNewRecord(newRecord);
        sql.setOldRecord(oldRecord);
        sql.setCommonInfo(commonInfo);

        return doExecute(sql);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード更新.
     * @param newRecord 新規登録データ
     * @param oldRecord 既存登録データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult update(BillInfoUser newRecord, BillInfoUser oldRecord) throws DBException {
        return update(null, newRecord, oldRecord);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード更新.
     * @param style 補助stylesheet
     * @param Record データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult upDate(String style, BillInfoUser Record) throws DBException {
        // Passes one object as both new and old record, so the update keys and values come from
        // the same data.
        return update(style, Record, Record);
    }

    /**
     * (自動生成) ユーザー毎請求情報レコード更新.
     * @param Record データ
     * @return 実行結果
     * @throws DBException
     */
    public QueryResult upDate(BillInfoUser Record) throws DBException {
        return upDate(null, Record);
    }

    /**
     * ResultSetの明示的なクローズ.
     *
     * @param rowSet
     *            ResultSet
     */
    private void closeResultSet(ResultSet rowSet) {
        if (rowSet == null) {
            return;
        }
        try {
            rowSet.close();
        }
        catch (SQLException e) {
        }
    }

    /**
     * ユーザー毎請求情報をもとにしたデータの取得及び登録.<br>
     * 1. 条件が存在する場合<br>
     * 1.1 出力済フラグが0なら対象レコードをUPDATE<br>
     * 1.2 出力済フラグが1なら作成回数をカウントアップした新レコードのINSERT<br>
     * 2. 条件が存在しない場合<br>
     * 新規レコードのINSERT
     * @param style 補助stylesheet
     * @param commonInfo 共通情報
     * @param serviceDate サービス提供年月
     * @param careofficeId 介護事業所ＩＤ
     * @param userId ユーザーID
     * @param billKbn 請求種別
     * @return 対象作成情報
     * @throws DBException
     */
    public static BillInfoUserStatus entryBillInfoUser(String style, CommonInfo commonInfo, String serviceDate,
        String careofficeId, String userId, String billKbn) throws DBException {
        BillInfoUserStatus billUserInfo = null;

        // 既存データの確認
        BillInfoUser billUserInfoCmp = new BillInfoUser();
        billUserInfoCmp.setService_date(serviceDate);
        billUserInfoCmp.setCareoffice_id(careofficeId);
        billUserInfoCmp.setUser_id(userId);
        billUserInfoCmp.setBill_kbn(billKbn);

        BillInfoUserDao billUserInfoDao = new BillInfoUserDao(commonInfo);
        // Only the highest-count row for the key is examined, so an older row's output flag never
        // decides the branch.
        BillInfoUser billUser = billUserInfoDao.getBillInfoUser(style, billUserInfoCmp);
        if (billUser != null) {
            billUserInfo = new BillInfoUserStatus();
            try {
                // The found row is copied into a status object so the returned value can carry an
                // ACTION beside the row data.
                BeanUtils.copyProperties(billUserInfo, billUser);
            }
            catch (Exception e) {
                throw new DBException(e);
            }
        }

        if (billUserInfo == null) {
            // Reuses the search object, which already holds the four key fields, so the inserted
            // row matches the key searched for.
            BillInfoUser billUserInfoIns = billUserInfoCmp;
            // A brand-new key starts at count 1; count-ups later go 1, 2, 3 and so on.
            billUserInfoIns.setMake_count("1");
            // 未出力で新規登録
            billUserInfoIns.setOutput_flag("0");
            billUserInfoDao.insert(style, billUserInfoIns);
            // 登録データを状態オブジェクトへ転送
            billUserInfo = new BillInfoUserStatus();
            try {
                BeanUtils.copyProperties(billUserInfo, billUserInfoIns);
            }
            catch (Exception e) {
                throw new DBException(e);
            }
            billUserInfo.setStatus(BillInfoUserStatus.ACTION.NEW);

        }
        else {
            // Flags are compared as the strings "0" and "1"; any other value, including null,
            // matches neither branch, so nothing is written and status stays null.
            if ("0".equals(billUserInfo.getOutput_flag())) {
                // 出力前＝更新
                billUserInfoDao.upDate(style, billUserInfo);
                billUserInfo.setStatus(BillInfoUserStatus.ACTION.UPDATE);

            }
            else if ("1".equals(billUserInfo.getOutput_flag())) {
                // 出力済＝作成回数UPして新データでINSERT
                billUserInfo.setOutput_flag("0");
                billUserInfo.setOutput_act(null);
                // countUpRecord changes billUserInfo in place, so the returned object carries the
                // new make_count, e.g. 2 after a row with count 1.
                billUserInfoDao.countUpRecord(style, billUserInfo);
                billUserInfo.setStatus(BillInfoUserStatus.ACTION.COUNTUP);

            }
        }
        return billUserInfo;
    }

    /**
     * Same as the styled version with a null style.
     */
    public static BillInfoUserStatus entryBillInfoUser(CommonInfo commonInfo, String serviceDate, String careofficeId, String userId, String billKbn) throws DBException {
      return entryBillInfoUser(null,commonInfo,serviceDate,careofficeId,userId,billKbn);
    }
}
