/*
 * Runs the style-3 office-list query against the style-8 tables by rewriting T_CARE_INSU_BILL_03
 * to T_CARE_INSU_BILL_08 in its SQL text, keeping the parent's parameter binding.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl;

/**
 * 介護請求ベースワークテーブルから参加事業所のリストを取得するクエリクラスです。
 *
 */
public class SelectT_CARE_INSU_BILL_08_BASE2careoffice_idImpl extends
        SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl {

    @Override
    protected String queryStringBuilder() {
        // The pattern has no regex metacharacters, so replaceAll matches it literally.
        return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_03", "T_CARE_INSU_BILL_08");
    }
}
