/*
 * Builds emergency billing rows straight from the user's schedule table T_USER_SCHEDULE_EMER_04,
 * shaped into the same column layout the emergency billing queries of this package read: key
 * columns, COL_001 to COL_046 and three expense points. An inner select picks the user's current,
 * undeleted schedule rows for one service month and numbers them; the outer select renames
 * columns, fills constants and nulls, and computes two totals. Only the user ID and service month
 * are bound, both taken from the BillParameters given through setParameter, which must be set
 * before binding.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * 請求書項目一覧取得
 */
public class SelectT_CARE_INSU_BILL_04_EMER2summaryImpl extends AppsQuery {

    private BillParameters parameter;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // クエリ
        setQueryType("query");
        // Two binds, user then service month, matching the order of the placeholders in the inner
        // select.
        int count = 1;

        // ユーザID
        ps.setString(count++, this.parameter.getUserId());

        // 提供年月
        ps.setString(count++, this.parameter.getCareServiceDate());

    }

    @Override
    protected String queryStringBuilder() {
        final StringBuilder sb = new StringBuilder();
        //select
        sb.append(" select");
        //キー情報
        sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
        sb.append(" T1.CARESERVICE_DATE as SERVICE_DATE,");
        // The schedule table has no billing round or service category, so these key columns come
        // back null.
        sb.append(" null as MAKE_COUNT,");
        sb.append(" T1.USER_ID_CAREUSER as USER_ID,");
        sb.append(" null as CARESERVICE_KBN_CD,");
        sb.append(" T1.REC_NO as REC_NO,");

        sb.append(" null as COL_001,"); //事故コード？


        // Every row gets the same fixed code '03'.
        sb.append(" '03' as COL_002,"); //サービス項目コード（55）



        sb.append(" T1.CARESERVICE_DATE as COL_003,"); //日付



        sb.append(" null as COL_004,"); //時間
        sb.append(" null as COL_005,"); //時間
        sb.append(" null as COL_006,"); //回数


        // COL_007 repeats the generated row number, so it carries the same two-digit text ('01',
        // '02', ...) as REC_NO.
        sb.append(" T1.REC_NO as COL_007,");

        sb.append(" T1.EMERGENCY_SICK_NAME1 as COL_008,");
        sb.append(" T1.EMERGENCY_SICK_NAME2 as COL_009,");
        sb.append(" T1.EMERGENCY_SICK_NAME3 as COL_010,");
        sb.append(" T1.EMERGENCY_DATE1 as COL_011,");
        sb.append(" T1.EMERGENCY_DATE2 as COL_012,");
        sb.append(" T1.EMERGENCY_DATE3 as COL_013,");

        sb.append(" T1.HOUSECALL_DAY as COL_014,");
        sb.append(" T1.HOUSECALL_NAME as COL_015,");
        sb.append(" T1.GOHOSPITAL_DAY as COL_016,");
        sb.append(" T1.GOHOSPITAL_NAME as COL_017,");

        sb.append(" T1.EMERGENCY_MEDICAL_POINT as COL_018,");

        sb.append(" T1.EMERGENCY_DAY as COL_019,"); //緊急加算日数(50)


        // Points per day times number of days, e.g. 250 points over 3 days gives 750; a null in
        // either operand makes the product null in SQL.
        sb.append(" T1.EMERGENCY_MEDICAL_POINT * T1.EMERGENCY_DAY as COL_020,");


        sb.append(" T1.MEDICAL1_POINT as COL_021,");
        sb.append(" T1.MEDICAL2_POINT as COL_022,");
        sb.append(" T1.MEDICAL3_POINT as COL_023,");
        sb.append(" T1.MEDICAL4_POINT as COL_024,");
        sb.append(" T1.MEDICAL5_POINT as COL_025,");

        sb.append(" T1.REMARK1 as COL_026,");
        sb.append(" T1.REMARK2 as COL_027,");
        sb.append(" T1.REMARK3 as COL_028,");
        sb.append(" T1.REMARK4 as COL_029,");
        sb.append(" T1.REMARK5 as COL_030,");

        sb.append(" T1.REMARK6 as COL_031,");
        sb.append(" T1.REMARK7 as COL_032,");
        sb.append(" T1.REMARK8 as COL_033,");
        sb.append(" T1.REMARK9 as COL_034,");
        sb.append(" T1.REMARK10 as COL_035,");

        sb.append(" T1.REMARK11 as COL_036,");
        sb.append(" T1.REMARK12 as COL_037,");
        sb.append(" T1.REMARK13 as COL_038,");
        sb.append(" T1.REMARK14 as COL_039,");
        sb.append(" T1.REMARK15 as COL_040,");

        sb.append(" T1.REMARK16 as COL_041,");
        sb.append(" T1.REMARK17 as COL_042,");
        sb.append(" T1.REMARK18 as COL_043,");
        sb.append(" T1.REMARK19 as COL_044,");
        sb.append(" T1.REMARK20 as COL_045,");


        // Sum of the five medical points, e.g. 100 + 200 + 0 + 0 + 50 = 350; SQL addition does not
        // skip nulls, so one null point makes the whole total null.
        sb.append(" T1.MEDICAL1_POINT + T1.MEDICAL2_POINT + T1.MEDICAL3_POINT + T1.MEDICAL4_POINT + T1.MEDICAL5_POINT as COL_046,"); //単位数(7)

        sb.append(" T1.EXPENSE1_POINT as EXPENSE1_POINT,");
        sb.append(" T1.EXPENSE2_POINT as EXPENSE2_POINT,");
        sb.append(" T1.EXPENSE3_POINT as EXPENSE3_POINT");


        //from
        sb.append(" from");

        // Inline view aliased T1; every outer column is read from it.
        sb.append(" (");

        //計画書より取得
        sb.append(" select");

        sb.append(" CAREOFFICE_ID,");
        sb.append(" CARESERVICE_DATE,");
        sb.append(" USER_ID_CAREUSER,");
        // rownum numbers rows as the inner select returns them, and with no ORDER BY here that
        // order is not fixed by the query. to_char with '00' pads to two digits behind a sign
        // space, which trim removes, so row 1 becomes '01' and row 12 becomes '12'; a count above
        // 99 does not fit this two-digit format.
        sb.append(" trim(to_char(rownum, '00')) as REC_NO,");
        sb.append(" EMERGENCY_SICK_NAME1,");
        sb.append(" EMERGENCY_SICK_NAME2,");
        sb.append(" EMERGENCY_SICK_NAME3,");
        sb.append(" EMERGENCY_DATE1,");
        sb.append(" EMERGENCY_DATE2,");
        sb.append(" EMERGENCY_DATE3,");
        sb.append(" HOUSECALL_DAY,");
        sb.append(" HOUSECALL_NAME,");
        sb.append(" GOHOSPITAL_DAY,");
        sb.append(" GOHOSPITAL_NAME,");
        sb.append(" EMERGENCY_MEDICAL_POINT,");
        sb.append(" EMERGENCY_DAY,");

        sb.append(" MEDICAL1_POINT,");
        sb.append(" MEDICAL2_POINT,");
        sb.append(" MEDICAL3_POINT,");
        sb.append(" MEDICAL4_POINT,");
        sb.append(" MEDICAL5_POINT,");

        sb.append(" REMARK1,");
        sb.append(" REMARK2,");
        sb.append(" REMARK3,");
        sb.append(" REMARK4,");
        sb.append(" REMARK5,");

        sb.append(" REMARK6,");
        sb.append(" REMARK7,");
        sb.append(" REMARK8,");
        sb.append(" REMARK9,");
        sb.append(" REMARK10,");

        sb.append(" REMARK11,");
        sb.append(" REMARK12,");
        sb.append(" REMARK13,");
        sb.append(" REMARK14,");
        sb.append(" REMARK15,");

        sb.append(" REMARK16,");
        sb.append(" REMARK17,");
        sb.append(" REMARK18,");
        sb.append(" REMARK19,");
        sb.append(" REMARK20,");

        sb.append(" EXPENSE1_POINT,");
        sb.append(" EXPENSE2_POINT,");
        sb.append(" EXPENSE3_POINT");

        sb.append(" from");
        sb.append(" T_USER_SCHEDULE_EMER_04");
        sb.append(" where");
        //    選択条件
        sb.append(" USER_ID_CAREUSER = ?");
        sb.append(" and CARESERVICE_DATE = ?");
        // The same inclusive validity window as a BETWEEN, written as two text comparisons on the
        // 14-character timestamp.
        sb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        sb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        //    共通条件
        sb.append(" and DEL_ID_ADMIN is null");
        sb.append(" and DEL_ID is null");
        sb.append(" and DEL_DATE is null");

        sb.append(" ) T1");

        return sb.toString();
    }

    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }
}
