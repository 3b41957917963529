/*
 * Narrows the parent care-office bill query to rows of the highest OUTPUT_COUNT for one service
 * date, care office number, care office id, bill kind and user. It replaces the WHERE clause with
 * five fixed equality tests plus a subquery that finds the maximum OUTPUT_COUNT among live rows
 * with the same five keys. Because the subquery repeats the outer keys, the binder supplies the
 * same five values twice.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.BillInfoCareoffice;

/**
 * 「T_BILL_INFO_CAREOFFICE」テーブルを見る SELECT SQL クラス（OUTPUT_COUNT対応）
 *
 */
public class SelectT_BILL_INFO_CAREOFFICE2outmaxImpl extends SelectT_BILL_INFO_CAREOFFICE2selImpl {

    /**
     * Binds ten parameters: five for the outer conditions, then the same five again for the
     * subquery. Every value is bound without a null check, since all ten placeholders are always
     * in the SQL.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException {
        // 「query」固定になります
        this.setQueryType("query");

        int paramCount = 1;

        // 本体の条件とサブクエリの条件で同じパラメータを参照するため2度設定
        BillInfoCareoffice assumption = this.getAssumption();
        // The order service_date, careoffice_no, careoffice_id, bill_kbn, user_id must match the
        // outer conditions in queryWhereBuilder.
        pstmt.setString(paramCount++, assumption.getService_date());
        pstmt.setString(paramCount++, assumption.getCareoffice_no());
        pstmt.setString(paramCount++, assumption.getCareoffice_id());
        pstmt.setString(paramCount++, assumption.getBill_kbn());
        pstmt.setString(paramCount++, assumption.getUser_id());

        // Indexes 6 to 10 feed the subquery, whose conditions use the same field order as the
        // outer ones.
        pstmt.setString(paramCount++, assumption.getService_date());
        pstmt.setString(paramCount++, assumption.getCareoffice_no());
        pstmt.setString(paramCount++, assumption.getCareoffice_id());
        pstmt.setString(paramCount++, assumption.getBill_kbn());
        pstmt.setString(paramCount++, assumption.getUser_id());
    }

    /**
     * Returns only the condition text, with the leading " and" removed, so it begins "
     * SERVICE_DATE = ?". For example, if rows for a key set exist with OUTPUT_COUNT 1, 2 and 3,
     * the subquery yields 3 and only the third output's rows are selected.
     */
    @Override
    protected String queryWhereBuilder() {
        // The subquery reads the table whose name ends in getStyle(), and it applies its own
        // deletion and record-period checks. A deleted higher output therefore does not count
        // toward the maximum.
        StringBuilder where = new StringBuilder();

        where.append(" and SERVICE_DATE = ?");
        where.append(" and CAREOFFICE_NO = ?");
        where.append(" and CAREOFFICE_ID = ?");
        where.append(" and BILL_KBN = ?");
        where.append(" and USER_ID = ?");

        // 出力回を条件追加
        where.append(" and OUTPUT_COUNT =");
        where.append(" (");
        where.append(" select max(OUTPUT_COUNT) from T_BILL_INFO_CAREOFFICE_").append(this.getStyle());
        where.append(" where");
        where.append(" SERVICE_DATE = ?");
        where.append(" and CAREOFFICE_NO = ?");
        where.append(" and CAREOFFICE_ID = ?");
        where.append(" and BILL_KBN = ?");
        where.append(" and USER_ID = ?");

        // 廃止済データを除外するための条件
        where.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        where.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        where.append(" and DEL_ID_ADMIN is null");
        where.append(" and DEL_ID is null");
        where.append(" and DEL_DATE is null");
        where.append(" )"); // サブクエリ分の括弧閉じを追加

        // 先頭の「 and」を取り除きます。
        return where.substring(4);
    }

}
