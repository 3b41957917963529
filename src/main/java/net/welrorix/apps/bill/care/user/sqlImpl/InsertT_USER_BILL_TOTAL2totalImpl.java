/*
 * Builds and binds one Oracle INSERT ... SELECT that writes a T_USER_BILL_TOTAL row for each
 * service month, billing org, user and billing count, from the current, undeleted rows of
 * T_USER_BILL_SUBTOTAL and T_USER_BILL_DETAIL_FREE. The tax is computed once, as the summed
 * taxable amounts times a rate read for the last day of the service month. It is rounded up,
 * truncated or rounded according to billSettingOrg.getInfo_7(). The setters must run first,
 * because getSelectPart formats that setting, the rate and the optional overrides into the SQL
 * text before queryParamBuilder binds the placeholders.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import net.welrorix.apps.bill.BillSettingOrg;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;
import net.welrorix.framework.util.DoText;
import net.welrorix.framework.web.business.Classification;
import net.welrorix.framework.web.business.PortalGroupIdConstants;
import net.welrorix.framework.web.business.PortalKbn;

/**
 * 利用保険種別（全部保険）をまとめて利用者の合計単位情報（保険単位）情報登録を行う。<br>
 * サービス年月・請求先・利用者・請求回数をもとに登録する
 *
 */
@SuppressWarnings("serial")
public class InsertT_USER_BILL_TOTAL2totalImpl extends InsertT_USER_BILL_DETAIL {

    /**
     * getInfo_7 is both formatted into the rounding case and bound as a parameter, and getInfo_8
     * is bound; the field must be set before either step.
     */
    private BillSettingOrg billSettingOrg;
    /**
     * Optional overrides; when they are unset or empty, the value comes from the summed
     * MEDICAL_DEDUCTION.
     */
    private String medical_deduction_flag;
    private String medical_deduction;
    private String biko;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // 【INSERT】
        super.queryParamBuilder(ps);

        // Restarts at 1 after the parent call: first the two outer select placeholders, then the
        // subtotal branch keys, then the free branch keys.
        int param = 1;
        // 【SELECT項】
        // 消費税計算区分
        ps.setString(param++, billSettingOrg.getInfo_8());
        // 端数処理区分
        ps.setString(param++, billSettingOrg.getInfo_7());

        // 【FROM項】
        ps.setString(param++, service_date);
        ps.setString(param++, org_id);
        ps.setString(param++, user_id);
        ps.setString(param++, make_count);

        ps.setString(param++, service_date);
        ps.setString(param++, org_id);
        ps.setString(param++, user_id);
        ps.setString(param++, make_count);
    }

    /**
     * The SELECT from getSelectPart must supply a value for every column listed here, in the same
     * order, including the columns from getItemSentence(1).
     */
    @Override
    protected String queryStringBuilder() {
        StringBuilder sql = new StringBuilder();
        sql.append( " insert into");
        sql.append( " T_USER_BILL_TOTAL");
        sql.append( " (");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        sql.append( " SUBTOTAL_TAX,");
        sql.append( " SUBTOTAL_TAXFREE,");
        sql.append( " ADJUST_TAX,");
        sql.append( " ADJUST_TAXFREE,");
        sql.append( " SUBTOTAL_ADJUST,");
        sql.append( " TAX,");
        sql.append( " TOTAL,");
        sql.append( " MEDICAL_DEDUCTION_FLAG,");
        sql.append( " MEDICAL_DEDUCTION,");
        sql.append( " BIKO,");
        sql.append( " TAX_CALC_KBN,");
        sql.append( " TAX_ROUNDINGOFF_KBN,");
        sql.append(getItemSentence(1));
        sql.append( " )");
        sql.append( getSelectPart());
        return sql.toString();
    }

    /**
     * Formats %1$s with getInfo_7, %2$s with the rate, and %3$s to %5$s with the overrides and the
     * remark, so any literal percent sign must be written as %%. When no row matches, nothing is
     * inserted.
     */
    protected String getSelectPart(){

        StringBuilder sql = new StringBuilder();
        sql.append( " select");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        sql.append( " SUBTOTAL_TAX,");
        sql.append( " SUBTOTAL_TAXFREE,");
        sql.append( " ADJUST_TAX,");
        sql.append( " ADJUST_TAXFREE,");
        sql.append( " SUBTOTAL_ADJUST,");
        sql.append( " case");
        // Tax is the rate times SUBTOTAL_TAX plus ADJUST_TAX. For example, 1234 at a rate of 0.1
        // is 123.4, which gives 124 for setting '1', 123 for '2', and 123 for anything else.
        sql.append( " when %1$s = '1' then  ceil((SUBTOTAL_TAX + ADJUST_TAX) * %2$s)");
        sql.append( " when %1$s = '2' then trunc((SUBTOTAL_TAX + ADJUST_TAX) * %2$s)");
        sql.append( " else round((SUBTOTAL_TAX + ADJUST_TAX) * %2$s) end");
        sql.append( " as TAX,");
        // Repeats the same rounding so that TOTAL equals SUBTOTAL_ADJUST plus TAX: a
        // SUBTOTAL_ADJUST of 1534 with a tax of 124 gives 1658.
        sql.append( " case");
        sql.append( " when %1$s = '1' then SUBTOTAL_ADJUST +  ceil((SUBTOTAL_TAX + ADJUST_TAX) * %2$s)");
        sql.append( " when %1$s = '2' then SUBTOTAL_ADJUST + trunc((SUBTOTAL_TAX + ADJUST_TAX) * %2$s)");
        sql.append( " else SUBTOTAL_ADJUST + round((SUBTOTAL_TAX + ADJUST_TAX) * %2$s) end");
        sql.append( " as TOTAL,");
        // Only the subtotal branch carries MEDICAL_DEDUCTION, so the computed flag is 1 exactly
        // when that sum is positive.
        sql.append( " nvl(%3$s, (case when MEDICAL_DEDUCTION > 0 then 1 else 0 end)) as MEDICAL_DEDUCTION_FLAG,");
        sql.append( " nvl(%4$s, MEDICAL_DEDUCTION) as MEDICAL_DEDUCTION,");
        sql.append( " nvl(%5$s, null) as BIKO,");
        sql.append( " ?,");
        sql.append( " ?,");

        sql.append( getFooterPart());

        sql.append( " from");
        sql.append( " (");
        sql.append( " select");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        sql.append( " sum(nvl(SUBTOTAL_TAX,0)) as SUBTOTAL_TAX,");
        sql.append( " sum(nvl(SUBTOTAL_TAXFREE,0)) as SUBTOTAL_TAXFREE,");
        sql.append( " sum(nvl(ADJUST_TAX,0)) as ADJUST_TAX,");
        sql.append( " sum(nvl(ADJUST_TAXFREE,0)) as ADJUST_TAXFREE,");
        sql.append( " sum(nvl(SUBTOTAL_TAX,0)) + sum(nvl(SUBTOTAL_TAXFREE,0)) + sum(nvl(ADJUST_TAX,0)) + sum(nvl(ADJUST_TAXFREE,0)) as SUBTOTAL_ADJUST,");
        sql.append( " sum(nvl(MEDICAL_DEDUCTION,0)) as MEDICAL_DEDUCTION");
        sql.append( " from");
        sql.append( " (");

        // 介護券負担分を集計
        sql.append( " select");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        // Groups by a derived key, '2' for DATA_KBN '51' and '1' otherwise, so each key gives one
        // row with either the taxable COST_USER sum or the tax-free sum of COST_USER plus
        // COST_EXPENSE.
        sql.append( " case when case when DATA_KBN = '51' then '2' else '1' end = '2' then sum(COST_USER) else 0 end as SUBTOTAL_TAX,");
        sql.append( " case when case when DATA_KBN = '51' then '2' else '1' end = '2' then 0 else sum(COST_USER + COST_EXPENSE) end as SUBTOTAL_TAXFREE,");
        sql.append( " 0 as ADJUST_TAX,");
        sql.append( " 0 as ADJUST_TAXFREE,");
        sql.append( " sum(MEDICAL_DEDUCTION) as MEDICAL_DEDUCTION");
        sql.append( " from");
        sql.append( " T_USER_BILL_SUBTOTAL");
        sql.append( " where");
        sql.append( " SERVICE_DATE = ?");
        sql.append( " and ORG_ID = ?");
        sql.append( " and USER_ID = ?");
        sql.append( " and MAKE_COUNT = ?");
        sql.append( " and DATA_KBN in ('10','20','51','52')");
        // Only rows whose REC_FROM..REC_TO window contains the current time as a 14-digit string,
        // and whose delete columns are null, take part.
        sql.append( " and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
        sql.append( " and DEL_ID_ADMIN is null");
        sql.append( " and DEL_ID is null");
        sql.append( " and DEL_DATE is null");
        sql.append( " group by");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        sql.append( " case when DATA_KBN = '51' then '2' else '1' end");
        sql.append( " union all");

        // 保険合計集計
        sql.append( " select");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        // Grouping by DATA_KBN and TAX_KBN lets each case test them: '59' goes to the subtotals
        // and '99' to the adjustments, with TAX_KBN '2' taxable and '1' tax-free.
        sql.append( " case when DATA_KBN = '59' and TAX_KBN = '2' then sum(POINT_TOTAL) else 0 end as SUBTOTAL_TAX,");
        sql.append( " case when DATA_KBN = '59' and TAX_KBN = '1' then sum(POINT_TOTAL) else 0 end as SUBTOTAL_TAXFREE,");
        sql.append( " case when DATA_KBN = '99' and TAX_KBN = '2' then sum(POINT_TOTAL) else 0 end as ADJUST_TAX,");
        sql.append( " case when DATA_KBN = '99' and TAX_KBN = '1' then sum(POINT_TOTAL) else 0 end as ADJUST_TAXFREE,");
        sql.append( " 0 as MEDICAL_DEDUCTION");
        sql.append( " from");
        sql.append( " T_USER_BILL_DETAIL_FREE");
        sql.append( " where");
        sql.append( " SERVICE_DATE = ?");
        sql.append( " and ORG_ID = ?");
        sql.append( " and USER_ID = ?");
        sql.append( " and MAKE_COUNT = ?");
        sql.append( " and DATA_KBN in ('59','99')");
        sql.append( " and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
        sql.append( " and DEL_ID_ADMIN is null");
        sql.append( " and DEL_ID is null");
        sql.append( " and DEL_DATE is null");
        sql.append( " group by");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT,");
        sql.append( " DATA_KBN,");
        sql.append( " TAX_KBN");
        sql.append( " )");
        // Folds the branch rows into one row per key, which T10 exposes to the outer select.
        sql.append( " group by");
        sql.append( " SERVICE_DATE,");
        sql.append( " ORG_ID,");
        sql.append( " USER_ID,");
        sql.append( " MAKE_COUNT");
        sql.append( " ) T10");

        // Every single quote in the remark is doubled, so a'b becomes 'a''b'.
        return String.format(
                sql.toString()
                , billSettingOrg.getInfo_7()
                , getTaxRate()
                , toNumberLiteral(medical_deduction_flag)
                , toNumberLiteral(medical_deduction)
                , "".equals(DoText.purgeNull(biko)) ? "null" : "'" + biko.replaceAll("'", "''") + "'"
        );
    }

    /**
     * Returns the literal null when DoText.purgeNull yields an empty string; otherwise it parses
     * the trimmed value, so 1E+3 becomes 1000, and text that is not numeric throws
     * NumberFormatException.
     */
    private static String toNumberLiteral(String value) {
        if ("".equals(DoText.purgeNull(value))) {
            return "null";
        }
        return new BigDecimal(value.trim()).toPlainString();
    }

    // サービス年月の月末日時点の区分「45」を取得する
    private Map<String, Classification> getTaxInfo(){

        Map<String, Classification> ret = null;
        try {

            // Parses service_date as yyyyMM and moves it to the last day of that month, then reads
            // the tax-rate group in effect on that day; a DBException is rethrown as a
            // RuntimeException.
            Date mothEndDay = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", service_date));
            ret = PortalKbn.getInstance().getGroup(PortalGroupIdConstants.KBN_GROUP_ID_TAX_RATE, mothEndDay);
        } catch (DBException e) {
            throw new RuntimeException(e);
        }

        return ret;
    }

    private String getTaxRate(){

        // Uses reserve_col_1 of the first Classification in the map's value order, and an empty
        // group makes c[0] throw ArrayIndexOutOfBoundsException. The string goes into the SQL
        // unchanged, so it must be a valid numeric literal.
        Classification[]  c = getTaxInfo().values().toArray(new Classification[0]);
        return c[0].getReserve_col_1();
    }

    public void setBillSettingOrg(BillSettingOrg billSettingOrg) {
        this.billSettingOrg = billSettingOrg;
    }

    public void setBiko(String biko) {
        this.biko = biko;
    }

    public void setMedical_deduction(String medical_deduction) {
        this.medical_deduction = medical_deduction;
    }

    public void setMedical_deduction_flag(String medical_deduction_flag) {
        this.medical_deduction_flag = medical_deduction_flag;
    }
}
