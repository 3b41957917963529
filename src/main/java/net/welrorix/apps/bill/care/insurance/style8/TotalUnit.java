/*
 * Regenerates the style-8 total rows for one billing user. createData first deletes earlier total
 * rows, then loads the user's care insurance, office, office-user and add-rate records. It raises
 * Style8Exception as soon as one of them is missing, and otherwise reads the summary rows and
 * inserts the computed totals through TotalDao. Because the deletion runs before those checks, a
 * missing record still leaves the earlier rows deleted. The summary row set is closed in a finally
 * block after insert has read it.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 国保連総括ワークテーブルを生成するクラスを提供します。
 *
 */
public class TotalUnit extends AbstractUnit4Style8 {

    /**
     * コンストラクタ。
     *
     * @param parameters
     *            共通引数。
     * @param billInfoUser
     *            請求対象ユーザ情報。
     */
    public TotalUnit(BillParameters parameters, BillInfoUser billInfoUser) {
        super(parameters, billInfoUser);
    }

    /**
     * 国保連総括ワークテーブルにデータを登録します。
     *
     * @throws DBException
     *             DB例外。
     * @throws UnitException
     */
    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        // 総括情報生成Daoを作成する。
        TotalDao dao = new TotalDao(parameter);
        // Deleting first means a rerun for the same keys replaces the earlier totals instead of
        // adding to them.
        dao.delete(billInfoUser);

        // 介護保険情報を取得する。
        UserCareInsurance insuranceSearch = getUserCareInsurance();
        // Each lookup is required because TotalDao.injectValuesToQuery reads values from all four
        // objects without null checks.
        if (insuranceSearch == null) {
            throw new Style8Exception("ユーザ介護保険情報が取得できません。");
        }

        // 事業所情報を取得する。
        CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
        if (careOfficeInfo == null) {
            throw new Style8Exception("介護事業所情報が取得できません。");
        }

        // オフィスユーザ情報を取得する。
        CareOfficeUser careOfficeUser = getCareOfficeUser();
        if (careOfficeUser == null) {
            throw new Style8Exception("介護事業所ユーザ情報が取得できません。");
        }

        // 加算掛率情報を取得する。
        AddRate addRate = getAddRate();
        if (addRate == null) {
            throw new Style8Exception("加算掛率情報が取得できません。");
        }

        // 総括情報を取得する。
        QueryResult sumQuery = dao.select(billInfoUser);

        // Declared outside the try so the finally block can reach it; it stays null if
        // getQueryCachedRowSet throws, and closeResultSet ignores null.
        CachedRowSet queryCachedRowSet = null;

        try {
            queryCachedRowSet = sumQuery.getQueryCachedRowSet();
            return dao.insert(queryCachedRowSet, billInfoUser, careOfficeInfo, insuranceSearch, careOfficeUser, addRate);
        } finally {
            closeResultSet(queryCachedRowSet);
        }

    }

    /**
     * Same quiet close as in TotalDao: null is ignored and a close failure is swallowed.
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
