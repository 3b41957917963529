/*
 * Builds the rows for one billing record through EmerDao. It first issues the DAO's delete for the
 * record, then requires the user's care insurance and the care office to be found. Only then does
 * it select the source rows and pass them, with those two records, to the DAO's insert. The cached
 * row set is closed in a finally block whether insert returns or throws.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class EmerUnit extends AbstractUnit4Style4 {

    public EmerUnit(BillParameters parameter, BillInfoUser billInfoUser) {
        super(parameter, billInfoUser);
    }

    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        List<QueryResult> result = null;

        EmerDao dao = new EmerDao(parameter);

        // データ削除
        dao.delete(billInfoUser);

        // 保険情報集計
        // ユーザ介護保険情報取得
        UserCareInsurance userInsurance = getUserCareInsurance();
        // Both lookups are checked after the delete has already been issued, so a failing check
        // raises Style4Exception with the old rows already targeted.
        if (userInsurance == null) {
            throw new Style4Exception("ユーザ介護保険情報が取得できません。");
        }

        // 保険情報集計
        // 実績情報取得
        // 介護事業所情報取得
        CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
        if (careOfficeInfo == null) {
            throw new Style4Exception("介護事業所情報が取得できません。");
        }

        QueryResult queryResult = dao.select();
        CachedRowSet resultSet = null;

        try {
            // If getQueryCachedRowSet throws, resultSet stays null and closeResultSet just
            // returns.
            resultSet = queryResult.getQueryCachedRowSet();

            result = dao.insert(resultSet, billInfoUser, userInsurance, careOfficeInfo);
        }
        finally {
            closeResultSet(resultSet);
        }

        return result;
    }

    /**
     * A close failure is swallowed, so it cannot replace the result or the exception coming from
     * insert.
     */
    private void closeResultSet(ResultSet resultSet) {
        if (resultSet == null) {
            return;
        }

        try {
            resultSet.close();
        }
        catch (SQLException e) {
            // 何もしない
        }
    }
}
