/*
 * Fetches the medical billing rows whose COL_007 is "99" for one office, service month, billing
 * round, user and parent service category. Keys come from the BillParameters and BillInfoUser set
 * through the setters, both of which must be set before binding. Besides the billing columns it
 * also returns SERVICE_CUSTOM_FLAG, PARENT_SERVICE_KBN_CD and SERVICE_ID.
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
public class SelectT_CARE_INSU_BILL_04_MEDICAL2collectImpl extends AppsQuery {

    private BillParameters parameter;
    private BillInfoUser careOfficeInsurance;

    @Override
    protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
        // クエリ
        setQueryType("query");
        // Six binds in placeholder order; the category from getCareServiceKbn is matched against
        // PARENT_SERVICE_KBN_CD, and the closing literal "99" is matched against COL_007, not a
        // REC_NO column.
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
        sb.append(" SICK_NAME,");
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
        sb.append(" SERVICE_CUSTOM_FLAG,");
        sb.append(" PARENT_SERVICE_KBN_CD,");
        sb.append(" SERVICE_ID");
        //from
        sb.append(" from");
        sb.append(" T_CARE_INSU_BILL_04_MEDICAL");
        //where
        sb.append(" where");
        //    選択条件
        {
            // Same leading " and" pattern as the emergency collect query: substring(4) cuts the
            // first " and" so the clause starts with CAREOFFICE_ID. Values here come back raw,
            // without the coalesce to 0 that the column query applies.
            final StringBuilder temp = new StringBuilder();
            temp.append(" and CAREOFFICE_ID = ?");
            temp.append(" and SERVICE_DATE = ?");
            temp.append(" and MAKE_COUNT = ?");
            temp.append(" and USER_ID = ?");
            temp.append(" and PARENT_SERVICE_KBN_CD = ?");
            temp.append(" and COL_007 = ?");
            sb.append(temp.substring(4));
        }

        return sb.toString();
    }

    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

    public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
        this.careOfficeInsurance = careOfficeInsurance;
    }
}
