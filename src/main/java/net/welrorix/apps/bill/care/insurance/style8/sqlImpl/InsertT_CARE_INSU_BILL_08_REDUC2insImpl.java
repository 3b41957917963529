/*
 * Inserts one row into the style-8 reduction work table: five key columns, twelve numbered data
 * columns, and footer columns whose names, placeholders and default values come from inherited
 * helpers for footer kind 1. Values are held as strings in JavaBean properties named after the
 * lowercase column names, and all are bound with setString, so numbers travel as text. The column
 * list, the placeholder list and the bind order in queryParamBuilder must stay in step.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 国保連請求減額ワークテーブルにデータを登録するクエリです。
 *
 */
public class InsertT_CARE_INSU_BILL_08_REDUC2insImpl extends AppsQuery {
    /**
     * The key columns are bound first, in declaration order, to the first five placeholders.
     */
    private String careoffice_id;

    private String service_date;

    private String make_count;

    private String user_id;

    private String careservice_kbn_cd;

    /**
     * col_001 to col_012 fill the sixth to seventeenth placeholders; a property never set is
     * passed on as a null string.
     */
    private String col_001;

    private String col_002;

    private String col_003;

    private String col_004;

    private String col_005;

    private String col_006;

    private String col_007;

    private String col_008;

    private String col_009;

    private String col_010;

    private String col_011;

    private String col_012;

    /**
     * Does no setup; every column value must come through the setters before execution.
     */
    public InsertT_CARE_INSU_BILL_08_REDUC2insImpl() {
    }

    /**
     * Binds the keys, then the data columns, then the footers, the same column order that
     * queryStringBuilder writes.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement st) throws SQLException {
        // コマンドタイプ設定
        this.setQueryType("update");

        int columnNum = 1;

        st.setString(columnNum++, this.getCareoffice_id());
        st.setString(columnNum++, this.getService_date());
        st.setString(columnNum++, this.getMake_count());
        st.setString(columnNum++, this.getUser_id());
        st.setString(columnNum++, this.getCareservice_kbn_cd());

        st.setString(columnNum++, this.getCol_001());
        st.setString(columnNum++, this.getCol_002());
        st.setString(columnNum++, this.getCol_003());
        st.setString(columnNum++, this.getCol_004());
        st.setString(columnNum++, this.getCol_005());
        st.setString(columnNum++, this.getCol_006());
        st.setString(columnNum++, this.getCol_007());
        st.setString(columnNum++, this.getCol_008());
        st.setString(columnNum++, this.getCol_009());
        st.setString(columnNum++, this.getCol_010());
        st.setString(columnNum++, this.getCol_011());
        st.setString(columnNum++, this.getCol_012());

        // フッター情報の初期値を設定する
        bindFooterValues(st, getFooterDefaultValues(1), columnNum);
    }

    /**
     * There are 17 explicit placeholders plus those from getItemBindSentence(1); each appended
     * sentence comes right after a comma, so it must begin with a column name or a placeholder.
     */
    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();
        sb.append(" insert ");
        sb.append(" into T_CARE_INSU_BILL_08_REDUC");
        sb.append("(");
        sb.append(" CAREOFFICE_ID,");
        sb.append(" SERVICE_DATE,");
        sb.append(" MAKE_COUNT,");
        sb.append(" USER_ID,");
        sb.append(" CARESERVICE_KBN_CD,");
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
        // Footer column names for kind 1 follow COL_012, and the same kind is used for the
        // placeholders and the default values, so all three stay aligned.
        sb.append(getItemSentence(1));
        sb.append(")");
        sb.append(" values(");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(" ?,");
        sb.append(getItemBindSentence(1));
        sb.append(" )");

        return sb.toString();
    }

    /**
     * Accessors follow JavaBean naming with the underscored column names, so each property can be
     * set by the lowercase column name.
     */
    public String getCareoffice_id() {
        return careoffice_id;
    }

    public void setCareoffice_id(String careoffice_id) {
        this.careoffice_id = careoffice_id;
    }

    public String getService_date() {
        return service_date;
    }

    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    public String getMake_count() {
        return make_count;
    }

    public void setMake_count(String make_count) {
        this.make_count = make_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCareservice_kbn_cd() {
        return careservice_kbn_cd;
    }

    public void setCareservice_kbn_cd(String careservice_kbn_cd) {
        this.careservice_kbn_cd = careservice_kbn_cd;
    }

    public String getCol_001() {
        return col_001;
    }

    public void setCol_001(String col_001) {
        this.col_001 = col_001;
    }

    public String getCol_002() {
        return col_002;
    }

    public void setCol_002(String col_002) {
        this.col_002 = col_002;
    }

    public String getCol_003() {
        return col_003;
    }

    public void setCol_003(String col_003) {
        this.col_003 = col_003;
    }

    public String getCol_004() {
        return col_004;
    }

    public void setCol_004(String col_004) {
        this.col_004 = col_004;
    }

    public String getCol_005() {
        return col_005;
    }

    public void setCol_005(String col_005) {
        this.col_005 = col_005;
    }

    public String getCol_006() {
        return col_006;
    }

    public void setCol_006(String col_006) {
        this.col_006 = col_006;
    }

    public String getCol_007() {
        return col_007;
    }

    public void setCol_007(String col_007) {
        this.col_007 = col_007;
    }

    public String getCol_008() {
        return col_008;
    }

    public void setCol_008(String col_008) {
        this.col_008 = col_008;
    }

    public String getCol_009() {
        return col_009;
    }

    public void setCol_009(String col_009) {
        this.col_009 = col_009;
    }

    public String getCol_010() {
        return col_010;
    }

    public void setCol_010(String col_010) {
        this.col_010 = col_010;
    }

    public String getCol_011() {
        return col_011;
    }

    public void setCol_011(String col_011) {
        this.col_011 = col_011;
    }

    public String getCol_012() {
        return col_012;
    }

    public void setCol_012(String col_012) {
        this.col_012 = col_012;
    }
}
