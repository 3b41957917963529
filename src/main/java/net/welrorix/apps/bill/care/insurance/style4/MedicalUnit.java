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

/**
 * Same flow as EmerUnit, but for the medical-cost rows.
 */
public class MedicalUnit extends AbstractUnit4Style4 {

    public MedicalUnit(BillParameters parameter, BillInfoUser billInfoUser) {
        super(parameter, billInfoUser);
    }

    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        List<QueryResult> result = null;

        MedicalDao dao = new MedicalDao(parameter);

        // データ削除
        dao.delete(billInfoUser);

        // 保険情報集計
        // ユーザ介護保険情報取得
        UserCareInsurance userInsurance = getUserCareInsurance();
        // Checked after the delete, so a failure here leaves this user's earlier medical rows
        // removed.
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
            resultSet = queryResult.getQueryCachedRowSet();

            result = dao.insert(resultSet, billInfoUser, userInsurance, careOfficeInfo);
        }
        finally {
            // Closing quietly keeps an insert exception from being replaced by a close failure.
            closeResultSet(resultSet);
        }

        return result;
    }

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
