/*
 * Deletes the style-8 base work rows for one office, service date, make count, user and service
 * category. setParameter and setInsurance must both be called before execution: queryParamBuilder
 * reads the office, date, user and category from the parameters and the make count from the user
 * info.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 国保連請求のベース化情報を削除するSQLクラスです。
 *
 */
public class DeleteT_CARE_INSU_BILL_08_BASE2clearImpl extends AppsQuery {

    /** 国保連請求処理 【帳票設定情報項目クラス】 */
    private BillParameters parameter;

    /** ベース化処理対象のキー情報 */
    private BillInfoUser insurance;

    /**
     * 空のコンストラクタ。
     */
    public DeleteT_CARE_INSU_BILL_08_BASE2clearImpl() {

    }

    /**
     * Binds the five keys in the exact order of the placeholders built by queryStringBuilder;
     * reordering either side would bind values to the wrong columns.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement st) throws SQLException {

        // The delete is given the "update" query type, as are all the delete and insert queries in
        // this package.
        setQueryType("update");

        // パラメータ設定項目
        int columnNum = 1;

        // 事業所IDからカラム行設定
        st.setString(columnNum++, parameter.getCareOffice());

        // サービス提供期間からカラム行設定
        st.setString(columnNum++, parameter.getCareServiceDate());

        // 作成回数からカラム行設定
        st.setString(columnNum++, insurance.getMake_count());

        // ユーザIDからカラム行設定
        st.setString(columnNum++, parameter.getUserId());

        // 介護サービス区分コードからカラム行設定
        st.setString(columnNum++, parameter.getCareServiceKbn());

    }

    /**
     * All five conditions are joined with and, so only rows matching every key are removed.
     */
    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();

        sb.append(" delete");
        sb.append(" from T_CARE_INSU_BILL_08_BASE");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");
        sb.append(" and USER_ID = ?");
        sb.append(" and CARESERVICE_KBN_CD = ?");

        return sb.toString();
    }

    /**
     * 帳票設定情報を設定します。
     *
     * @param info
     *            帳票設定情報のインスタンス。
     */
    public void setParameter(BillParameters info) {
        this.parameter = info;
    }

    /**
     * ベース化処理対象のキー情報を設定します。
     *
     * @param insurance
     *            ベース化処理対象のキー情報。
     */
    public void setInsurance(BillInfoUser insurance) {
        this.insurance = insurance;
    }
}
