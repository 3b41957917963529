/*
 * Reads stored medical billing detail rows from T_CARE_INSU_BILL_09_MEDICAL for one office,
 * service month, creation count, user and parent service kind, keeping only rows whose COL_007 is
 * "99". The caller passes the request values through setParameter and the creation count through
 * setCareOfficeInsurance. Both must be set before the statement is bound. queryStringBuilder
 * returns SQL with six placeholders, and queryParamBuilder fills them in the same order.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_09_MEDICAL2collectImpl extends AppsQuery {

    /*
     * SQLパラメータ
     */
    private BillParameters 		      parameter;
    /**
     * Holds only the creation count bound to MAKE_COUNT. It is read in queryParamBuilder, so
     * leaving it unset causes a NullPointerException there.
     */
    private BillInfoUser        careOfficeInsurance;


    /**
     * クエリパラメーター設定
     */
    @Override
    protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
        setQueryType("query");
        // Placeholder indexes start at 1 and advance once per bind. The six setString calls must
        // stay in the same order as the where conditions in queryStringBuilder.
        int idx = 1;
        stmt.setString(idx++, parameter.getCareOffice()); // 事業所ID
        stmt.setString(idx++, parameter.getCareServiceDate()); // 利用年月
        stmt.setString(idx++, careOfficeInsurance.getMake_count()); // 作成回数
        stmt.setString(idx++, parameter.getUserId()); // 利用者ID
        // The kind code is compared with PARENT_SERVICE_KBN_CD in the table.
        stmt.setString(idx++, parameter.getCareServiceKbn()); // サービス種類コード
        stmt.setString(idx++, "99");  // COL_007
    }

    /**
     * SELECT文生成
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder query = new StringBuilder();
        query.append(" select");
        query.append(" CAREOFFICE_ID,");
        query.append(" SERVICE_DATE,");
        query.append(" MAKE_COUNT,");
        query.append(" USER_ID,");
        query.append(" SICK_NAME,");
        query.append(" COL_001,");
        query.append(" COL_002,");
        query.append(" COL_003,");
        query.append(" COL_004,");
        query.append(" COL_005,");
        query.append(" COL_006,");
        query.append(" COL_007,");
        query.append(" COL_008,");
        query.append(" COL_009,");
        query.append(" COL_010,");
        query.append(" COL_011,");
        query.append(" COL_012,");
        query.append(" COL_013,");
        query.append(" COL_014,");
        query.append(" COL_015,");
        query.append(" COL_016,");
        query.append(" COL_017,");
        query.append(" COL_018,");
        query.append(" COL_019,");
        query.append(" COL_020,");
        query.append(" COL_021,");
        query.append(" COL_022,");
        query.append(" COL_023,");
        query.append(" SERVICE_CUSTOM_FLAG,");
        query.append(" PARENT_SERVICE_KBN_CD,");
        query.append(" SERVICE_ID");
        query.append(" from");
        query.append(" T_CARE_INSU_BILL_09_MEDICAL");
        query.append(" where");
        // Every condition starts with " and". The substring(4) below drops those first four
        // characters, so the SQL reads "where CAREOFFICE_ID = ? and SERVICE_DATE = ? ...".
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(" and CAREOFFICE_ID = ?");
        strBuf.append(" and SERVICE_DATE = ?");
        strBuf.append(" and MAKE_COUNT = ?");
        strBuf.append(" and USER_ID = ?");
        strBuf.append(" and PARENT_SERVICE_KBN_CD = ?");
        strBuf.append(" and COL_007 = ?");
        // 先頭の " and" を除いて連結
        query.append(strBuf.substring(4));
        return query.toString();
    }

    /**
     * @param parameter the parameter to set
     */
    public void setParameter(BillParameters parameter) {
        // The reference is stored as given and read only when the parameters are bound.
        this.parameter = parameter;
    }

    /**
     * @param careOfficeInsurance the careOfficeInsurance to set
     */
    public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
        this.careOfficeInsurance = careOfficeInsurance;
    }


}
