/*
 * Builds and binds a filtered select over M_CAREOFFICE_INFO, using the CareOfficeInfo given to
 * setAssumption as a search template where each non-null getter adds one condition.
 * queryStringBuilder writes one "?" per non-null field, and queryParamBuilder binds those same
 * fields from index 1 in the same order. Both methods read the same assumption, so it must be set
 * first and left unchanged between the two calls. Rows are also limited to those whose
 * REC_FROM..REC_TO window covers the current database time and whose three deletion columns are
 * null.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.CareOfficeInfo;

/**
 * クエリ実装用クラス<br>
 * M_CAREOFFICE_INFO 条件SQL2
 */
public class SelectM_CAREOFFICE_INFO2selImpl extends AppsQuery {
  /**
   * Null fields are ignored and every non-null field becomes a condition. Both builders read it
   * without a null check, so leaving it unset makes them throw NullPointerException.
   */
  private CareOfficeInfo assumption;

  /**
   * Binds each non-null criterion as a string, walking the fields in exactly the order
   * queryStringBuilder appends its placeholders. Reordering either list puts values on the wrong
   * columns. The query type is set to "query" on the base class before anything is bound.
   */
  @Override
  protected void queryParamBuilder(final PreparedStatement stmt) throws SQLException {
    super.setQueryType("query");
    // This is the 1-based JDBC index, and it moves on only when a value is bound. For example,
    // with only careoffice_id and date_to set, careoffice_id goes to index 1 and date_to to index
    // 2.
    int i = 1;

    if (this.assumption.getCareoffice_info_id() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_info_id());
    }
    if (this.assumption.getCareoffice_id() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_id());
    }
    if (this.assumption.getDate_comment() != null) {
      stmt.setString(i++, this.assumption.getDate_comment());
    }
    if (this.assumption.getCareservice_kbn_cd() != null) {
      stmt.setString(i++, this.assumption.getCareservice_kbn_cd());
    }
    if (this.assumption.getArea_add_kbn() != null) {
      stmt.setString(i++, this.assumption.getArea_add_kbn());
    }
    if (this.assumption.getOffice_kbn() != null) {
      stmt.setString(i++, this.assumption.getOffice_kbn());
    }
    if (this.assumption.getCareoffice_no() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_no());
    }
    if (this.assumption.getCareoffice_name() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_name());
    }
    if (this.assumption.getCareoffice_name_kana() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_name_kana());
    }
    if (this.assumption.getCareoffice_name_print() != null) {
      stmt.setString(i++, this.assumption.getCareoffice_name_print());
    }
    if (this.assumption.getPostalcd() != null) {
      stmt.setString(i++, this.assumption.getPostalcd());
    }
    if (this.assumption.getTodofukencd() != null) {
      stmt.setString(i++, this.assumption.getTodofukencd());
    }
    if (this.assumption.getAddress1() != null) {
      stmt.setString(i++, this.assumption.getAddress1());
    }
    if (this.assumption.getStaff_name() != null) {
      stmt.setString(i++, this.assumption.getStaff_name());
    }
    if (this.assumption.getTel1() != null) {
      stmt.setString(i++, this.assumption.getTel1());
    }
    if (this.assumption.getFax1() != null) {
      stmt.setString(i++, this.assumption.getFax1());
    }
    if (this.assumption.getBiko() != null) {
      stmt.setString(i++, this.assumption.getBiko());
    }
    if (this.assumption.getPoint_discount() != null) {
      stmt.setString(i++, this.assumption.getPoint_discount());
    }
    // The date bounds are bound last because their conditions come last in the where clause, not
    // where DATE_FROM and DATE_TO sit in the select list.
    if (this.assumption.getDate_from() != null) {
      stmt.setString(i++, this.assumption.getDate_from());
    }
    if (this.assumption.getDate_to() != null) {
      stmt.setString(i++, this.assumption.getDate_to());
    }

  }

  /**
   * Returns the fixed column list, then one condition per non-null field in binding order, then
   * the fixed validity and deletion filters.
   */
  @Override
  protected String queryStringBuilder() {
    final StringBuilder sb = new StringBuilder();
    sb.append(" select");
    sb.append(" CAREOFFICE_INFO_ID");
    sb.append(",CAREOFFICE_ID");
    sb.append(",DATE_FROM");
    sb.append(",DATE_TO");
    sb.append(",DATE_COMMENT");
    sb.append(",CARESERVICE_KBN_CD");
    sb.append(",AREA_ADD_KBN");
    sb.append(",OFFICE_KBN");
    sb.append(",CAREOFFICE_NO");
    sb.append(",CAREOFFICE_NAME");
    sb.append(",CAREOFFICE_NAME_KANA");
    sb.append(",CAREOFFICE_NAME_PRINT");
    sb.append(",POSTALCD");
    sb.append(",TODOFUKENCD");
    sb.append(",ADDRESS1");
    sb.append(",STAFF_NAME");
    sb.append(",TEL1");
    sb.append(",FAX1");
    sb.append(",BIKO");
    sb.append(",POINT_DISCOUNT");
    sb.append(" from");
    sb.append(" M_CAREOFFICE_INFO");
    sb.append(" where");
    // Each condition starts with " and" so any field can be added or skipped without tracking
    // which one comes first.
    final StringBuilder whereSb = new StringBuilder();

    if (this.assumption.getCareoffice_info_id() != null) {
      whereSb.append(" and CAREOFFICE_INFO_ID = ?");
    }
    if (this.assumption.getCareoffice_id() != null) {
      whereSb.append(" and CAREOFFICE_ID = ?");
    }
    if (this.assumption.getDate_comment() != null) {
      whereSb.append(" and DATE_COMMENT = ?");
    }
    if (this.assumption.getCareservice_kbn_cd() != null) {
      whereSb.append(" and CARESERVICE_KBN_CD = ?");
    }
    if (this.assumption.getArea_add_kbn() != null) {
      whereSb.append(" and AREA_ADD_KBN = ?");
    }
    if (this.assumption.getOffice_kbn() != null) {
      whereSb.append(" and OFFICE_KBN = ?");
    }
    if (this.assumption.getCareoffice_no() != null) {
      whereSb.append(" and CAREOFFICE_NO = ?");
    }
    if (this.assumption.getCareoffice_name() != null) {
      whereSb.append(" and CAREOFFICE_NAME = ?");
    }
    if (this.assumption.getCareoffice_name_kana() != null) {
      whereSb.append(" and CAREOFFICE_NAME_KANA = ?");
    }
    if (this.assumption.getCareoffice_name_print() != null) {
      whereSb.append(" and CAREOFFICE_NAME_PRINT = ?");
    }
    if (this.assumption.getPostalcd() != null) {
      whereSb.append(" and POSTALCD = ?");
    }
    if (this.assumption.getTodofukencd() != null) {
      whereSb.append(" and TODOFUKENCD = ?");
    }
    if (this.assumption.getAddress1() != null) {
      whereSb.append(" and ADDRESS1 = ?");
    }
    if (this.assumption.getStaff_name() != null) {
      whereSb.append(" and STAFF_NAME = ?");
    }
    if (this.assumption.getTel1() != null) {
      whereSb.append(" and TEL1 = ?");
    }
    if (this.assumption.getFax1() != null) {
      whereSb.append(" and FAX1 = ?");
    }
    if (this.assumption.getBiko() != null) {
      whereSb.append(" and BIKO = ?");
    }
    if (this.assumption.getPoint_discount() != null) {
      whereSb.append(" and POINT_DISCOUNT = ?");
    }
    // These are range matches, not equality: DATE_FROM <= value keeps rows that start on or before
    // it, and DATE_TO >= value keeps rows that end on or after it. Passing one value as both
    // bounds selects rows whose period contains that value.
    if (this.assumption.getDate_from() != null) {
      whereSb.append(" and DATE_FROM <= ?");
    }
    if (this.assumption.getDate_to() != null) {
      whereSb.append(" and DATE_TO >= ?");
    }
    // These filters are always appended, so whereSb always holds at least one condition and the
    // later substring(4) cannot fail even when every field is null. For example, " and REC_FROM <=
    // ..." becomes " REC_FROM <= ..." right after " where". REC_FROM and REC_TO are compared as
    // text with the current database time formatted from year to second.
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
   * Both builders use these criteria, so call this before the query is built.
   */
  public void setAssumption(final CareOfficeInfo assumption) {
    this.assumption = assumption;
  }

}
