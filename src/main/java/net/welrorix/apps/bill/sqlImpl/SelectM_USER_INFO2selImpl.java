/*
 * Runs a filtered SELECT on M_USER_INFO using a UserInfo search object. queryStringBuilder turns
 * every non-null field into a condition joined with "and", ending with fixed conditions that keep
 * only current, undeleted rows. queryParamBuilder walks the same fields in the same order to fill
 * the "?" placeholders. The two methods stay correct only while their field lists and order match
 * one to one, and both need setAssumption called first.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.UserInfo;

/**
 * 「M_USER_INFO」テーブルを見る SELECT SQL クラス
 *
 */
public class SelectM_USER_INFO2selImpl extends AppsQuery {

    /** 代入する検索条件 */
    private UserInfo assumption;

    /**
     * Fills placeholders by walking the same twenty-three fields, in the same order, as the WHERE
     * builder below. Adding a searchable column means adding it at the same position in both
     * methods. All values, including birthday and sex, are bound as strings.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException {

        //「query」固定になります。
        this.setQueryType("query");

        // Counts up from 1 and advances only for non-null fields. For example, with user_last_name
        // and tel1 set, the last name takes index 1 and tel1 takes index 2.
        int paramCount = 1;
        if (assumption.getUser_info_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_info_id());
        }
        if (assumption.getUser_id() != null) {
            pstmt.setString(paramCount++, assumption.getUser_id());
        }
        if (assumption.getUser_kbn() != null) {
            pstmt.setString(paramCount++, assumption.getUser_kbn());
        }
        if (assumption.getUser_last_name() != null) {
            // Name fields are bound as given and matched with "=", so only an exact value finds a
            // row: a partial or differently spaced name matches nothing.
            pstmt.setString(paramCount++, assumption.getUser_last_name());
        }
        if (assumption.getUser_first_name() != null) {
            pstmt.setString(paramCount++, assumption.getUser_first_name());
        }
        if (assumption.getUser_last_name_kana() != null) {
            pstmt.setString(paramCount++, assumption.getUser_last_name_kana());
        }
        if (assumption.getUser_first_name_kana() != null) {
            pstmt.setString(paramCount++, assumption.getUser_first_name_kana());
        }
        if (assumption.getCustomer_no_1() != null) {
            pstmt.setString(paramCount++, assumption.getCustomer_no_1());
        }
        if (assumption.getCustomer_no_2() != null) {
            pstmt.setString(paramCount++, assumption.getCustomer_no_2());
        }
        if (assumption.getCustomer_no_3() != null) {
            pstmt.setString(paramCount++, assumption.getCustomer_no_3());
        }
        if (assumption.getBirthday() != null) {
            pstmt.setString(paramCount++, assumption.getBirthday());
        }
        if (assumption.getSex() != null) {
            pstmt.setString(paramCount++, assumption.getSex());
        }
        if (assumption.getPostalcd() != null) {
            pstmt.setString(paramCount++, assumption.getPostalcd());
        }
        if (assumption.getTodofukencd() != null) {
            pstmt.setString(paramCount++, assumption.getTodofukencd());
        }
        if (assumption.getAddress1() != null) {
            pstmt.setString(paramCount++, assumption.getAddress1());
        }
        if (assumption.getTel1() != null) {
            pstmt.setString(paramCount++, assumption.getTel1());
        }
        if (assumption.getTel2() != null) {
            pstmt.setString(paramCount++, assumption.getTel2());
        }
        if (assumption.getFax1() != null) {
            pstmt.setString(paramCount++, assumption.getFax1());
        }
        if (assumption.getMail1() != null) {
            pstmt.setString(paramCount++, assumption.getMail1());
        }
        if (assumption.getMail2() != null) {
            pstmt.setString(paramCount++, assumption.getMail2());
        }
        if (assumption.getBiko() != null) {
            pstmt.setString(paramCount++, assumption.getBiko());
        }
        // The dates come after biko to match their place at the end of the condition list, not
        // their place in the select list.
        if (assumption.getDate_from() != null) {
            pstmt.setString(paramCount++, assumption.getDate_from());
        }
        if (assumption.getDate_to() != null) {
            pstmt.setString(paramCount++, assumption.getDate_to());
        }
    }

    /**
     * Assembles the SQL text from a fixed column list and the conditions for the non-null fields.
     * Text fields such as names, address, tel and mail become exact equality tests. date_from
     * becomes DATE_FROM <= value and date_to becomes DATE_TO >= value, so giving one day in both
     * finds records valid on that day.
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder sql = new StringBuilder();

        // Each fragment begins with a space or comma, so the appended pieces join into valid SQL
        // with no separator logic.
        sql.append(" select");
        sql.append(" USER_INFO_ID");
        sql.append(",USER_ID");
        sql.append(",DATE_FROM");
        sql.append(",DATE_TO");
        sql.append(",USER_KBN");
        sql.append(",USER_LAST_NAME");
        sql.append(",USER_FIRST_NAME");
        sql.append(",USER_LAST_NAME_KANA");
        sql.append(",USER_FIRST_NAME_KANA");
        sql.append(",CUSTOMER_NO_1");
        sql.append(",CUSTOMER_NO_2");
        sql.append(",CUSTOMER_NO_3");
        sql.append(",BIRTHDAY");
        sql.append(",SEX");
        sql.append(",POSTALCD");
        sql.append(",TODOFUKENCD");
        sql.append(",ADDRESS1");
        sql.append(",TEL1");
        sql.append(",TEL2");
        sql.append(",FAX1");
        sql.append(",MAIL1");
        sql.append(",MAIL2");
        sql.append(",BIKO");
        sql.append(" from");
        sql.append(" M_USER_INFO");
        sql.append(" where");

        // Conditions are gathered here, each prefixed with " and", so the prefix of the first one
        // can be removed in a single step at the end.
        StringBuilder where = new StringBuilder();

        if (assumption.getUser_info_id() != null) {
            where.append(" and USER_INFO_ID = ?");
        }
        if (assumption.getUser_id() != null) {
            where.append(" and USER_ID = ?");
        }
        if (assumption.getUser_kbn() != null) {
            where.append(" and USER_KBN = ?");
        }
        if (assumption.getUser_last_name() != null) {
            where.append(" and USER_LAST_NAME = ?");
        }
        if (assumption.getUser_first_name() != null) {
            where.append(" and USER_FIRST_NAME = ?");
        }
        if (assumption.getUser_last_name_kana() != null) {
            where.append(" and USER_LAST_NAME_KANA = ?");
        }
        if (assumption.getUser_first_name_kana() != null) {
            where.append(" and USER_FIRST_NAME_KANA = ?");
        }
        if (assumption.getCustomer_no_1() != null) {
            where.append(" and CUSTOMER_NO_1 = ?");
        }
        if (assumption.getCustomer_no_2() != null) {
            where.append(" and CUSTOMER_NO_2 = ?");
        }
        if (assumption.getCustomer_no_3() != null) {
            where.append(" and CUSTOMER_NO_3 = ?");
        }
        if (assumption.getBirthday() != null) {
            where.append(" and BIRTHDAY = ?");
        }
        if (assumption.getSex() != null) {
            where.append(" and SEX = ?");
        }
        if (assumption.getPostalcd() != null) {
            where.append(" and POSTALCD = ?");
        }
        if (assumption.getTodofukencd() != null) {
            where.append(" and TODOFUKENCD = ?");
        }
        if (assumption.getAddress1() != null) {
            where.append(" and ADDRESS1 = ?");
        }
        if (assumption.getTel1() != null) {
            where.append(" and TEL1 = ?");
        }
        if (assumption.getTel2() != null) {
            where.append(" and TEL2 = ?");
        }
        if (assumption.getFax1() != null) {
            where.append(" and FAX1 = ?");
        }
        if (assumption.getMail1() != null) {
            where.append(" and MAIL1 = ?");
        }
        if (assumption.getMail2() != null) {
            where.append(" and MAIL2 = ?");
        }
        if (assumption.getBiko() != null) {
            where.append(" and BIKO = ?");
        }
        // The date conditions are range tests rather than equality, which lets a caller ask which
        // record was in effect at a given time.
        if (assumption.getDate_from() != null) {
            where.append(" and DATE_FROM <= ?");
        }
        // The exclusion conditions below are appended unconditionally, so the WHERE clause is
        // never empty and the later substring(4) always has text to cut. The current time is
        // rendered as a fixed-width yyyymmddhh24miss string, which sorts in time order as text,
        // and REC_FROM and REC_TO are compared against it.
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
        // When every search field is null, the result is "... from M_USER_INFO where REC_FROM <=
        // ..." followed by the deletion checks, so every current, undeleted row is returned.
        return sql.toString();

    }

    /**
     * Sets the search object used by both builder methods. It must be set before the query runs.
     */
    public void setAssumption(UserInfo assumption) {
        this.assumption = assumption;
    }

}
