/*
 * Reads rows of the per-office invoice settings table (M_BILL_SETTING_ORG) into BillSettingOrg
 * beans. getBillSettingOrg runs one generated select with the search bean through the inherited
 * doExecute. repack then maps each row by lower-cased column name onto bean properties and closes
 * the row set.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_BILL_SETTING_ORG2selImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * (自動生成) 請求書設定_事業所取扱クラス
 *
 */
public class BillSettingOrgDao extends AppsDao {

    /** 共通情報 */
    private CommonInfo commonInfo;

    /**
     * コンストラクタ.
     * @param commonInfo 共通情報
     */
    public BillSettingOrgDao(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    /**
     * (自動生成) 請求書設定_事業所レコード取得.
     * @param assumption 検索条件
     * @return 取得レコード
     * @throws DBException
     */
    public BillSettingOrg[] getBillSettingOrg(BillSettingOrg assumption) throws DBException {
        // Unlike the billing DAOs, no stylesheet is set here, so the select object keeps its own
        // default.
        SelectM_BILL_SETTING_ORG2selImpl sql = new SelectM_BILL_SETTING_ORG2selImpl();
        sql.setAssumption(assumption);
        // Every matching row is returned; there is no single-record variant.
        return repack(doExecute(sql).getQueryCachedRowSet());
    }

    /**
     * (自動生成) RowSetをオブジェクト配列に変換.
     *
     * @param rowSet
     *            変換元RowSet
     * @return BillSettingOrg[]
     * @throws DBException
     */
    public BillSettingOrg[] repack(RowSet rowSet) throws DBException {
        try {
            ArrayList al = new ArrayList();
            ResultSetMetaData rsmd = rowSet.getMetaData();
            while (rowSet.next()) {
                BillSettingOrg vo = new BillSettingOrg();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // A column such as BANK_CD fills bank_cd as a String. A column without a
                    // matching property is skipped by BeanUtils.
                    BeanUtils.setProperty(vo, rsmd.getColumnName(i).toLowerCase(), rowSet.getString(i));
                }
                al.add(vo);
            }
            // No rows gives an empty array, not null.
            return (BillSettingOrg[]) al.toArray(new BillSettingOrg[0]);
        }
        catch (SQLException e) {
            // SQL and reflection failures alike are rethrown wrapped in DBException.
            throw new DBException(e);
        }
        catch (IllegalAccessException e) {
            throw new DBException(e);
        }
        catch (InvocationTargetException e) {
            throw new DBException(e);
        }
        finally {
            // Closes the row set on success and on failure alike.
            closeResultSet(rowSet);
        }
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
            // A failure while closing is swallowed, so it never replaces the result or the
            // exception from repack.
            rowSet.close();
        }
        catch (SQLException e) {
        }
    }
}
