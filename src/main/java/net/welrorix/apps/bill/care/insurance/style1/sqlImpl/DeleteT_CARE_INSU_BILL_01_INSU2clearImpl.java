/*
 * Deletes from T_CARE_INSU_BILL_01_INSU the rows of one care office, service month and output
 * count. These values come from the BillInfoCareoffice set through setCondition, which must be
 * called before the query runs.
 */
package net.welrorix.apps.bill.care.insurance.style1.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoCareoffice;

/**
 * <pre>
 * 
 * 保健・福祉一部の保険別集計表テーブルから削除を行う。
 * 
 * 
 * T_CARE_INSU_BILL_01_INSU
 * </pre>
 */
public class DeleteT_CARE_INSU_BILL_01_INSU2clearImpl extends AppsQuery {

  private BillInfoCareoffice condition = null;

  @Override
  protected void queryParamBuilder(PreparedStatement statement) throws SQLException {

    setQueryType("update");
    // The three binds follow the placeholder order in queryStringBuilder: office ID, service date,
    // then output count. Changing either side alone makes the delete match the wrong rows.
    int pos = 1;

    statement.setString(pos++, condition.getCareoffice_id());
    statement.setString(pos++, condition.getService_date());
    statement.setString(pos++, condition.getOutput_count());

  }

  @Override
  protected String queryStringBuilder() {
    StringBuilder sql = new StringBuilder();

    sql.append(" delete");
    sql.append(" from");

    sql.append(" T_CARE_INSU_BILL_01_INSU");

    sql.append(" where");
    sql.append(" CAREOFFICE_ID = ?");
    sql.append(" and SERVICE_DATE = ?");
    sql.append(" and MAKE_COUNT = ?");

    return sql.toString();
  }

  /**
   * 条件設定
   * @param billInfoCareofice
   */
  public void setCondition(BillInfoCareoffice billInfoCareofice) {

    condition = billInfoCareofice;
  }

}
