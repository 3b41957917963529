/*
 * Totals detail amounts for one office, make count, user and service-kind code across every
 * service date that starts with the given prefix. Each detail row is joined to M_SERVICE_CD_CARE
 * through SERVICE_ID. setParameter and setCareOfficeInsurance must be called first, because both
 * builders dereference those objects. setAddFlagCondition can narrow the rows to those whose
 * master LIMIT_TARGET_FLAG is 1 or 0. The result has one row per distinct SERVICE_DATE, each
 * carrying the sums of COL_014 to COL_017 as AMOUNT1 to AMOUNT4.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl extends AppsQuery {

    public static final int CONDITION_NONE = 0;

    public static final int CONDITION_TARGET = 1;

    public static final int CONDITION_NON_TARGET = 2;

    private BillParameters parameter;

    private BillInfoUser careOfficeInsurance;

    /**
     * This field stays 0 (CONDITION_NONE) unless it is set; any value other than CONDITION_TARGET
     * or CONDITION_NON_TARGET also adds no flag filter.
     */
    private int addFlagCondition;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        setQueryType("query");
        int col = 1;
        ps.setString(col++, parameter.getCareOffice());
        // Appending % turns the date into a prefix for like; a null date becomes the text null%.
        ps.setString(col++, parameter.getCareServiceDate() + "%");
        // The make count comes from the insurance object rather than the parameters, and the fifth
        // bind is the service-kind code compared with COL_007.
        ps.setString(col++, careOfficeInsurance.getMake_count());
        ps.setString(col++, parameter.getUserId());
        ps.setString(col++, parameter.getCareServiceKbn());
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();
        sb.append(" select");
        sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
        sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
        sb.append(" T1.MAKE_COUNT as MAKE_COUNT,");
        sb.append(" T1.USER_ID as USER_ID,");
        sb.append(" T1.COL_007 as CARESERVICE_KBN_CD,");
        // SUM skips nulls, so a group whose values are all null sums to null, not 0.
        sb.append(" SUM(T1.COL_014) as AMOUNT1,");
        sb.append(" SUM(T1.COL_015) as AMOUNT2,");
        sb.append(" SUM(T1.COL_016) as AMOUNT3,");
        sb.append(" SUM(T1.COL_017) as AMOUNT4");
        sb.append(" from");
        sb.append(" T_CARE_INSU_BILL_04_DETAIL T1,");
        sb.append(" M_SERVICE_CD_CARE M1");
        sb.append(" where");
        sb.append(" T1.CAREOFFICE_ID = ?");
        sb.append(" and T1.SERVICE_DATE like ?");
        sb.append(" and T1.MAKE_COUNT = ?");
        sb.append(" and T1.USER_ID = ?");
        sb.append(" and T1.COL_007 = ?");
        sb.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T1.REC_FROM and T1.REC_TO");
        sb.append(" and T1.DEL_ID_ADMIN is null");
        sb.append(" and T1.DEL_ID is null");
        sb.append(" and T1.DEL_DATE is null");
        // This is an inner join, so a detail row with no matching M_SERVICE_CD_CARE row is left
        // out of the totals.
        sb.append(" and T1.SERVICE_ID = M1.CARESERVICE_ID");
        if (addFlagCondition == CONDITION_TARGET) {
            sb.append(" and M1.LIMIT_TARGET_FLAG = 1");
        } else if (addFlagCondition == CONDITION_NON_TARGET) {
            sb.append(" and M1.LIMIT_TARGET_FLAG = 0");
        }
        // COL_007 is fixed by the fifth parameter, so groups differ only by SERVICE_DATE; several
        // matching dates give several rows.
        sb.append(" group by");
        sb.append(" T1.CAREOFFICE_ID,");
        sb.append(" T1.SERVICE_DATE,");
        sb.append(" T1.MAKE_COUNT,");
        sb.append(" T1.USER_ID,");
        sb.append(" T1.COL_007");

        return sb.toString();
    }

    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

    public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
        this.careOfficeInsurance = careOfficeInsurance;
    }

    public void setAddFlagCondition(int addFlagCondition) {
        this.addFlagCondition = addFlagCondition;
    }
}
