/*
 * Builds the style-3 total rows for one billing user. It deletes the existing rows, checks that
 * insurance, office and office-usage info exist, then reads the summary and hands its RowSet to
 * TotalDao.insert, which adds one total row per summary row. The summary RowSet is closed in a
 * finally block once insert is done with it.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 支援単位数単位
 *
 *
 */
public class TotalUnit extends AbstractUnit4Style3 {

    /**
     * コンストラクタ
     *
     * @param commonInfo 共通情報
     * @param insurance 保険者
     */
    public TotalUnit(BillParameters commonInfo, BillInfoUser insurance) {
        super(commonInfo, insurance);
    }

    /**
     * 支援単位数情報データ作成
     *
     * @return List<QueryResult> クエリーリザルトリスト
     * @throws DBException 例外 UnitException 例外
     */
    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        // Holds the delete result first, but only the insert results are returned.
        QueryResult queryResult = null;

        // DAOインスタンス
        TotalDao dao = new TotalDao(this.parameter);

        // データクリア処理
        queryResult = dao.delete(this.billInfoUser);

        // ユーザ介護保険情報
        UserCareInsurance careInsu
            = getUserCareInsurance();

        // The delete above has already run by the time any of these checks throws Style3Exception.
        if (careInsu == null) {
            throw new Style3Exception("ユーザ介護保険情報が取得できません。");
        }

        // 介護事業所情報
        CareOfficeInfo careOffice
            = getCareOfficeInfo();

        if (careOffice == null) {
            throw new Style3Exception("介護事業所情報が取得できません。");
        }

        // 介護事業所利用情報
        CareOfficeUser careOfficeUser
            = getCareOfficeUser();

        if (careOfficeUser == null) {
            throw new Style3Exception("介護事業所ユーザ情報が取得できません。");
        }


        // ユーザデータ取得
        queryResult = dao.select(this.billInfoUser);
        // Null until fetched, so the finally block passes null if getting the RowSet fails, and
        // the close helper skips null.
        CachedRowSet sedai = null;
        try {
             sedai = queryResult.getQueryCachedRowSet();
             ArrayList<QueryResult> results = dao
                     .insert(sedai, this.billInfoUser,
                             careOffice, careInsu, careOfficeUser);
             return results;
        } finally {
            // Runs after insert has read every row or failed, so the summary RowSet is released
            // whenever it was obtained.
            closeResultSet(sedai);
        }
    }
    /**
     * ResultSetオブジェクトをクローズします
     *
     * @param rs RowSet
     */
    private void closeResultSet(ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            rs.close();
        } catch (SQLException ignore) {
        }
    }
}
