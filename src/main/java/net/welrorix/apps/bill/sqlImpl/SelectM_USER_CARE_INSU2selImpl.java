/*
 * Builds and binds a parameterized SELECT over M_USER_CARE_INSU, driven by a UserCareInsurance
 * search object given through setAssumption. queryStringBuilder adds one equality test for each
 * non-null search field, two range tests for the validity dates, and fixed conditions that drop
 * expired or deleted rows. queryParamBuilder then binds the same non-null fields in the same
 * order. Both methods read the same assumption, so it must be set before either runs and left
 * unchanged between them.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.UserCareInsurance;

/**
 * 「M_USER_CARE_INSU」テーブルを見る SELECT SQL クラス
 *
 */
public class SelectM_USER_CARE_INSU2selImpl extends AppsQuery {

    /** 代入する検索条件 */
    private UserCareInsurance assumption;

    /**
     * Binds values to the placeholders that queryStringBuilder produced, in exactly the order
     * their conditions were appended. A field checked here but not there, or checked in another
     * order, would shift every later value onto the wrong column. A null assumption throws
     * NullPointerException at the first getter.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException {

        //「query」固定になります。
        this.setQueryType("query");

        // JDBC parameter indexes start at 1, and only bound values advance the counter, so null
        // fields take no slot. With only user_id and care_kbn set, user_id goes to index 1 and
        // care_kbn to index 2.
        int paramCount = 1;
        if (assumption.getUser_care_insu_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_care_insu_id());
        }
        if (assumption.getUser_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_id());
        }
        if (assumption.getDate_comment() != null) {
            pstmt.setString(paramCount++, assumption.getDate_comment());
        }
        if (assumption.getCareinsurant_cd() != null) {
            pstmt.setString(paramCount++, assumption.getCareinsurant_cd());
        }
        if (assumption.getCareinsurer_cd() != null) {
            pstmt.setString(paramCount++, assumption.getCareinsurer_cd());
        }
        if (assumption.getCareinsurer_name() != null) {
            pstmt.setString(paramCount++, assumption.getCareinsurer_name());
        }
        if (assumption.getCare_kbn() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn());
        }
        if (assumption.getCare_kbn_status() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn_status());
        }
        if (assumption.getCare_kbn_date() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn_date());
        }
        if (assumption.getCare_kbn_date_from() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn_date_from());
        }
        if (assumption.getCare_kbn_date_to() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn_date_to());
        }
        if (assumption.getCare_kbn_limit() != null) {
            pstmt.setString(paramCount++, assumption.getCare_kbn_limit());
        }
        if (assumption.getSpcase_kbn() != null) {
            pstmt.setString(paramCount++, assumption.getSpcase_kbn());
        }
        if (assumption.getCareplan_make_kbn() != null) {
            pstmt.setString(paramCount++, assumption.getCareplan_make_kbn());
        }
        if (assumption.getCarepran_careoffice_no() != null) {
            pstmt.setString(paramCount++, assumption.getCarepran_careoffice_no());
        }
        if (assumption.getCarepran_careoffice_name() != null) {
            pstmt.setString(paramCount++, assumption.getCarepran_careoffice_name());
        }
        if (assumption.getCarepayment_rate() != null) {
            pstmt.setString(paramCount++, assumption.getCarepayment_rate());
        }
        // The two dates are bound last because their conditions are appended last in the WHERE
        // clause, even though DATE_FROM and DATE_TO are third and fourth in the select list.
        if (assumption.getDate_from() != null) {
            pstmt.setString(paramCount++, assumption.getDate_from());
        }
        if (assumption.getDate_to() != null) {
            pstmt.setString(paramCount++, assumption.getDate_to());
        }
    }

    /**
     * Returns the full SQL text. The date fields act as a point-in-period check: date_from
     * requires DATE_FROM <= value, and date_to requires DATE_TO >= value. Passing the same day D
     * in both therefore returns rows whose period covers D.
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder sql = new StringBuilder();

        sql.append(" select");
        sql.append(" USER_CARE_INSU_ID");
        sql.append(",USER_ID");
        sql.append(",DATE_FROM");
        sql.append(",DATE_TO");
        sql.append(",DATE_COMMENT");
        sql.append(",CAREINSURANT_CD");
        sql.append(",CAREINSURER_CD");
        sql.append(",CAREINSURER_NAME");
        sql.append(",CARE_KBN");
        sql.append(",CARE_KBN_STATUS");
        sql.append(",CARE_KBN_DATE");
        sql.append(",CARE_KBN_DATE_FROM");
        sql.append(",CARE_KBN_DATE_TO");
        sql.append(",CARE_KBN_LIMIT");
        sql.append(",SPCASE_KBN");
        sql.append(",CAREPLAN_MAKE_KBN");
        sql.append(",CAREPRAN_CAREOFFICE_NO");
        sql.append(",CAREPRAN_CAREOFFICE_NAME");
        sql.append(",CAREPAYMENT_RATE");
        sql.append(" from");
        sql.append(" M_USER_CARE_INSU");
        // The keyword is always written because the fixed exclusion conditions below keep the
        // WHERE clause from ever being empty, even when every search field is null.
        sql.append(" where");

        // Each condition is collected with a leading " and", so the first one can be stripped the
        // same way at the end, whichever fields are set.
        StringBuilder where = new StringBuilder();

        if (assumption.getUser_care_insu_id() != null) {
            where.append(" and USER_CARE_INSU_ID = ?");
        }
        if (assumption.getUser_id() != null) {
            where.append(" and USER_ID = ?");
        }
        if (assumption.getDate_comment() != null) {
            where.append(" and DATE_COMMENT = ?");
        }
        if (assumption.getCareinsurant_cd() != null) {
            where.append(" and CAREINSURANT_CD = ?");
        }
        if (assumption.getCareinsurer_cd() != null) {
            where.append(" and CAREINSURER_CD = ?");
        }
        if (assumption.getCareinsurer_name() != null) {
            where.append(" and CAREINSURER_NAME = ?");
        }
        if (assumption.getCare_kbn() != null) {
            where.append(" and CARE_KBN = ?");
        }
        if (assumption.getCare_kbn_status() != null) {
            where.append(" and CARE_KBN_STATUS = ?");
        }
        if (assumption.getCare_kbn_date() != null) {
            where.append(" and CARE_KBN_DATE = ?");
        }
        if (assumption.getCare_kbn_date_from() != null) {
            where.append(" and CARE_KBN_DATE_FROM = ?");
        }
        if (assumption.getCare_kbn_date_to() != null) {
            where.append(" and CARE_KBN_DATE_TO = ?");
        }
        if (assumption.getCare_kbn_limit() != null) {
            where.append(" and CARE_KBN_LIMIT = ?");
        }
        if (assumption.getSpcase_kbn() != null) {
            where.append(" and SPCASE_KBN = ?");
        }
        if (assumption.getCareplan_make_kbn() != null) {
            where.append(" and CAREPLAN_MAKE_KBN = ?");
        }
        if (assumption.getCarepran_careoffice_no() != null) {
            where.append(" and CAREPRAN_CAREOFFICE_NO = ?");
        }
        if (assumption.getCarepran_careoffice_name() != null) {
            where.append(" and CAREPRAN_CAREOFFICE_NAME = ?");
        }
        if (assumption.getCarepayment_rate() != null) {
            where.append(" and CAREPAYMENT_RATE = ?");
        }
        if (assumption.getDate_from() != null) {
            where.append(" and DATE_FROM <= ?");
        }
        if (assumption.getDate_to() != null) {
            where.append(" and DATE_TO >= ?");
        }

        // 廃止済データを除外するための条件
        // ※すべてのＳＥＬＥＣＴ文に設けること！
        where.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        where.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        where.append(" and DEL_ID_ADMIN is null");
        where.append(" and DEL_ID is null");
        where.append(" and DEL_DATE is null");

        // 先頭の「 and」を取り除きます。
        sql.append(where.substring(4));
        // With only user_id set, where begins " and USER_ID = ? and REC_FROM ...". Dropping its
        // first four characters leaves " USER_ID = ? and REC_FROM ...", which gives "... from
        // M_USER_CARE_INSU where USER_ID = ? and REC_FROM ...".
        return sql.toString();

    }

    /**
     * Keeps the given object as the search condition that both builder methods read. Call it
     * before the query is built and its parameters are bound.
     */
    public void setAssumption(UserCareInsurance assumption) {
        this.assumption = assumption;
    }

}
