/*
 * Queries M_USER_STAY with conditions built from a UserStay search object. Each non-null field
 * becomes an "and"-joined equality test, except the dates, which become bounds. Fixed conditions
 * drop rows outside their record period or marked deleted. queryParamBuilder binds values in the
 * same field order that queryStringBuilder writes placeholders, so the two lists must change
 * together.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.UserStay;

/**
 * 「M_USER_STAY」テーブルを見る SELECT SQL クラス
 *
 */
public class SelectM_USER_STAY2selImpl extends AppsQuery {

    /** 代入する検索条件 */
    private UserStay assumption;

    /**
     * Fills the placeholders in the order of the condition list: id, user, comment, the six limit
     * costs, then the two dates. All values are bound with setString, including the limit costs.
     * Without setAssumption, the first getter throws NullPointerException.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException {

        //「query」固定になります。
        this.setQueryType("query");

        // Indexes start at 1 and grow only when a field is bound. With user_id and limit_cost03
        // set, they take indexes 1 and 2, and limit_cost03 never sees index 6 as its position in
        // the list would suggest.
        int paramCount = 1;
        if (assumption.getUser_stay_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_stay_id());
        }
        if (assumption.getUser_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_id());
        }
        if (assumption.getDate_comment() != null) {
            pstmt.setString(paramCount++, assumption.getDate_comment());
        }
        if (assumption.getLimit_cost01() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost01());
        }
        if (assumption.getLimit_cost02() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost02());
        }
        if (assumption.getLimit_cost03() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost03());
        }
        if (assumption.getLimit_cost04() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost04());
        }
        if (assumption.getLimit_cost05() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost05());
        }
        if (assumption.getLimit_cost06() != null) {
            pstmt.setString(paramCount++, assumption.getLimit_cost06());
        }
        // The dates follow the limit costs here because their conditions come last in the WHERE
        // clause.
        if (assumption.getDate_from() != null) {
            pstmt.setString(paramCount++, assumption.getDate_from());
        }
        if (assumption.getDate_to() != null) {
            pstmt.setString(paramCount++, assumption.getDate_to());
        }
    }

    /**
     * Builds the SELECT text with a fixed column list, then conditions for the non-null fields,
     * then the fixed exclusion conditions. It finishes by cutting the first " and" so the clause
     * reads "where <first condition> and ...".
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder sql = new StringBuilder();

        sql.append(" select");
        sql.append(" USER_STAY_ID");
        sql.append(",USER_ID");
        sql.append(",DATE_FROM");
        sql.append(",DATE_TO");
        sql.append(",DATE_COMMENT");
        sql.append(",LIMIT_COST01");
        sql.append(",LIMIT_COST02");
        sql.append(",LIMIT_COST03");
        sql.append(",LIMIT_COST04");
        sql.append(",LIMIT_COST05");
        sql.append(",LIMIT_COST06");
        sql.append(" from");
        sql.append(" M_USER_STAY");
        sql.append(" where");

        // Every condition is prefixed with " and", so the first prefix can be removed uniformly
        // however many fields are set.
        StringBuilder where = new StringBuilder();

        if (assumption.getUser_stay_id() != null) {
            where.append(" and USER_STAY_ID = ?");
        }
        if (assumption.getUser_id() != null) {
            where.append(" and USER_ID = ?");
        }
        if (assumption.getDate_comment() != null) {
            where.append(" and DATE_COMMENT = ?");
        }
        // The six limit-cost conditions are independent exact matches. Setting several of them
        // requires all of them to match.
        if (assumption.getLimit_cost01() != null) {
            where.append(" and LIMIT_COST01 = ?");
        }
        if (assumption.getLimit_cost02() != null) {
            where.append(" and LIMIT_COST02 = ?");
        }
        if (assumption.getLimit_cost03() != null) {
            where.append(" and LIMIT_COST03 = ?");
        }
        if (assumption.getLimit_cost04() != null) {
            where.append(" and LIMIT_COST04 = ?");
        }
        if (assumption.getLimit_cost05() != null) {
            where.append(" and LIMIT_COST05 = ?");
        }
        if (assumption.getLimit_cost06() != null) {
            where.append(" and LIMIT_COST06 = ?");
        }
        // As a range test, date_from keeps rows whose DATE_FROM is at or before the value.
        // Combined with date_to, the same day D finds the record whose period contains D.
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
        // With no search fields set, only the exclusion conditions remain, so the query returns
        // every current, undeleted row.
        return sql.toString();

    }

    /**
     * Provides the search object that both builder methods read. Set it before the query is built.
     */
    public void setAssumption(UserStay assumption) {
        this.assumption = assumption;
    }

}
