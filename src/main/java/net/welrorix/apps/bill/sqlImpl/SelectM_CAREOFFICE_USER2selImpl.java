/*
 * Builds and binds a filtered select over M_CAREOFFICE_USER from the CareOfficeUser given to
 * setAssumption, adding one equality condition per non-null getter. queryStringBuilder writes the
 * "?" placeholders and queryParamBuilder binds the same fields from index 1 in the same order, so
 * both must see the same assumption. Rows outside the current REC_FROM..REC_TO window, or with any
 * deletion column set, are excluded.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.CareOfficeUser;

/**
 * クエリ実装用クラス<br>
 * M_CAREOFFICE_USER 条件SQL2
 */
public class SelectM_CAREOFFICE_USER2selImpl extends AppsQuery {
  /**
   * Null fields are skipped. Both builders read it without a null check, so it must be set before
   * the query runs.
   */
  private CareOfficeUser assumption;

  /**
   * Binds the non-null fields in the same order queryStringBuilder writes their conditions, after
   * setting the query type to "query". A field added to one method and not the other shifts every
   * later value.
   */
  @Override
  protected void queryParamBuilder(final PreparedStatement stmt) throws SQLException {
    super.setQueryType("query");
    int i = 1;

    if (this.assumption.getCareoffice_id() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_id());
    }
    if (this.assumption.getService_date() != null) {
      stmt.setString(i++, this.assumption.getService_date());
    }
    if (this.assumption.getUser_id() != null) {
      stmt.setString(i++, this.assumption.getUser_id());
    }
    if (this.assumption.getPlan_point() != null) {
      stmt.setString(i++, this.assumption.getPlan_point());
    }
    if (this.assumption.getStay_date_from() != null) {
      stmt.setString(i++, this.assumption.getStay_date_from());
    }
    if (this.assumption.getStay_date_to() != null) {
      stmt.setString(i++, this.assumption.getStay_date_to());
    }
    if (this.assumption.getStay_days() != null) {
      stmt.setString(i++, this.assumption.getStay_days());
    }
    if (this.assumption.getInterval_days() != null) {
      stmt.setString(i++, this.assumption.getInterval_days());
    }
    if (this.assumption.getIn_kbn() != null) {
      stmt.setString(i++, this.assumption.getIn_kbn());
    }
    if (this.assumption.getOut_kbn() != null) {
      stmt.setString(i++, this.assumption.getOut_kbn());
    }
    if (this.assumption.getInput_flag() != null) {
      stmt.setString(i++, this.assumption.getInput_flag());
    }

  }

  /**
   * The select list ends with text from the base class; the where clause follows the field order
   * used for binding.
   */
  @Override
  protected String queryStringBuilder() {
    final StringBuilder sb = new StringBuilder();
    sb.append(" select");
    sb.append(" CAREOFFICE_ID");
    sb.append(",SERVICE_DATE");
    sb.append(",USER_ID");
    sb.append(",PLAN_POINT");
    sb.append(",STAY_DATE_FROM");
    sb.append(",STAY_DATE_TO");
    sb.append(",STAY_DAYS");
    sb.append(",INTERVAL_DAYS");
    sb.append(",IN_KBN");
    sb.append(",OUT_KBN");
    sb.append(",INPUT_FLAG");
    // Whatever getItemSentence(0) returns comes after a comma, so its text becomes the last entry
    // in the select list.
    sb.append(",").append(getItemSentence(0));
    sb.append(" from");
    sb.append(" M_CAREOFFICE_USER");
    sb.append(" where");
    final StringBuilder whereSb = new StringBuilder();

    if (this.assumption.getCareoffice_id() != null) {
      whereSb.append(" and CAREOFFICE_ID = ?");
    }
    if (this.assumption.getService_date() != null) {
      whereSb.append(" and SERVICE_DATE = ?");
    }
    if (this.assumption.getUser_id() != null) {
      whereSb.append(" and USER_ID = ?");
    }
    if (this.assumption.getPlan_point() != null) {
      whereSb.append(" and PLAN_POINT = ?");
    }
    // Both stay dates are matched with equality here, so a row must have exactly the given value
    // rather than fall within a range.
    if (this.assumption.getStay_date_from() != null) {
      whereSb.append(" and STAY_DATE_FROM = ?");
    }
    if (this.assumption.getStay_date_to() != null) {
      whereSb.append(" and STAY_DATE_TO = ?");
    }
    if (this.assumption.getStay_days() != null) {
      whereSb.append(" and STAY_DAYS = ?");
    }
    if (this.assumption.getInterval_days() != null) {
      whereSb.append(" and INTERVAL_DAYS = ?");
    }
    if (this.assumption.getIn_kbn() != null) {
      whereSb.append(" and IN_KBN = ?");
    }
    if (this.assumption.getOut_kbn() != null) {
      whereSb.append(" and OUT_KBN = ?");
    }
    if (this.assumption.getInput_flag() != null) {
      whereSb.append(" and INPUT_FLAG = ?");
    }
    // These filters are always added, so the where clause is never empty and the leading " and"
    // can always be cut. The record window is compared as text against the current database time
    // formatted year to second.
    whereSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and DEL_ID_ADMIN is null");
    whereSb.append(" and DEL_ID is null");
    whereSb.append(" and DEL_DATE is null");
    // where句の先頭のandを取る
    sb.append(whereSb.substring(4));
    return sb.toString();
  }

  /**
   * Sets the criteria that both builders read.
   */
  public void setAssumption(final CareOfficeUser assumption) {
    this.assumption = assumption;
  }

}
