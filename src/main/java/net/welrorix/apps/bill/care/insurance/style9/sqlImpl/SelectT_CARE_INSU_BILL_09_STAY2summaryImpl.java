/*
 * Builds stay billing lines from T_USER_SCHEDULE_CARE_09 for one office, month, user and kind. It
 * keeps only undeleted completed results and groups them by service code and unit point. The inner
 * query sums the result values and expense flags per group. The outer query maps those sums onto
 * the COL_0xx billing columns and fills the rest with nulls. Four placeholders are filled from the
 * object passed to setParameter.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * 請求用集計データSQL
 * サービス種類・サービスコード・単価毎にグループし、実績を集計
 */
public class SelectT_CARE_INSU_BILL_09_STAY2summaryImpl extends AppsQuery {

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
        // The binding order is office, month prefix, user, kind, matching the four placeholders in
        // the where clause.
        stmt.setString(idx++, parameter.getCareOffice());
        // The trailing "%" turns the month value into a prefix match on the daily
        // CARESERVICE_DATE.
        stmt.setString(idx++, parameter.getCareServiceDate() + "%");
        stmt.setString(idx++, parameter.getUserId());
        stmt.setString(idx++, parameter.getCareServiceKbn());
    }


    /**
     * SELECT文生成
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder query = new StringBuilder();
        query.append(" select");
        query.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
        query.append(" T1.SERVICE_DATE as SERVICE_DATE,");
        // MAKE_COUNT comes out as null, so the result uses the same column name as the stored stay
        // table without a value.
        query.append(" null as MAKE_COUNT,");
        query.append(" T1.USER_ID as USER_ID,");
        query.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        query.append(" T1.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
        // The total points are the unit point times the summed result. For example, point 300 with
        // results 1, 2 and 1 gives COL_012 = 4 and CARESERVICE_POINT = 1200.
        query.append(" T1.CARESERVICE_POINT * T1.COL_012 as CARESERVICE_POINT,");

        query.append(" '7194' as COL_001,");
        query.append(" '11' as COL_002,");
        query.append(" T1.SERVICE_DATE as COL_003,");
        query.append(" null as COL_004,");
        query.append(" null as COL_005,");
        query.append(" null as COL_006,");
        query.append(" null as COL_007,");
        query.append(" T1.CARESERVICE_KBN_CD as COL_008,");
        query.append(" T1.CARESERVICE_COL_CD as COL_009,"); // サービス項目コード
        query.append(" T1.CARESERVICE_POINT as COL_010,");  // サービス項目の単価（単位数）
        query.append(" null as COL_011,");
        query.append(" T1.COL_012 as COL_012,");
        query.append(" T1.COL_013 as COL_013,");
        query.append(" T1.COL_014 as COL_014,");
        query.append(" T1.COL_015 as COL_015,");
        query.append(" null as COL_016,");
        query.append(" null as COL_017,");
        query.append(" null as COL_018,");
        query.append(" null as COL_019,");
        query.append(" null as COL_020,");
        query.append(" null as COL_021,");
        query.append(" null as COL_022,");
        query.append(" null as COL_023,");
        query.append(" null as COL_024,");
        query.append(" null as COL_025,");
        query.append(" null as COL_026,");
        query.append(" null as COL_027,");
        query.append(" null as COL_028,");
        query.append(" null as COL_029,");
        query.append(" null as COL_030,");
        query.append(" null as COL_031,");
        query.append(" null as COL_032,");
        query.append(" null as COL_033,");
        query.append(" T1.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
        // The first two characters of the service code become PARENT_SERVICE_KBN_CD, the column
        // that the collect query filters by kind.
        query.append(" substr(T1.CARESERVICE_COL_CD,1,2) as PARENT_SERVICE_KBN_CD,"); // サービス種類の親サービス
        query.append(" T1.SERVICE_ID as SERVICE_ID");
        query.append(" from");
        query.append(" (");
        query.append(" select");
        query.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
        // Cutting the date to six characters here and in the group by merges all days of the month
        // into one row per code and point.
        query.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
        query.append(" USER_ID_CAREUSER as USER_ID,");
        // サービス種類・サービスコード・単価毎にグループ
        query.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,"); // サービス項目コード
        query.append(" CARESERVICE_POINT as CARESERVICE_POINT,");   // サービス項目の単価（単位数）
        // サービス項目コード毎に集計
        query.append(" sum(CARESERVICE_RESULT) as COL_012,");
        query.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then 1 else 0 end) as COL_013,");
        query.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then 1 else 0 end) as COL_014,");
        query.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then 1 else 0 end) as COL_015,");
        query.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
        query.append(" max(SERVICE_ID) as SERVICE_ID");
        query.append(" from");
        query.append(" T_USER_SCHEDULE_CARE_09");
        query.append(" where");
        query.append(" CAREOFFICE_ID = ? and");
        query.append(" CARESERVICE_DATE like ? and");
        query.append(" USER_ID_CAREUSER = ? and");
        query.append(" SERVICE_KBN = '11' and");
        query.append(" CARESERVICE_KBN_CD = ? and");
        query.append(" CARESERVICE_COMP_KBN = '4' and");
        query.append(" CARESERVICE_RESULT >= '1' and");
        // The text returned by getEscapeResultValue is inserted by String.format directly into the
        // in-list, not bound. The placeholder count therefore stays at four.
        query.append(String.format(" CARESERVICE_RESULT not in (%s) and", getEscapeResultValue()));
        query.append(" DEL_DATE is null");
        query.append(" group by");
        query.append(" CAREOFFICE_ID,");
        query.append(" substr(CARESERVICE_DATE,1,6),");
        query.append(" SERVICE_KBN,");
        query.append(" CARESERVICE_KBN_CD,");
        query.append(" CARESERVICE_COL_CD,");
        query.append(" USER_ID_CAREUSER,");
        // SERVICE_KBN is grouped although it is fixed to '11' above, so it does not split groups.
        // Grouping by CARESERVICE_POINT puts the same code at different unit points on separate
        // rows.
        query.append(" CARESERVICE_POINT");
        query.append(" ) T1");

        return query.toString();
    }

    /**
     * @param parameter the parameter to set
     */
    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

}
