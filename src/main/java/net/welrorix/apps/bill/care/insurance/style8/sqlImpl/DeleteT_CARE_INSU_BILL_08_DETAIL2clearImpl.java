/*
 * Deletes the style-8 detail work rows for one office, service date, make count and user. Unlike
 * the base and total deletes, it has no service category condition, so detail rows of every
 * category for that user are removed. setParameter and setInsurance must be called before
 * execution.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 国保連請求の明細情報ワークテーブルからデータを削除する処理のクラスです。
 *
 */
public class DeleteT_CARE_INSU_BILL_08_DETAIL2clearImpl extends AppsQuery {

    /** 国保連請求処理 【帳票設定情報項目クラス】 */
    private BillParameters parameter;

    /** ベース情報 */
    private BillInfoUser insurance;

    /**
     * 空のコンストラクタ。
     */
    public DeleteT_CARE_INSU_BILL_08_DETAIL2clearImpl() {

    }

    /**
     * Four binds match the four placeholders; any condition added to queryStringBuilder needs a
     * matching bind at the same position here.
     */
    @Override
    protected void queryParamBuilder(PreparedStatement st) throws SQLException {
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
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder sb = new StringBuilder();

        sb.append(" delete");
        sb.append(" from T_CARE_INSU_BILL_08_DETAIL");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");
        sb.append(" and USER_ID = ?");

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
