/*
 * Reads the stored medical billing rows for one care office, service month, billing round and user
 * from T_CARE_INSU_BILL_04_MEDICAL. It follows the same setter-then-bind pattern as the emergency
 * column query: the four fields are bound by position to the four placeholders, so the bind order
 * has to stay in step with the WHERE clause. Results are limited to rows valid at the current
 * database time with no deletion marks, ordered by COL_007.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 請求書項目一覧取得
 */
public class SelectT_CARE_INSU_BILL_04_MEDICAL2colImpl extends AppsQuery {

    private String careOffice;
    private String careServiceDate;
    private String careUser;
    private String makeCount;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // クエリ
        setQueryType("query");
        // Bind order office, date, round, user follows the ? marks in queryStringBuilder; the
        // order the setters are called in does not matter.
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
        final StringBuilder sb = new StringBuilder();
        //select
        sb.append(" select");
        //キー情報
        sb.append("   CAREOFFICE_ID as CAREOFFICE_ID,");
        sb.append("   SERVICE_DATE as SERVICE_DATE,");
        sb.append("   MAKE_COUNT as MAKE_COUNT,");
        sb.append("   USER_ID as USER_ID,");
        sb.append("   SICK_NAME as SICK_NAME,");
        sb.append("   COL_001 as COL_001,");
        sb.append("   COL_002 as COL_002,");
        sb.append("   COL_003 as COL_003,");
        sb.append("   COL_004 as COL_004,");
        sb.append("   COL_005 as COL_005,");
        sb.append("   COL_006 as COL_006,");
        sb.append("   COL_007 as COL_007,");
        sb.append("   COL_008 as COL_008,");
        sb.append("   COL_009 as COL_009,");
        // COL_010 through COL_022 are coalesced to 0, so a missing value reaches the caller as
        // zero rather than null; COL_001 to COL_009 and COL_023 keep their nulls.
        sb.append("   coalesce(COL_010, 0) as COL_010,");
        sb.append("   coalesce(COL_011, 0) as COL_011,");
        sb.append("   coalesce(COL_012, 0) as COL_012,");
        sb.append("   coalesce(COL_013, 0) as COL_013,");
        sb.append("   coalesce(COL_014, 0) as COL_014,");
        sb.append("   coalesce(COL_015, 0) as COL_015,");
        sb.append("   coalesce(COL_016, 0) as COL_016,");
        sb.append("   coalesce(COL_017, 0) as COL_017,");
        sb.append("   coalesce(COL_018, 0) as COL_018,");
        sb.append("   coalesce(COL_019, 0) as COL_019,");
        sb.append("   coalesce(COL_020, 0) as COL_020,");
        sb.append("   coalesce(COL_021, 0) as COL_021,");
        sb.append("   coalesce(COL_022, 0) as COL_022,");
        sb.append("   COL_023 as COL_023");
        //from
        sb.append(" from");
        sb.append("   T_CARE_INSU_BILL_04_MEDICAL");
        //where
        sb.append(" where");
        //    選択条件
        sb.append("   CAREOFFICE_ID = ?");
        sb.append("   and SERVICE_DATE = ?");
        sb.append("   and MAKE_COUNT = ?");
        sb.append("   and USER_ID = ?");
        // Current time as a 14-character year-to-second string, compared as text with REC_FROM and
        // REC_TO, inclusive at both ends.
        sb.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
        //    共通条件
        sb.append("   and DEL_ID_ADMIN is null");
        sb.append("   and DEL_ID is null");
        sb.append("   and DEL_DATE is null");
        //order by
        sb.append(" order by");
        // COL_007 is also the column the medical collect query of this package matches against the
        // fixed value "99".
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
