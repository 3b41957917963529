/*
 * Builds one billing line per sick name, service code and unit point for a user's month. It reads
 * completed medical schedule results from T_USER_SCHEDULE_MEDICAL_09. The innermost union
 * collapses duplicate rows for some completion kinds and passes the others through unchanged. The
 * middle query counts the visits and the expense flags per month. The outer query turns those
 * counts into the COL_0xx billing columns, including unit-times-count products and a two-digit row
 * number. The SQL has six placeholders, filled from the BillParameters object passed to
 * setParameter.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * 請求用集計データSQL
 */
public class SelectT_CARE_INSU_BILL_09_MEDICAL2summaryImpl extends AppsQuery {

    /*
     * SQLパラメータ
     */
    private BillParameters 		      parameter;


    /**
     * クエリパラメーター設定
     */
    @Override
    protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
        setQueryType("query");
        int idx = 1;

        // The union has two where clauses, each with the same three placeholders, so user, month
        // pattern and kind are bound twice in this order.
        stmt.setString(idx++, parameter.getUserId());  //USER_ID_CAREUSER
        // Adding "%" makes the like a prefix match, so a month value such as "YYYYMM" matches
        // every CARESERVICE_DATE that begins with it.
        stmt.setString(idx++, parameter.getCareServiceDate() + "%");
        stmt.setString(idx++, parameter.getCareServiceKbn());

        stmt.setString(idx++, parameter.getUserId());  //USER_ID_CAREUSER
        stmt.setString(idx++, parameter.getCareServiceDate() + "%");
        stmt.setString(idx++, parameter.getCareServiceKbn());
    }


    /**
     * SELECT文生成
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder query = new StringBuilder();
        query.append(" select");
        // CAREOFFICE_ID and MAKE_COUNT come out as null columns. This lets the result carry the
        // same column names that the collect query reads from T_CARE_INSU_BILL_09_MEDICAL.
        query.append(" null as CAREOFFICE_ID,");
        query.append(" SERVICE_DATE,");
        query.append(" null as MAKE_COUNT,");
        query.append(" USER_ID,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" COL_010 as CARESERVICE_POINT,");

        // COL_001 and COL_002 are fixed literals on every row.
        query.append(" '7194' as COL_001,");
        query.append(" '04' as COL_002,");
        query.append(" SERVICE_DATE as COL_003,");
        query.append(" null as COL_004,");
        query.append(" null as COL_005,");
        query.append(" null as COL_006,");
        // rownum numbers the rows of the ordered subquery, so the numbering follows SICK_NAME and
        // then CARESERVICE_COL_CD. to_char with '00' pads to two digits plus a sign space, which
        // trim removes, so row 3 becomes "03".
        query.append(" trim(to_char(rownum, '00')) as COL_007,");
        query.append(" SICK_NAME as COL_008,");
        // Takes the two characters at positions 3 and 4 of the service code, so "ABCDEF" gives
        // "CD".
        query.append(" substr(CARESERVICE_COL_CD, 3, 2) as COL_009,");
        query.append(" COL_010,");
        query.append(" COL_011,");
        // Each total is the unit point times a count. For example, point 500 over 4 visits gives
        // COL_012 = 2000, and 3 of those visits with expense flag 1 give COL_015 = 1500.
        query.append(" COL_010 * COL_011 as COL_012,");
        query.append(" null as COL_013,");
        query.append(" COL_014,");
        query.append(" COL_010 * COL_014 as COL_015,");
        query.append(" null as COL_016,");
        query.append(" COL_017,");
        query.append(" COL_010 * COL_017 as COL_018,");
        query.append(" null as COL_019,");
        query.append(" COL_020,");
        query.append(" COL_010 * COL_020 as COL_021,");
        query.append(" null as COL_022,");
        query.append(" COL_023,");
        query.append(" SERVICE_CUSTOM_FLAG,");
        query.append(" CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
        query.append(" SERVICE_ID as SERVICE_ID");
        query.append(" from");
        query.append(" (");
        query.append(" select");
        query.append(" USER_ID_CAREUSER as USER_ID,");
        // The month is the first six characters of the daily date, so all days of one month fall
        // into a single group.
        query.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
        // サービス種類・サービスコード・単価毎にグループ
        query.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_POINT as COL_010,");
        // count(1) counts the rows that survive the inner union, so a row collapsed by the first
        // branch counts once.
        query.append(" count(1) as COL_011,");
        // Each sum counts the rows whose flag is 1. Because the flags are not part of this
        // grouping, visits with differing flags still merge into one line.
        query.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then 1 else 0 end) as COL_014,");
        query.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then 1 else 0 end) as COL_017,");
        query.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then 1 else 0 end) as COL_020,");
        query.append(" max(REMARK) as COL_023,");
        query.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
        query.append(" max(SERVICE_ID) as SERVICE_ID");
        query.append(" from");
        query.append(" (");
        // Rows with completion kind 4 or 5 are grouped on every column, including the full date
        // and the flags. Identical rows on the same day therefore collapse to one, with REMARK,
        // SERVICE_CUSTOM_FLAG and SERVICE_ID taken by max.
        query.append(" select");
        query.append(" USER_ID_CAREUSER,");
        query.append(" CARESERVICE_DATE,");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_POINT,");
        query.append(" CARESERVICE_EXPENSE1_FLAG,");
        query.append(" CARESERVICE_EXPENSE2_FLAG,");
        query.append(" CARESERVICE_EXPENSE3_FLAG,");
        query.append(" max(REMARK) as REMARK,");
        query.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
        query.append(" max(SERVICE_ID) as SERVICE_ID");
        query.append(" from");
        query.append(" T_USER_SCHEDULE_MEDICAL_09");
        query.append(" where");
        query.append(" USER_ID_CAREUSER = ?");
        query.append(" and CARESERVICE_DATE like ?");
        query.append(" and SERVICE_KBN = '20'");
        query.append(" and CARESERVICE_KBN_CD = ?");
        query.append(" and CARESERVICE_COMP_KBN in ('4', '5')");
        query.append(" and CARESERVICE_RESULT = '1'");
        query.append(" group by");
        query.append(" USER_ID_CAREUSER,");
        query.append(" CARESERVICE_DATE,");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_POINT,");
        query.append(" CARESERVICE_EXPENSE1_FLAG,");
        query.append(" CARESERVICE_EXPENSE2_FLAG,");
        query.append(" CARESERVICE_EXPENSE3_FLAG ");
        query.append(" union all");
        // Rows with completion kind 2 or 9 are not grouped, so each one is counted separately.
        // union all also keeps any duplicates between the two branches.
        query.append(" select");
        query.append(" USER_ID_CAREUSER,");
        query.append(" CARESERVICE_DATE,");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_POINT,");
        query.append(" CARESERVICE_EXPENSE1_FLAG,");
        query.append(" CARESERVICE_EXPENSE2_FLAG,");
        query.append(" CARESERVICE_EXPENSE3_FLAG,");
        query.append(" REMARK,");
        query.append(" SERVICE_CUSTOM_FLAG,");
        query.append(" SERVICE_ID");
        query.append(" from");
        query.append(" T_USER_SCHEDULE_MEDICAL_09");
        query.append(" where");
        query.append(" USER_ID_CAREUSER = ?");
        query.append(" and CARESERVICE_DATE like ?");
        query.append(" and SERVICE_KBN = '20'");
        query.append(" and CARESERVICE_KBN_CD = ?");
        query.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
        query.append(" and CARESERVICE_RESULT = '1'");
        query.append(" )");
        // The grouping keys must match the non-aggregated select columns above.
        // substr(CARESERVICE_DATE,1,6) is repeated here because the alias cannot be used in group
        // by.
        query.append(" group by");
        query.append(" USER_ID_CAREUSER,");
        query.append(" substr(CARESERVICE_DATE,1,6),");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_POINT");
        // This ordering fixes the sequence that rownum in the outer select turns into COL_007.
        query.append(" order by");
        query.append(" SICK_NAME,");
        query.append(" CARESERVICE_COL_CD");
        query.append(" )");
        return query.toString();
    }

    /**
     * @param parameter the parameter to set
     */
    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }


}
