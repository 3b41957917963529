/*
 * Reads the row of T_CARE_INSU_BILL_04_BASE for one care office, service date, make count and
 * user, and returns the four key columns plus COL_001 through COL_056 under their own names.
 * Callers store the four key values through the setters. queryStringBuilder supplies SQL with four
 * placeholders, and queryParamBuilder binds the stored values to them in placeholder order. A row
 * counts only while the current time lies inside its REC_FROM to REC_TO window and all three
 * deletion columns are null. Most columns from COL_026 on are wrapped in coalesce, so a missing
 * value reads as zero.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

public class SelectT_CARE_INSU_BILL_04_BASE2colImpl extends AppsQuery {

    /**
     * The four key fields stay null until their setters run; a null binds as SQL NULL, and because
     * = never matches NULL the query then returns no rows.
     */
    private String careOffice;

    private String careServiceDate;

    private String careUser;

    private String makeCount;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        setQueryType("query");
        // JDBC parameter indexes start at 1, and each setString advances col, so the binds must
        // follow the placeholder order: office, date, make count, user.
        int col = 1;
        ps.setString(col++, careOffice);
        ps.setString(col++, careServiceDate);
        // makeCount is bound before careUser because MAKE_COUNT comes before USER_ID in the where
        // clause; swapping these two lines would pair each value with the wrong column.
        ps.setString(col++, makeCount);
        ps.setString(col++, careUser);
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();
        sb.append(" select");
        sb.append("   CAREOFFICE_ID,");
        sb.append("   SERVICE_DATE,");
        sb.append("   MAKE_COUNT,");
        sb.append("   USER_ID,");
        sb.append("   COL_001 COL_001,");
        sb.append("   COL_002 COL_002,");
        sb.append("   COL_003 COL_003,");
        sb.append("   COL_004 COL_004,");
        sb.append("   COL_005 COL_005,");
        sb.append("   COL_006 COL_006,");
        sb.append("   COL_007 COL_007,");
        sb.append("   COL_008 COL_008,");
        sb.append("   COL_009 COL_009,");
        sb.append("   COL_010 COL_010,");
        sb.append("   COL_011 COL_011,");
        sb.append("   COL_012 COL_012,");
        sb.append("   COL_013 COL_013,");
        sb.append("   COL_014 COL_014,");
        sb.append("   COL_015 COL_015,");
        sb.append("   COL_016 COL_016,");
        sb.append("   COL_017 COL_017,");
        sb.append("   COL_018 COL_018,");
        sb.append("   COL_019 COL_019,");
        sb.append("   COL_020 COL_020,");
        sb.append("   COL_021 COL_021,");
        sb.append("   COL_022 COL_022,");
        sb.append("   COL_023 COL_023,");
        sb.append("   COL_024 COL_024,");
        sb.append("   COL_025 COL_025,");
        // From COL_026 on, coalesce turns nulls into 0 for every column except COL_028, which is
        // returned as stored.
        sb.append("   coalesce(COL_026, 0) COL_026,");
        sb.append("   coalesce(COL_027, 0) COL_027,");
        sb.append("   COL_028 COL_028,");
        sb.append("   coalesce(COL_029, 0) COL_029,");
        sb.append("   coalesce(COL_030, 0) COL_030,");
        sb.append("   coalesce(COL_031, 0) COL_031,");
        sb.append("   coalesce(COL_032, 0) COL_032,");
        sb.append("   coalesce(COL_033, 0) COL_033,");
        sb.append("   coalesce(COL_034, 0) COL_034,");
        sb.append("   coalesce(COL_035, 0) COL_035,");
        sb.append("   coalesce(COL_036, 0) COL_036,");
        sb.append("   coalesce(COL_037, 0) COL_037,");
        sb.append("   coalesce(COL_038, 0) COL_038,");
        sb.append("   coalesce(COL_039, 0) COL_039,");
        sb.append("   coalesce(COL_040, 0) COL_040,");
        sb.append("   coalesce(COL_041, 0) COL_041,");
        sb.append("   coalesce(COL_042, 0) COL_042,");
        sb.append("   coalesce(COL_043, 0) COL_043,");
        sb.append("   coalesce(COL_044, 0) COL_044,");
        sb.append("   coalesce(COL_045, 0) COL_045,");
        sb.append("   coalesce(COL_046, 0) COL_046,");
        sb.append("   coalesce(COL_047, 0) COL_047,");
        sb.append("   coalesce(COL_048, 0) COL_048,");
        sb.append("   coalesce(COL_049, 0) COL_049,");
        sb.append("   coalesce(COL_050, 0) COL_050,");
        sb.append("   coalesce(COL_051, 0) COL_051,");
        sb.append("   coalesce(COL_052, 0) COL_052,");
        sb.append("   coalesce(COL_053, 0) COL_053,");
        sb.append("   coalesce(COL_054, 0) COL_054,");
        sb.append("   coalesce(COL_055, 0) COL_055,");
        // COL_056 is the last select item, so it has no trailing comma before from.
        sb.append("   coalesce(COL_056, 0) COL_056");
        sb.append(" from");
        sb.append("   T_CARE_INSU_BILL_04_BASE");
        sb.append(" where");
        sb.append("   CAREOFFICE_ID = ?");
        sb.append("   and SERVICE_DATE = ?");
        sb.append("   and MAKE_COUNT = ?");
        sb.append("   and USER_ID = ?");
        // sysdate is turned into 14-digit yyyymmddhh24miss text and compared with between, so
        // REC_FROM and REC_TO must use that same text layout for the comparison to order
        // correctly; both ends are inclusive.
        sb.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
        sb.append("   and DEL_ID_ADMIN is null");
        sb.append("   and DEL_ID is null");
        sb.append("   and DEL_DATE is null");

        // Each appended piece starts with a space, so joining the pieces never runs two keywords
        // together.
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
