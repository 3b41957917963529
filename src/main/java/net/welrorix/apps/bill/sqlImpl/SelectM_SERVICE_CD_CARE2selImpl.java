/*
 * Builds and binds a filtered select over M_SERVICE_CD_CARE from the ServiceCdCare given to
 * setAssumption, treating it as a search template. queryStringBuilder adds one condition and "?"
 * per non-null getter, and queryParamBuilder binds those same fields as strings from index 1 in
 * the same order. Both methods must therefore see the same assumption, set before the query is
 * built. All fields match by equality except the two dates, which match by range. Rows outside the
 * current REC_FROM..REC_TO window, or with any deletion column set, are excluded.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.ServiceCdCare;

/**
 * クエリ実装用クラス<br>
 * M_SERVICE_CD_CARE 条件SQL2
 */
public class SelectM_SERVICE_CD_CARE2selImpl extends AppsQuery {
  /**
   * Null fields are ignored and non-null fields are ANDed together. Neither builder checks it for
   * null, so an unset value makes both throw.
   */
  private ServiceCdCare assumption;

  /**
   * Sets the query type to "query", then binds the non-null fields in the exact order
   * queryStringBuilder writes them. The two lists of checks must stay in step.
   */
  @Override
  protected void queryParamBuilder(final PreparedStatement stmt) throws SQLException {
    super.setQueryType("query");
    // The index only advances for bound values. For example, with only food_flag and stay2_flag
    // set, food_flag goes to index 1 and stay2_flag to index 2.
    int i = 1;

    if (this.assumption.getCareservice_id() != null) {
      stmt.setString(i++, this.assumption.getCareservice_id());
    }
    if (this.assumption.getCareservice_kbn_cd() != null) {
      stmt.setString(i++, this.assumption.getCareservice_kbn_cd());
    }
    if (this.assumption.getCareservice_col_cd() != null) {
      stmt.setString(i++, this.assumption.getCareservice_col_cd());
    }
    if (this.assumption.getCareservice_name() != null) {
      stmt.setString(i++, this.assumption.getCareservice_name());
    }
    if (this.assumption.getCareservice_point() != null) {
      stmt.setString(i++, this.assumption.getCareservice_point());
    }
    if (this.assumption.getCareservice_point_kbn() != null) {
      stmt.setString(i++, this.assumption.getCareservice_point_kbn());
    }
    if (this.assumption.getCareservice_comp_kbn() != null) {
      stmt.setString(i++, this.assumption.getCareservice_comp_kbn());
    }
    if (this.assumption.getFood_flag() != null) {
      stmt.setString(i++, this.assumption.getFood_flag());
    }
    // The five stay flags are each checked and bound separately, so any combination of them can be
    // required.
    if (this.assumption.getStay1_flag() != null) {
      stmt.setString(i++, this.assumption.getStay1_flag());
    }
    if (this.assumption.getStay2_flag() != null) {
      stmt.setString(i++, this.assumption.getStay2_flag());
    }
    if (this.assumption.getStay3_flag() != null) {
      stmt.setString(i++, this.assumption.getStay3_flag());
    }
    if (this.assumption.getStay4_flag() != null) {
      stmt.setString(i++, this.assumption.getStay4_flag());
    }
    if (this.assumption.getStay5_flag() != null) {
      stmt.setString(i++, this.assumption.getStay5_flag());
    }
    if (this.assumption.getAdd_flag() != null) {
      stmt.setString(i++, this.assumption.getAdd_flag());
    }
    // The date bounds are bound last, matching their place at the end of the where clause rather
    // than their place in the select list.
    if (this.assumption.getDate_from() != null) {
      stmt.setString(i++, this.assumption.getDate_from());
    }
    if (this.assumption.getDate_to() != null) {
      stmt.setString(i++, this.assumption.getDate_to());
    }

  }

  /**
   * Returns the fixed column list, the optional conditions in binding order, and the fixed
   * validity and deletion filters.
   */
  @Override
  protected String queryStringBuilder() {
    final StringBuilder sb = new StringBuilder();
    sb.append(" select");
    sb.append(" CARESERVICE_ID");
    sb.append(",CARESERVICE_KBN_CD");
    sb.append(",CARESERVICE_COL_CD");
    sb.append(",DATE_FROM");
    sb.append(",DATE_TO");
    sb.append(",CARESERVICE_NAME");
    sb.append(",CARESERVICE_POINT");
    sb.append(",CARESERVICE_POINT_KBN");
    sb.append(",CARESERVICE_COMP_KBN");
    sb.append(",FOOD_FLAG");
    sb.append(",STAY1_FLAG");
    sb.append(",STAY2_FLAG");
    sb.append(",STAY3_FLAG");
    sb.append(",STAY4_FLAG");
    sb.append(",STAY5_FLAG");
    sb.append(",ADD_FLAG");
    sb.append(" from");
    sb.append(" M_SERVICE_CD_CARE");
    sb.append(" where");
    final StringBuilder whereSb = new StringBuilder();

    if (this.assumption.getCareservice_id() != null) {
      whereSb.append(" and CARESERVICE_ID = ?");
    }
    if (this.assumption.getCareservice_kbn_cd() != null) {
      whereSb.append(" and CARESERVICE_KBN_CD = ?");
    }
    if (this.assumption.getCareservice_col_cd() != null) {
      whereSb.append(" and CARESERVICE_COL_CD = ?");
    }
    if (this.assumption.getCareservice_name() != null) {
      whereSb.append(" and CARESERVICE_NAME = ?");
    }
    if (this.assumption.getCareservice_point() != null) {
      whereSb.append(" and CARESERVICE_POINT = ?");
    }
    if (this.assumption.getCareservice_point_kbn() != null) {
      whereSb.append(" and CARESERVICE_POINT_KBN = ?");
    }
    if (this.assumption.getCareservice_comp_kbn() != null) {
      whereSb.append(" and CARESERVICE_COMP_KBN = ?");
    }
    if (this.assumption.getFood_flag() != null) {
      whereSb.append(" and FOOD_FLAG = ?");
    }
    if (this.assumption.getStay1_flag() != null) {
      whereSb.append(" and STAY1_FLAG = ?");
    }
    if (this.assumption.getStay2_flag() != null) {
      whereSb.append(" and STAY2_FLAG = ?");
    }
    if (this.assumption.getStay3_flag() != null) {
      whereSb.append(" and STAY3_FLAG = ?");
    }
    if (this.assumption.getStay4_flag() != null) {
      whereSb.append(" and STAY4_FLAG = ?");
    }
    if (this.assumption.getStay5_flag() != null) {
      whereSb.append(" and STAY5_FLAG = ?");
    }
    if (this.assumption.getAdd_flag() != null) {
      whereSb.append(" and ADD_FLAG = ?");
    }
    // DATE_FROM <= value keeps rows starting on or before the value, and DATE_TO >= value keeps
    // rows ending on or after it. Passing the same value to both selects service codes valid on
    // that value.
    if (this.assumption.getDate_from() != null) {
      whereSb.append(" and DATE_FROM <= ?");
    }
    if (this.assumption.getDate_to() != null) {
      whereSb.append(" and DATE_TO >= ?");
    }
    // These conditions are always added, so whereSb is never empty and substring(4) always leaves
    // a valid clause. The window columns are compared as text with the current database time
    // formatted from year to second.
    whereSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    whereSb.append(" and DEL_ID_ADMIN is null");
    whereSb.append(" and DEL_ID is null");
    // A row is returned only if all three deletion columns are null.
    whereSb.append(" and DEL_DATE is null");
    // where句の先頭のandを取る
    sb.append(whereSb.substring(4));
    return sb.toString();
  }

  /**
   * Replaces the criteria that both builders read.
   */
  public void setAssumption(final ServiceCdCare assumption) {
    this.assumption = assumption;
  }

}
