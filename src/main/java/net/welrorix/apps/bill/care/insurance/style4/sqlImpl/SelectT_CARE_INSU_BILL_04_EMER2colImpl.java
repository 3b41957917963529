/*
 * Reads the stored emergency billing rows for one care office, service month, billing round and
 * user from T_CARE_INSU_BILL_04_EMER. The four setters fill fields that queryParamBuilder later
 * binds, by position, to the four placeholders that queryStringBuilder writes into the WHERE
 * clause, so all four should be set before the query runs. Only rows whose validity window covers
 * the current database time and that carry none of the three deletion marks are returned, sorted
 * by COL_007.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 請求書項目一覧取得
 */
public class SelectT_CARE_INSU_BILL_04_EMER2colImpl extends AppsQuery {

    /**
     * Bind values held as strings; each stays null until its setter runs, and the order the
     * setters are called in does not matter, only the bind order below.
     */
    private String careOffice;
    private String careServiceDate;
    private String careUser;
    private String makeCount;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // クエリ
        setQueryType("query");
        // JDBC parameter indexes start at 1, and count advances once per bind so each value lands
        // on the next placeholder. The bind order office, date, round, user must match the order
        // of the ? marks in queryStringBuilder, which is not the order the setters are declared
        // in.
        int count = 1;

        // 事業所ID
        ps.setString(count++, this.careOffice);

        // 提供年月
        ps.setString(count++, this.careServiceDate);

        // 請求タイミング（第　番目）
        ps.setString(count++, this.makeCount);

        // ユーザID
        ps.setString(count++, this.careUser);
    }

    @Override
    protected String queryStringBuilder() {
        // Each fragment starts with spaces so the appended pieces never run together into one
        // token.
        final StringBuilder sb = new StringBuilder();
        //select
        sb.append(" select");
        //キー情報
        sb.append("   CAREOFFICE_ID as CAREOFFICE_ID,");
        sb.append("   SERVICE_DATE as SERVICE_DATE,");
        sb.append("   MAKE_COUNT as MAKE_COUNT,");
        sb.append("   USER_ID as USER_ID,");
        sb.append("   CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        sb.append("   REC_NO as REC_NO,");

        sb.append("   COL_001 as COL_001,");
        sb.append("   COL_002 as COL_002,");
        sb.append("   COL_003 as COL_003,");
        sb.append("   COL_004 as COL_004,");
        sb.append("   COL_005 as COL_005,");
        sb.append("   COL_006 as COL_006,");
        sb.append("   COL_007 as COL_007,");
        sb.append("   COL_008 as COL_008,");
        sb.append("   COL_009 as COL_009,");
        sb.append("   COL_010 as COL_010,");
        sb.append("   COL_011 as COL_011,");
        sb.append("   COL_012 as COL_012,");
        sb.append("   COL_013 as COL_013,");
        sb.append("   COL_014 as COL_014,");
        sb.append("   COL_015 as COL_015,");
        sb.append("   COL_016 as COL_016,");
        sb.append("   COL_017 as COL_017,");
        sb.append("   COL_018 as COL_018,");
        sb.append("   COL_019 as COL_019,");
        sb.append("   COL_020 as COL_020,");
        sb.append("   COL_021 as COL_021,");
        sb.append("   COL_022 as COL_022,");
        sb.append("   COL_023 as COL_023,");
        sb.append("   COL_024 as COL_024,");
        sb.append("   COL_025 as COL_025,");
        sb.append("   COL_026 as COL_026,");
        sb.append("   COL_027 as COL_027,");
        sb.append("   COL_028 as COL_028,");
        sb.append("   COL_029 as COL_029,");
        sb.append("   COL_030 as COL_030,");
        sb.append("   COL_031 as COL_031,");
        sb.append("   COL_032 as COL_032,");
        sb.append("   COL_033 as COL_033,");
        sb.append("   COL_034 as COL_034,");
        sb.append("   COL_035 as COL_035,");
        sb.append("   COL_036 as COL_036,");
        sb.append("   COL_037 as COL_037,");
        sb.append("   COL_038 as COL_038,");
        sb.append("   COL_039 as COL_039,");
        sb.append("   COL_040 as COL_040,");
        sb.append("   COL_041 as COL_041,");
        sb.append("   COL_042 as COL_042,");
        sb.append("   COL_043 as COL_043,");
        sb.append("   COL_044 as COL_044,");
        sb.append("   COL_045 as COL_045,");
        sb.append("   COL_046 as COL_046,");

        sb.append("   EXPENSE1_POINT as EXPENSE1_POINT,");
        sb.append("   EXPENSE2_POINT as EXPENSE2_POINT,");
        // No trailing comma, because this is the last selected column before FROM.
        sb.append("   EXPENSE3_POINT as EXPENSE3_POINT");

        //from
        sb.append(" from");
        sb.append("   T_CARE_INSU_BILL_04_EMER");
        //where
        sb.append(" where");
        //    選択条件
        sb.append("   CAREOFFICE_ID = ?");
        sb.append("   and SERVICE_DATE = ?");
        sb.append("   and MAKE_COUNT = ?");
        sb.append("   and USER_ID = ?");
        // sysdate is rendered as a 14-character year-to-second string and compared as text with
        // REC_FROM and REC_TO, inclusive at both ends, which orders correctly only if those
        // columns hold the same fixed-width format.
        sb.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
        //    共通条件
        sb.append("   and DEL_ID_ADMIN is null");
        sb.append("   and DEL_ID is null");
        sb.append("   and DEL_DATE is null");
        //order by
        sb.append(" order by");
        // Rows come back in ascending COL_007; in the summary query of this package that alias
        // carries the two-digit row number, which sorts the same as text and as a number.
        sb.append("   COL_007 asc");

        return sb.toString();
    }

    public void setCareOffice(String careOffice) {
        this.careOffice = careOffice;
    }

    public void setCareServiceDate(String careServiceDate) {
        this.careServiceDate = careServiceDate;
    }

    public void setCareUser(String careUser) {
        this.careUser = careUser;
    }

    public void setMakeCount(String makeCount) {
        this.makeCount = makeCount;
    }
}
