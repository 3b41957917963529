/*
 * Builds and binds one Oracle INSERT ... SELECT that writes a T_USER_BILL_TOTAL row for each
 * service month, billing org, user and billing count. Its data comes from the current, undeleted
 * rows of T_USER_BILL_SUBTOTAL, T_USER_BILL_DETAIL_UNINSU and T_USER_BILL_DETAIL_FREE. The setters
 * must be called before the statement runs, because getSelectPart formats the optional overrides
 * and the remark into the SQL text, and queryParamBuilder reads billSettingOrg. The innermost
 * union tags each row with a TOTAL_KBN. A middle query groups by that tag and takes the tax out of
 * the taxable amounts, and the outer query sums everything into the totals.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.BillSettingOrg;
import net.welrorix.framework.util.DoText;

/**
 * 利用者単位保険合計情報登録（利用者単位の保険が対象）をサービス年月、請求先、利用者、請求回数をもとに行う。
 *
 */
@SuppressWarnings("serial")
public class InsertT_USER_BILL_TOTAL2individualImpl extends InsertT_USER_BILL_DETAIL {

    /**
     * Supplies the two values bound for TAX_CALC_KBN and TAX_ROUNDINGOFF_KBN; if it is not set
     * before binding, the call to getInfo_8 throws NullPointerException.
     */
    private BillSettingOrg billSettingOrg;
    /**
     * Optional overrides: when they are unset or empty, the flag and the amount are computed from
     * the summed MEDICAL_DEDUCTION; a value that is set must parse as a BigDecimal.
     */
    private String medical_deduction_flag;
    private String medical_deduction;
    /**
     * Optional remark, written to BIKO as a quoted literal; when it is unset or empty, NULL is
     * stored.
     */
    private String biko;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // 【INSERT】
        super.queryParamBuilder(ps);

        // Restarts at 1 after the parent call. The order must follow the placeholders as they
        // appear in the text: two in the outer select list, then four keys for each of the three
        // union branches.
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

        // This block binds the uninsured-detail branch, and the next block binds the free-detail
        // branch.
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
        sql.append( " insert into ");
        sql.append( " T_USER_BILL_TOTAL ");
        sql.append( " ( ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " SUBTOTAL_TAX, ");
        sql.append( " SUBTOTAL_TAXFREE, ");
        sql.append( " ADJUST_TAX, ");
        sql.append( " ADJUST_TAXFREE, ");
        sql.append( " SUBTOTAL_ADJUST, ");
        sql.append( " TAX, ");
        sql.append( " TOTAL, ");
        sql.append( " MEDICAL_DEDUCTION_FLAG, ");
        sql.append( " MEDICAL_DEDUCTION, ");
        sql.append( " BIKO, ");
        sql.append( " TAX_CALC_KBN, ");
        sql.append( " TAX_ROUNDINGOFF_KBN, ");
        sql.append( getItemSentence(1));
        sql.append( " ) ");
        sql.append( getSelectPart());
        return sql.toString();
    }

    /**
     * The whole text passes through String.format, so any literal percent sign added here must be
     * written as %%. When no source row matches, the grouped query yields no rows and nothing is
     * inserted.
     */
    protected String getSelectPart(){

        StringBuilder sql = new StringBuilder();
        sql.append( " select ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " sum(SUBTOTAL_TAX) as SUBTOTAL_TAX, ");
        sql.append( " sum(SUBTOTAL_TAXFREE) as SUBTOTAL_TAXFREE, ");
        sql.append( " sum(ADJUST_TAX) as ADJUST_TAX, ");
        sql.append( " sum(ADJUST_TAXFREE) as ADJUST_TAXFREE, ");
        // Adds the four net amounts, and TOTAL adds TAX on top: net taxable 1000, tax-free 200,
        // adjustments 0 and tax 100 give SUBTOTAL_ADJUST 1200 and TOTAL 1300.
        sql.append( " sum(SUBTOTAL_TAX) + sum(SUBTOTAL_TAXFREE) + sum(ADJUST_TAX) + sum(ADJUST_TAXFREE) as SUBTOTAL_ADJUST, ");
        sql.append( " sum(TAX) as TAX, ");
        sql.append( " sum(SUBTOTAL_TAX) + sum(SUBTOTAL_TAXFREE) + sum(ADJUST_TAX) + sum(ADJUST_TAXFREE) + sum(TAX) as TOTAL, ");
        // A flag supplied by the caller wins; otherwise a summed deduction of 3000 gives 1, and a
        // sum of 0 gives 0.
        sql.append( " nvl(%1$s, (case when sum(MEDICAL_DEDUCTION) > 0 then 1 else 0 end)) as MEDICAL_DEDUCTION_FLAG, ");
        sql.append( " nvl(%2$s, sum(MEDICAL_DEDUCTION)) as MEDICAL_DEDUCTION, ");
        sql.append( " nvl(%3$s, null) as BIKO, ");
        sql.append( " ?, ");
        sql.append( " ?, ");

        sql.append(getFooterPart());

        sql.append( " from ");
        sql.append( " ( ");

        sql.append( " select ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        // In group 1 the tax is taken out of the taxable amount: a '51' subtotal of 1100 plus an
        // uninsured tax of 100 leaves SUBTOTAL_TAX 1000, and the outer TOTAL adds the 100 back to
        // give 1100.
        sql.append( " case when TOTAL_KBN = 1 then sum(nvl(SUBTOTAL_TAX,0) - nvl(TAX,0)) else 0 end as SUBTOTAL_TAX, ");
        sql.append( " sum(nvl(SUBTOTAL_TAXFREE,0)) as SUBTOTAL_TAXFREE, ");
        // Only '99' free rows carry TOTAL_KBN 2, so their TAX is taken out of ADJUST_TAX in the
        // same way.
        sql.append( " case when TOTAL_KBN = 2 then sum(nvl(ADJUST_TAX,0) - nvl(TAX,0)) else 0 end as ADJUST_TAX, ");
        sql.append( " sum(nvl(ADJUST_TAXFREE,0)) as ADJUST_TAXFREE, ");
        sql.append( " sum(nvl(TAX,0)) as TAX, ");
        sql.append( " sum(nvl(MEDICAL_DEDUCTION,0)) as MEDICAL_DEDUCTION ");
        sql.append( " from ");
        sql.append( " ( ");

        // 介護券負担分を集計
        sql.append( " select ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " 1 as TOTAL_KBN, ");
        // Only DATA_KBN '51' is taxable, and it counts COST_USER alone; the other three kinds are
        // tax-free as COST_USER plus COST_EXPENSE.
        sql.append( " case when DATA_KBN = '51' then COST_USER else 0 end as SUBTOTAL_TAX, ");
        sql.append( " case when DATA_KBN = '51' then 0 else COST_USER + COST_EXPENSE end as SUBTOTAL_TAXFREE, ");
        sql.append( " 0 as ADJUST_TAX, ");
        sql.append( " 0 as ADJUST_TAXFREE, ");
        sql.append( " 0 as TAX, ");
        sql.append( " MEDICAL_DEDUCTION ");
        sql.append( " from ");
        sql.append( " T_USER_BILL_SUBTOTAL ");
        sql.append( " where ");
        sql.append( " SERVICE_DATE = ? ");
        sql.append( " and ORG_ID = ? ");
        sql.append( " and USER_ID = ? ");
        sql.append( " and MAKE_COUNT = ? ");
        sql.append( " and DATA_KBN in ('10','20','51','52') ");
        // Keeps rows whose REC_FROM..REC_TO window contains the current time as a 14-digit string;
        // the three DEL columns must be null, so deleted rows are excluded. The other branches
        // apply the same filter.
        sql.append( " and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO ");
        sql.append( " and DEL_ID_ADMIN is null ");
        sql.append( " and DEL_ID is null ");
        sql.append( " and DEL_DATE is null ");
        sql.append( " union all ");

        // 非介護保険集計
        sql.append( " select ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " 1 as TOTAL_KBN, ");
        sql.append( " 0 as SUBTOTAL_TAX, ");
        sql.append( " 0 as SUBTOTAL_TAXFREE, ");
        sql.append( " 0 as ADJUST_TAX, ");
        sql.append( " 0 as ADJUST_TAXFREE, ");
        // TAX is multiplied by the first non-null of SERVICE_DAYS, SERVICE_COUNT and SERVICE_TIME:
        // TAX 50 with SERVICE_DAYS null and SERVICE_COUNT 3 gives 150.
        sql.append( " sum(TAX * nvl2(SERVICE_DAYS,SERVICE_DAYS,nvl2(SERVICE_COUNT,SERVICE_COUNT,SERVICE_TIME))) as TAX, ");
        sql.append( " 0 as MEDICAL_DEDUCTION ");
        sql.append( " from ");
        sql.append( " T_USER_BILL_DETAIL_UNINSU ");
        sql.append( " where ");
        sql.append( " SERVICE_DATE = ? ");
        sql.append( " and ORG_ID = ? ");
        sql.append( " and USER_ID = ? ");
        sql.append( " and MAKE_COUNT = ? ");
        sql.append( " and DATA_KBN = '51' ");
        sql.append( " and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO ");
        sql.append( " and DEL_ID_ADMIN is null ");
        sql.append( " and DEL_ID is null ");
        sql.append( " and DEL_DATE is null ");
        sql.append( " group by ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " DATA_KBN ");
        sql.append( " union all ");

        // 保険合計集計
        sql.append( " select ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " case when DATA_KBN = '59' then 1 else 2 end as TOTAL_KBN, ");
        sql.append( " case when DATA_KBN = '59' and TAX_KBN = '2' then POINT_TOTAL else 0 end as SUBTOTAL_TAX, ");
        sql.append( " case when DATA_KBN = '59' and TAX_KBN = '1' then POINT_TOTAL else 0 end as SUBTOTAL_TAXFREE, ");
        sql.append( " case when DATA_KBN = '99' and TAX_KBN = '2' then POINT_TOTAL else 0 end as ADJUST_TAX, ");
        sql.append( " case when DATA_KBN = '99' and TAX_KBN = '1' then POINT_TOTAL else 0 end as ADJUST_TAXFREE, ");
        // TAX_KBN '1' carries no tax; '59' rows multiply TAX by the same quantity as above, and
        // '99' rows use TAX unchanged.
        sql.append( " case when TAX_KBN = '1' then 0 ");
        sql.append( " else case when DATA_KBN = '59' then TAX * nvl2(SERVICE_DAYS,SERVICE_DAYS,nvl2(SERVICE_COUNT,SERVICE_COUNT,SERVICE_TIME)) ");
        sql.append( " else TAX end end as TAX, ");
        sql.append( " 0 as MEDICAL_DEDUCTION ");
        sql.append( " from ");
        sql.append( " T_USER_BILL_DETAIL_FREE ");
        sql.append( " where ");
        sql.append( " SERVICE_DATE = ? ");
        sql.append( " and ORG_ID = ? ");
        sql.append( " and USER_ID = ? ");
        sql.append( " and MAKE_COUNT = ? ");
        sql.append( " and DATA_KBN in ('59','99') ");
        sql.append( " and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO ");
        sql.append( " and DEL_ID_ADMIN is null ");
        sql.append( " and DEL_ID is null ");
        sql.append( " and DEL_DATE is null ");
        sql.append( " ) ");
        // Makes one row per TOTAL_KBN so that the case expressions above can test it; the final
        // group by then folds these rows into one row per key.
        sql.append( " group by ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT, ");
        sql.append( " TOTAL_KBN ");
        sql.append( " ) ");
        sql.append( " group by ");
        sql.append( " SERVICE_DATE, ");
        sql.append( " ORG_ID, ");
        sql.append( " USER_ID, ");
        sql.append( " MAKE_COUNT ");

        // Every single quote in the remark is doubled, so a'b becomes 'a''b'.
        return String.format(
                sql.toString()
                , toNumberLiteral(medical_deduction_flag)
                , toNumberLiteral(medical_deduction)
                , "".equals(DoText.purgeNull(biko)) ? "null" : "'" + biko.replaceAll("'", "''") + "'"
        );
    }

    /**
     * Returns the literal null when DoText.purgeNull yields an empty string. Otherwise it parses
     * the trimmed value, so ' 1.50 ' becomes 1.50 and 1E+3 becomes 1000; text that is not numeric
     * throws NumberFormatException.
     */
    private static String toNumberLiteral(String value) {
        if ("".equals(DoText.purgeNull(value))) {
            return "null";
        }
        return new BigDecimal(value.trim()).toPlainString();
    }

    public void setBiko(String biko) {
        this.biko = biko;
    }

    public void setBillSettingOrg(BillSettingOrg billSettingOrg) {
        this.billSettingOrg = billSettingOrg;
    }

    public void setMedical_deduction(String medical_deduction) {
        this.medical_deduction = medical_deduction;
    }

    public void setMedical_deduction_flag(String medical_deduction_flag) {
        this.medical_deduction_flag = medical_deduction_flag;
    }
}
