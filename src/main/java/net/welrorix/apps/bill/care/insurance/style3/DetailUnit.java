/*
 * Rebuilds the style-3 detail data for one user: it deletes the existing detail rows, looks up the
 * user's care insurance and the care office, runs the summary query and inserts one detail row per
 * summary row. The results of the insert queries are returned to the caller.
 */
package net.welrorix.apps.bill.care.insurance.style3;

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

public class DetailUnit extends net.welrorix.apps.bill.care.insurance.style3.AbstractUnit4Style3 {

    public DetailUnit(BillParameters parameter, BillInfoUser condition) {
        super(parameter, condition);    }

    /**
     * 
     * 管理する保険者単位の、利用者単位の明細中間集計データを作成する。
     * 
     * @throws UnitException
     * @throws DBException
     */
    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        DetailDao dao = new DetailDao(parameter);

        // 明細情報は毎回すべて削除する。
        dao.delete(billInfoUser);

        // 利用者の負担具合を基に集計データを作成する
        UserCareInsurance condition = getUserCareInsurance();
        // The delete above has already been executed when this check or the office check below
        // throws Style3Exception.
        if (condition == null) {
            throw new Style3Exception("ユーザ介護保険情報が取得できません。");
        }
        // 対象の事業所情報を取得する。
        CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
        if (careOfficeInfo == null) {
            // エラー
            throw new Style3Exception("介護事業所情報が取得できません。");
        }
        QueryResult queryResult = dao.select(billInfoUser, condition, careOfficeInfo);
        
        CachedRowSet rowSet = null;
        try {
            // The RowSet is closed by DetailDao.createInsertQueries and again in the finally
            // block, where closeResultSet ignores an SQLException from close.
            rowSet = queryResult.getQueryCachedRowSet();
            
            // クエリを生成して、明細中間情報を作成する。
            return dao.insert(rowSet);
        } finally {
            closeResultSet(rowSet);
        }
    }
    
    private void closeResultSet(ResultSet rs){
        if(rs == null){
            return;
        }
        try {
            rs.close();
        } catch (SQLException e) {}
    }
}
