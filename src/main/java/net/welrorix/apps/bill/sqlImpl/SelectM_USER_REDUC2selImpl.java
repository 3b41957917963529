/*
 * Selects rows of M_USER_REDUC matching a UserReduction search object. Each non-null field adds an
 * "and"-joined condition, with the two dates tested as range bounds, and fixed conditions exclude
 * expired or deleted rows. The parameter binder visits the same six fields in the same order, so
 * the n-th placeholder receives the n-th non-null value.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.UserReduction;

/**
 * 「M_USER_REDUC」テーブルを見る SELECT SQL クラス
 *
 */
public class SelectM_USER_REDUC2selImpl extends AppsQuery {

    /** 代入する検索条件 */
    private UserReduction assumption;

    /**
     * Binds the non-null fields in the order the WHERE clause lists them. reduc_rate is bound as a
     * string like every other field. A null assumption throws NullPointerException.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException {

        //「query」固定になります。
        this.setQueryType("query");

        // For example, with only user_id and date_from set, user_id is parameter 1 and date_from
        // is parameter 2.
        int paramCount = 1;
        if (assumption.getUser_reduc_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_reduc_id());
        }
        if (assumption.getUser_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_id());
        }
        if (assumption.getDate_comment() != null) {
            pstmt.setString(paramCount++, assumption.getDate_comment());
        }
        if (assumption.getReduc_rate() != null) {
            pstmt.setString(paramCount++, assumption.getReduc_rate());
        }
        if (assumption.getDate_from() != null) {
            pstmt.setString(paramCount++, assumption.getDate_from());
        }
        if (assumption.getDate_to() != null) {
            pstmt.setString(paramCount++, assumption.getDate_to());
        }
    }

    /**
     * Returns the SQL text. The leading " and" of the first condition is cut with substring(4),
     * which is always possible because the fixed exclusion conditions are always appended.
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder sql = new StringBuilder();

        sql.append(" select");
        sql.append(" USER_REDUC_ID");
        sql.append(",USER_ID");
        sql.append(",DATE_FROM");
        sql.append(",DATE_TO");
        sql.append(",DATE_COMMENT");
        sql.append(",REDUC_RATE");
        sql.append(" from");
        sql.append(" M_USER_REDUC");
        sql.append(" where");

        StringBuilder where = new StringBuilder();

        if (assumption.getUser_reduc_id() != null) {
            where.append(" and USER_REDUC_ID = ?");
        }
        if (assumption.getUser_id() != null) {
            where.append(" and USER_ID = ?");
        }
        if (assumption.getDate_comment() != null) {
            where.append(" and DATE_COMMENT = ?");
        }
        if (assumption.getReduc_rate() != null) {
            where.append(" and REDUC_RATE = ?");
        }
        // date_from is an upper bound on the stored start and date_to a lower bound on the stored
        // end. Using one day D for both selects the reduction record in force on D.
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
        return sql.toString();

    }

    /**
     * Sets the search condition read by both builders. Call it before the query runs.
     */
    public void setAssumption(UserReduction assumption) {
        this.assumption = assumption;
    }

}
