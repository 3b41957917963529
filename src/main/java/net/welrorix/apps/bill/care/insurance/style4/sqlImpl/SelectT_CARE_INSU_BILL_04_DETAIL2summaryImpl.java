/*
 * Builds rows with the same columns as T_CARE_INSU_BILL_04_DETAIL for one office, user and
 * service-kind code, taking the numbers from scheduled results in T_USER_SCHEDULE_CARE_04. Three
 * nested selects do the work. The innermost joins two branches of schedule rows with union all,
 * the middle one cuts dates to their first six characters and totals the results, and the outer
 * one adds fixed codes and multiplies the point value by each total. Values from the four setter
 * objects reach the SQL in two ways: as bound parameters for the filters, and as quoted literals
 * formatted into the text for make count, office number and the two insurance codes. All four
 * objects must be set before either builder runs.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;

public class SelectT_CARE_INSU_BILL_04_DETAIL2summaryImpl extends AppsQuery {

    private BillParameters parameter;

    private BillInfoUser careOfficeInsurance;

    private UserCareInsurance userCareInsurance;

    private CareOfficeInfo careOfficeInfo;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        setQueryType("query");
        // There are eight binds: the same four values twice, once for each union branch, each time
        // in the order office, date prefix, user, service kind to match that branch's where
        // clause.
        int col = 1;
        ps.setString(col++, parameter.getCareOffice());
        ps.setString(col++, parameter.getCareServiceDate() + "%");
        ps.setString(col++, parameter.getUserId());
        ps.setString(col++, parameter.getCareServiceKbn());
        ps.setString(col++, parameter.getCareOffice());
        ps.setString(col++, parameter.getCareServiceDate() + "%");
        ps.setString(col++, parameter.getUserId());
        ps.setString(col++, parameter.getCareServiceKbn());
    }

    @Override
    protected String queryStringBuilder() {

        StringBuilder sb = new StringBuilder();
        sb.append(" select");
        sb.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
        sb.append(" CARESERVICE_DATE as SERVICE_DATE,");
        // %1$s to %4$s are positional format slots filled at the end of this method; each sits
        // inside single quotes, so it becomes an SQL text literal.
        sb.append(" '%1$s' as MAKE_COUNT,");
        sb.append(" USER_ID_CAREUSER as USER_ID,");
        sb.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
        sb.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
        // Only service-kind codes 22 and 25 get a value in COL_001; every other code gets a single
        // space.
        sb.append(" case when CARESERVICE_KBN_CD = '22' then '7155' when CARESERVICE_KBN_CD = '25' then '7156' else ' ' end as COL_001,");
        sb.append(" '02' as COL_002,");
        sb.append(" CARESERVICE_DATE as COL_003,");
        sb.append(" '%2$s' as COL_004,");
        sb.append(" '%3$s' as COL_005,");
        sb.append(" '%4$s' as COL_006,");
        sb.append(" CARESERVICE_KBN_CD as COL_007,");
        sb.append(" CARESERVICE_COL_CD as COL_008,");
        sb.append(" CARESERVICE_POINT as COL_009,");
        sb.append(" COL_010 as COL_010,");
        sb.append(" COL_011 as COL_011,");
        sb.append(" COL_012 as COL_012,");
        sb.append(" COL_013 as COL_013,");
        // Each amount is the point value times a total. For example, results of 3 and 2 on two
        // days, with expense flag 1 set only on the first, give COL_010 5 and COL_011 3; with
        // CARESERVICE_POINT 500 that makes COL_014 2500 and COL_015 1500.
        sb.append(" CARESERVICE_POINT * COL_010 as COL_014,");
        sb.append(" CARESERVICE_POINT * COL_011 as COL_015,");
        sb.append(" CARESERVICE_POINT * COL_012 as COL_016,");
        sb.append(" CARESERVICE_POINT * COL_013 as COL_017,");
        sb.append(" REMARK as COL_018,");
        sb.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
        sb.append(" SERVICE_ID as SERVICE_ID");
        sb.append(" from");
        sb.append(" (");

        sb.append(" select");
        sb.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
        // Keeping only the first six characters of the date, and grouping by the same substr
        // below, merges all days that share that prefix into one row.
        sb.append(" substr(CARESERVICE_DATE,1,6) as CARESERVICE_DATE,");
        sb.append(" SERVICE_KBN as SERVICE_KBN,");
        sb.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
        sb.append(" USER_ID_CAREUSER as USER_ID_CAREUSER,");
        sb.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
        // COL_010 totals every result, while COL_011 to COL_013 total only the results whose
        // expense flag is 1; all other rows add the text '0'.
        sb.append(" sum(CARESERVICE_RESULT) as COL_010,");
        sb.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_011,");
        sb.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_012,");
        sb.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_013,");
        sb.append(" REMARK,");
        sb.append(" SERVICE_CUSTOM_FLAG,");
        // The expense flags are not in this level's group by, so schedule rows that differ only in
        // their flags fold into one row here.
        sb.append(" SERVICE_ID");
        sb.append(" from");
        sb.append(" (");
        sb.append(" select");
        sb.append(" CAREOFFICE_ID,");
        sb.append(" CARESERVICE_DATE,");
        sb.append(" SERVICE_KBN,");
        sb.append(" CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD,");
        sb.append(" USER_ID_CAREUSER,");
        sb.append(" CARESERVICE_POINT,");
        sb.append(" CARESERVICE_EXPENSE1_FLAG,");
        sb.append(" CARESERVICE_EXPENSE2_FLAG,");
        sb.append(" CARESERVICE_EXPENSE3_FLAG,");
        sb.append(" REMARK,");
        sb.append(" SERVICE_CUSTOM_FLAG,");
        // Rows with completion kind 4 or 5 are first summed per exact date and full column set,
        // and to_char turns that sum into text before the union.
        sb.append(" to_char(sum(CARESERVICE_RESULT)) as CARESERVICE_RESULT,");
        sb.append(" SERVICE_ID");
        sb.append(" from");
        sb.append(" T_USER_SCHEDULE_CARE_04");
        sb.append(" where");
        sb.append(" DEL_DATE is null");
        sb.append(" and CAREOFFICE_ID = ?");
        sb.append(" and CARESERVICE_DATE like ?");
        sb.append(" and USER_ID_CAREUSER = ?");
        // Only SERVICE_KBN 10 rows with a result of at least '1' and none of the excluded values
        // are read; the second branch repeats the same filters.
        sb.append(" and SERVICE_KBN = '10'");
        sb.append(" and CARESERVICE_KBN_CD = ?");
        sb.append(" and CARESERVICE_COMP_KBN in ('4', '5')");
        sb.append(" and CARESERVICE_RESULT >= '1'");
        // The value of getEscapeResultValue() is placed unquoted inside the parentheses; because
        // the finished text goes through String.format again at the end, any % it contains would
        // be read as a format specifier.
        sb.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
        sb.append(" group by");
        sb.append(" CAREOFFICE_ID,");
        sb.append(" CARESERVICE_DATE,");
        sb.append(" SERVICE_KBN,");
        sb.append(" CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD,");
        sb.append(" USER_ID_CAREUSER,");
        sb.append(" CARESERVICE_POINT,");
        sb.append(" CARESERVICE_EXPENSE1_FLAG,");
        sb.append(" CARESERVICE_EXPENSE2_FLAG,");
        sb.append(" CARESERVICE_EXPENSE3_FLAG,");
        sb.append(" REMARK,");
        sb.append(" SERVICE_CUSTOM_FLAG,");
        sb.append(" SERVICE_ID");
        // union all keeps duplicates, so identical rows from the two branches both count in the
        // middle-level sums.
        sb.append(" union all");
        sb.append(" select");
        sb.append(" CAREOFFICE_ID,");
        sb.append(" CARESERVICE_DATE,");
        sb.append(" SERVICE_KBN,");
        sb.append(" CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD,");
        sb.append(" USER_ID_CAREUSER,");
        sb.append(" CARESERVICE_POINT,");
        sb.append(" CARESERVICE_EXPENSE1_FLAG,");
        sb.append(" CARESERVICE_EXPENSE2_FLAG,");
        sb.append(" CARESERVICE_EXPENSE3_FLAG,");
        sb.append(" REMARK,");
        sb.append(" SERVICE_CUSTOM_FLAG,");
        // Rows with completion kind 2 or 9 pass through one at a time, without being summed first.
        sb.append(" CARESERVICE_RESULT,");
        sb.append(" SERVICE_ID");
        sb.append(" from");
        sb.append(" T_USER_SCHEDULE_CARE_04");
        sb.append(" where");
        sb.append(" DEL_DATE is null");
        sb.append(" and CAREOFFICE_ID = ?");
        sb.append(" and CARESERVICE_DATE like ?");
        sb.append(" and USER_ID_CAREUSER = ?");
        sb.append(" and SERVICE_KBN = '10'");
        sb.append(" and CARESERVICE_KBN_CD = ?");
        sb.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
        sb.append(" and CARESERVICE_RESULT >= '1'");
        sb.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
        sb.append(" )");
        sb.append(" group by");
        sb.append(" CAREOFFICE_ID,");
        sb.append(" substr(CARESERVICE_DATE,1,6),");
        sb.append(" SERVICE_KBN,");
        sb.append(" CARESERVICE_KBN_CD,");
        sb.append(" CARESERVICE_COL_CD,");
        sb.append(" USER_ID_CAREUSER,");
        sb.append(" CARESERVICE_POINT,");
        sb.append(" REMARK,");
        sb.append(" SERVICE_CUSTOM_FLAG,");
        sb.append(" SERVICE_ID");
        sb.append(" )");

        // The arguments fill %1$s to %4$s in order (make count, office number, insurer code,
        // insurant code), each passed through escapeLiteral first.
        return String.format(sb.toString(),
                escapeLiteral(careOfficeInsurance.getMake_count()),
                escapeLiteral(careOfficeInfo.getCareoffice_no()),
                escapeLiteral(userCareInsurance.getCareinsurer_cd()),
                escapeLiteral(userCareInsurance.getCareinsurant_cd()));
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(Object value) {
        // String.valueOf turns null into the text null, so a missing value becomes the literal
        // 'null' rather than SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * No setter checks for null; a missing object shows up as a NullPointerException when the
     * builders dereference it.
     */
    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

    public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
        this.careOfficeInsurance = careOfficeInsurance;
    }

    public void setUserCareInsurance(UserCareInsurance userCareInsurance) {
        this.userCareInsurance = userCareInsurance;
    }

    public void setCareOfficeInfo(CareOfficeInfo careOfficeInfo) {
        this.careOfficeInfo = careOfficeInfo;
    }
}
