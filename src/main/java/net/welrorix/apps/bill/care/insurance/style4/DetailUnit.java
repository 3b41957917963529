/*
 * Rebuilds the detail records of one billed user. It deletes the existing ones through DetailDao
 * and checks that the user's care insurance and the care office info are present. It then selects
 * summary rows with them and inserts one row per summary row, returning the insert results.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.RowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class DetailUnit extends AbstractUnit4Style4 {

  public DetailUnit(BillParameters param, BillInfoUser billInfoUser) {
    super(param, billInfoUser);
  }

  @Override
  public List<QueryResult> createData() throws UnitException, DBException {

    DetailDao dao = new DetailDao(parameter);
    // The delete is executed before the null checks, so it has already run if either lookup is
    // missing.
    QueryResult qr = dao.delete(billInfoUser);

    UserCareInsurance userInsurance = getUserCareInsurance();
    if (userInsurance == null) throw new Style4Exception("ユーザ介護保険情報が取得できません。");

    CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
    if (careOfficeInfo == null) throw new Style4Exception("介護事業所情報が取得できません。");

    qr = dao.select(billInfoUser, userInsurance, careOfficeInfo);

    RowSet rw = qr.getQueryCachedRowSet();
    ResultSet resultSet = null;

    List<QueryResult> insertQueryResults = null;

    try {
      insertQueryResults = dao.insert(rw);
    } finally {
      closeResultSet(resultSet);
    }

    return insertQueryResults;
  }

  /**
   * Does nothing for null and swallows close failures.
   */
  private void closeResultSet(ResultSet resultSet) {

    if (resultSet == null) return;

    try {
      resultSet.close();
    } catch (SQLException e) {
      // 何もしない
    }
  }
}
