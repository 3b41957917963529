/*
 * Deletes the style-8 reduction work rows keyed by office, service date, make count, user and
 * service category, the same five keys as the base and total deletes. Both setters must run before
 * execution, because queryParamBuilder reads from both objects.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 国保連減額ワークテーブルからユーザ帳票ログに依存するデータを削除するクラスです。
 *
 */
public class DeleteT_CARE_INSU_BILL_08_REDUC2clearImpl extends AppsQuery {

    /** 国保連請求処理 【帳票設定情報項目クラス】 */
    private BillParameters parameter;

    /** ベース化処理対象のキー情報 */
    private BillInfoUser insurance;

    /**
     * 空のコンストラクタ。
     */
    public DeleteT_CARE_INSU_BILL_08_REDUC2clearImpl() {
    }

    @Override
    protected void queryParamBuilder(PreparedStatement st) throws SQLException {
        // コマンドタイプ設定
        this.setQueryType("update");

        // Binds follow the placeholder order of queryStringBuilder one-to-one, with the service
        // category last.
        int columnNum = 1;

        st.setString(columnNum++, parameter.getCareOffice());
        st.setString(columnNum++, parameter.getCareServiceDate());
        st.setString(columnNum++, insurance.getMake_count());
        st.setString(columnNum++, parameter.getUserId());
        st.setString(columnNum++, parameter.getCareServiceKbn());
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();

        sb.append(" delete");
        sb.append(" from");
        sb.append(" T_CARE_INSU_BILL_08_REDUC");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");
        sb.append(" and USER_ID = ?");
        sb.append(" and CARESERVICE_KBN_CD = ?");

        return sb.toString();
    }

    /**
     * 必須パラメータを設定します。
     *
     * @param parameter2
     *            請求ベース情報処理用パラメータ。
     */
    public void setParameter(BillParameters parameter2) {
        this.parameter = parameter2;
    }

    /**
     * 必須パラメータを設定します。
     *
     * @param insurance
     *            請求ベース情報処理用のベース情報。
     */
    public void setInsurance(BillInfoUser insurance) {
        this.insurance = insurance;
    }
}
