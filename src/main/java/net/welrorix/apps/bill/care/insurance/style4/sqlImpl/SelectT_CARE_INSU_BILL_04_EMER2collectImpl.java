/*
 * Fetches the emergency billing row numbered "99" for one office, service month, billing round,
 * user and service category. Key values come from a BillParameters and a BillInfoUser given
 * through the two setters; both must be set before queryParamBuilder runs, or dereferencing them
 * throws NullPointerException. queryStringBuilder writes six placeholders and queryParamBuilder
 * fills them in the same order.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 請求書項目一覧取得
 */
public class SelectT_CARE_INSU_BILL_04_EMER2collectImpl extends AppsQuery {

    private BillParameters parameter;
    private BillInfoUser careOfficeInsurance;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // クエリ
        setQueryType("query");
        // Six binds follow, one per placeholder, in the order of the conditions in
        // queryStringBuilder; the billing round comes from the BillInfoUser, the other keys from
        // the parameter object, and the last bind is always the literal "99" for REC_NO.
        int count = 1;

        // 事業所ID
        ps.setString(count++, this.parameter.getCareOffice());
        // 提供年月
        ps.setString(count++, this.parameter.getCareServiceDate());
        // 請求タイミング（第　番目）
        ps.setString(count++, this.careOfficeInsurance.getMake_count());
        // ユーザID
        ps.setString(count++, this.parameter.getUserId());
        // サービス区分コード
        ps.setString(count++, this.parameter.getCareServiceKbn());
        // 行番号
        ps.setString(count++, "99");
    }

    @Override
    protected String queryStringBuilder() {
        final StringBuilder sb = new StringBuilder();
        //select
        sb.append(" select");
        //キー情報
        sb.append(" CAREOFFICE_ID,");
        sb.append(" SERVICE_DATE,");
        sb.append(" MAKE_COUNT,");
        sb.append(" USER_ID,");
        sb.append(" CARESERVICE_KBN_CD,");
        sb.append(" REC_NO,");

        sb.append(" COL_001,");
        sb.append(" COL_002,");
        sb.append(" COL_003,");
        sb.append(" COL_004,");
        sb.append(" COL_005,");
        sb.append(" COL_006,");
        sb.append(" COL_007,");
        sb.append(" COL_008,");
        sb.append(" COL_009,");
        sb.append(" COL_010,");
        sb.append(" COL_011,");
        sb.append(" COL_012,");
        sb.append(" COL_013,");
        sb.append(" COL_014,");
        sb.append(" COL_015,");
        sb.append(" COL_016,");
        sb.append(" COL_017,");
        sb.append(" COL_018,");
        sb.append(" COL_019,");
        sb.append(" COL_020,");
        sb.append(" COL_021,");
        sb.append(" COL_022,");
        sb.append(" COL_023,");
        sb.append(" COL_024,");
        sb.append(" COL_025,");
        sb.append(" COL_026,");
        sb.append(" COL_027,");
        sb.append(" COL_028,");
        sb.append(" COL_029,");
        sb.append(" COL_030,");
        sb.append(" COL_031,");
        sb.append(" COL_032,");
        sb.append(" COL_033,");
        sb.append(" COL_034,");
        sb.append(" COL_035,");
        sb.append(" COL_036,");
        sb.append(" COL_037,");
        sb.append(" COL_038,");
        sb.append(" COL_039,");
        sb.append(" COL_040,");
        sb.append(" COL_041,");
        sb.append(" COL_042,");
        sb.append(" COL_043,");
        sb.append(" COL_044,");
        sb.append(" COL_045,");
        sb.append(" COL_046,");

        sb.append(" EXPENSE1_POINT,");
        sb.append(" EXPENSE2_POINT,");
        sb.append(" EXPENSE3_POINT ");

        //from
        sb.append(" from");
        sb.append(" T_CARE_INSU_BILL_04_EMER");
        //where
        sb.append(" where");
        //    選択条件
        {
            // Every condition is written with a leading " and" so they can be listed uniformly;
            // substring(4) then drops the first four characters, the space and "and", so the
            // clause reads " where CAREOFFICE_ID = ? and ..." with no dangling conjunction.
            final StringBuilder temp = new StringBuilder();
            temp.append(" and CAREOFFICE_ID = ?");
            temp.append(" and SERVICE_DATE = ?");
            temp.append(" and MAKE_COUNT = ?");
            temp.append(" and USER_ID = ?");
            temp.append(" and CARESERVICE_KBN_CD = ?");
            // Because REC_NO is bound to the fixed "99", only rows carrying that number match, not
            // the numbered detail rows.
            temp.append(" and REC_NO = ?");
            sb.append(temp.substring(4));
        }

        // Unlike the column query, no validity-window or deletion condition is added here, so the
        // match rests on the six keys alone.
        return sb.toString();
    }

    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

    public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
        this.careOfficeInsurance = careOfficeInsurance;
    }
}
