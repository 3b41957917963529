/*
 * Builds and binds a filtered select over M_EXPENSE_SERVICE from the ExpenseService given to
 * setAssumption. Each non-null getter adds one condition in queryStringBuilder and one bound
 * string in queryParamBuilder, in matching order from index 1. Results are limited to records
 * current at the database time and not marked in any deletion column.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.ExpenseService;

/**
 * クエリ実装用クラス<br>
 * M_EXPENSE_SERVICE 条件SQL2
 */
public class SelectM_EXPENSE_SERVICE2selImpl extends AppsQuery {
  /**
   * Both builders read this without a null check, so it must be set first.
   */
  private ExpenseService assumption;

  /**
   * Sets the query type to "query" and binds non-null fields in the order the where clause lists
   * them.
   */
  @Override
  protected void queryParamBuilder(final PreparedStatement stmt) throws SQLException {
    super.setQueryType("query");
    int i = 1;

    if (this.assumption.getExpense_service_id() != null) {
      stmt.setString(i++, this.assumption.getExpense_service_id());
    }
    if (this.assumption.getExpense_kbn() != null) {
      stmt.setString(i++, this.assumption.getExpense_kbn());
    }
    if (this.assumption.getService_kbn() != null) {
      stmt.setString(i++, this.assumption.getService_kbn());
    }
    if (this.assumption.getService_kbn_cd() != null) {
      stmt.setString(i++, this.assumption.getService_kbn_cd());
    }
    if (this.assumption.getDate_from() != null) {
      stmt.setString(i++, this.assumption.getDate_from());
    }
    if (this.assumption.getDate_to() != null) {
      stmt.setString(i++, this.assumption.getDate_to());
    }

  }

  /**
   * Four fields use equality and the two dates use range conditions.
   */
  @Override
  protected String queryStringBuilder() {
    final StringBuilder sb = new StringBuilder();
    sb.append(" select");
    sb.append(" EXPENSE_SERVICE_ID");
    sb.append(",EXPENSE_KBN");
    sb.append(",SERVICE_KBN");
    sb.append(",SERVICE_KBN_CD");
    sb.append(",DATE_FROM");
    sb.append(",DATE_TO");
    sb.append(" from");
    sb.append(" M_EXPENSE_SERVICE");
    sb.append(" where");
    final StringBuilder whereSb = new StringBuilder();

    if (this.assumption.getExpense_service_id() != null) {
      whereSb.append(" and EXPENSE_SERVICE_ID = ?");
    }
    if (this.assumption.getExpense_kbn() != null) {
      whereSb.append(" and EXPENSE_KBN = ?");
    }
    if (this.assumption.getService_kbn() != null) {
      whereSb.append(" and SERVICE_KBN = ?");
    }
    if (this.assumption.getService_kbn_cd() != null) {
      whereSb.append(" and SERVICE_KBN_CD = ?");
    }
    // With both bounds set to one value, this selects rows whose DATE_FROM..DATE_TO period covers
    // it.
    if (this.assumption.getDate_from() != null) {
      whereSb.append(" and DATE_FROM <= ?");
    }
    if (this.assumption.getDate_to() != null) {
      whereSb.append(" and DATE_TO >= ?");
    }
    // These are always appended, so cutting the first " and" never fails even with no criteria
    // set.
    whereSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and DEL_ID_ADMIN is null");
    whereSb.append(" and DEL_ID is null");
    whereSb.append(" and DEL_DATE is null");
    // where句の先頭のandを取る
    sb.append(whereSb.substring(4));
    return sb.toString();
  }

  public void setAssumption(final ExpenseService assumption) {
    this.assumption = assumption;
  }

}
