/*
 * Builds and binds a filtered select over M_EXPENSE from the Expense given to setAssumption. Each
 * non-null getter adds one condition in queryStringBuilder and one bound string in
 * queryParamBuilder, taken in the same order from index 1. Only rows current by REC_FROM..REC_TO
 * and with null deletion columns are returned.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.Expense;

/**
 * クエリ実装用クラス<br>
 * M_EXPENSE 条件SQL2
 */
public class SelectM_EXPENSE2selImpl extends AppsQuery {
  /**
   * Null fields are ignored. It must be set before the query is built or run, since both methods
   * read it without a null check.
   */
  private Expense assumption;

  /**
   * Sets the query type to "query", then binds the non-null fields in the order their placeholders
   * appear.
   */
  @Override
  protected void queryParamBuilder(final PreparedStatement stmt) throws SQLException {
    super.setQueryType("query");
    int i = 1;

    if (this.assumption.getExpense_id() != null) {
      stmt.setString(i++, this.assumption.getExpense_id());
    }
    if (this.assumption.getExpense_kbn() != null) {
      stmt.setString(i++, this.assumption.getExpense_kbn());
    }
    if (this.assumption.getExpense_name() != null) {
      stmt.setString(i++, this.assumption.getExpense_name());
    }
    if (this.assumption.getBenefitsrate() != null) {
      stmt.setString(i++, this.assumption.getBenefitsrate());
    }
    if (this.assumption.getRank() != null) {
      stmt.setString(i++, this.assumption.getRank());
    }
    if (this.assumption.getRank_medical() != null) {
      stmt.setString(i++, this.assumption.getRank_medical());
    }
    // The date bounds come last in both methods even though they are the third and fourth selected
    // columns. Binding order follows the where clause, not the select list.
    if (this.assumption.getDate_from() != null) {
      stmt.setString(i++, this.assumption.getDate_from());
    }
    if (this.assumption.getDate_to() != null) {
      stmt.setString(i++, this.assumption.getDate_to());
    }

  }

  /**
   * Equality conditions come first, then the two date range conditions, then the fixed filters.
   */
  @Override
  protected String queryStringBuilder() {
    final StringBuilder sb = new StringBuilder();
    sb.append(" select");
    sb.append(" EXPENSE_ID");
    sb.append(",EXPENSE_KBN");
    sb.append(",DATE_FROM");
    sb.append(",DATE_TO");
    sb.append(",EXPENSE_NAME");
    sb.append(",BENEFITSRATE");
    sb.append(",RANK");
    sb.append(",RANK_MEDICAL");
    sb.append(" from");
    sb.append(" M_EXPENSE");
    sb.append(" where");
    final StringBuilder whereSb = new StringBuilder();

    if (this.assumption.getExpense_id() != null) {
      whereSb.append(" and EXPENSE_ID = ?");
    }
    if (this.assumption.getExpense_kbn() != null) {
      whereSb.append(" and EXPENSE_KBN = ?");
    }
    if (this.assumption.getExpense_name() != null) {
      whereSb.append(" and EXPENSE_NAME = ?");
    }
    if (this.assumption.getBenefitsrate() != null) {
      whereSb.append(" and BENEFITSRATE = ?");
    }
    if (this.assumption.getRank() != null) {
      whereSb.append(" and RANK = ?");
    }
    if (this.assumption.getRank_medical() != null) {
      whereSb.append(" and RANK_MEDICAL = ?");
    }
    // Passing one value as both date bounds returns expense rows whose DATE_FROM..DATE_TO period
    // includes it.
    if (this.assumption.getDate_from() != null) {
      whereSb.append(" and DATE_FROM <= ?");
    }
    if (this.assumption.getDate_to() != null) {
      whereSb.append(" and DATE_TO >= ?");
    }
    // These always-present conditions keep whereSb non-empty, so stripping its first four
    // characters always leaves a valid clause.
    whereSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and DEL_ID_ADMIN is null");
    whereSb.append(" and DEL_ID is null");
    whereSb.append(" and DEL_DATE is null");
    // where句の先頭のandを取る
    sb.append(whereSb.substring(4));
    return sb.toString();
  }

  public void setAssumption(final Expense assumption) {
    this.assumption = assumption;
  }

}
