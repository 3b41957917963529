/*
 * Reads the T_CARE_INSU_BILL_04_DETAIL rows for one office, service date, make count and user. It
 * returns COL_001 through COL_018, plus COL_007 and COL_008 a second time under the names
 * CARESERVICE_KBN_CD and CARESERVICE_COL_CD. The setters store the four keys, and
 * queryParamBuilder binds them in where-clause order. The same validity-window and deletion
 * filters apply as in the base-table query.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

public class SelectT_CARE_INSU_BILL_04_DETAIL2colImpl extends AppsQuery {

    private String careOffice;

    private String careServiceDate;

    private String careUser;

    private String makeCount;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        setQueryType("query");
        // Binds go in the order office, date, make count, user, matching the four placeholders; a
        // key whose setter was never called binds NULL, and the filter then matches nothing.
        int col = 1;
        ps.setString(col++, careOffice);
        ps.setString(col++, careServiceDate);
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
        // COL_007 and COL_008 are selected twice, under these alias names here and again as
        // COL_007 and COL_008 below, so a caller can read either name.
        sb.append("   COL_007 as CARESERVICE_KBN_CD,");
        sb.append("   COL_008 as CARESERVICE_COL_CD,");
        sb.append("   COL_001 COL_001,");
        sb.append("   COL_002 COL_002,");
        sb.append("   COL_003 COL_003,");
        sb.append("   COL_004 COL_004,");
        sb.append("   COL_005 COL_005,");
        sb.append("   COL_006 COL_006,");
        sb.append("   COL_007 COL_007,");
        sb.append("   COL_008 COL_008,");
        // Only COL_009 through COL_017 are coalesced to 0; COL_001 to COL_008 and COL_018 can come
        // back null.
        sb.append("   coalesce(COL_009, 0) COL_009,");
        sb.append("   coalesce(COL_010, 0) COL_010,");
        sb.append("   coalesce(COL_011, 0) COL_011,");
        sb.append("   coalesce(COL_012, 0) COL_012,");
        sb.append("   coalesce(COL_013, 0) COL_013,");
        sb.append("   coalesce(COL_014, 0) COL_014,");
        sb.append("   coalesce(COL_015, 0) COL_015,");
        sb.append("   coalesce(COL_016, 0) COL_016,");
        sb.append("   coalesce(COL_017, 0) COL_017,");
        sb.append("   COL_018 COL_018");
        sb.append(" from");
        sb.append("   T_CARE_INSU_BILL_04_DETAIL");
        sb.append(" where");
        sb.append("   CAREOFFICE_ID = ?");
        sb.append("   and SERVICE_DATE = ?");
        sb.append("   and MAKE_COUNT = ?");
        sb.append("   and USER_ID = ?");
        sb.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
        sb.append("   and DEL_ID_ADMIN is null");
        sb.append("   and DEL_ID is null");
        sb.append("   and DEL_DATE is null");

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
