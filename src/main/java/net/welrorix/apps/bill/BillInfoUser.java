package net.welrorix.apps.bill;

/**
 * (自動生成) T_BILL_INFO_USER(ユーザー毎請求情報テーブル)オブジェクト
 *
 */
public class BillInfoUser {

    /** サービス提供年月 */
    private String service_date;

    /** 介護事業所ID */
    private String careoffice_id;

    /** ユーザーID */
    private String user_id;

    /** 請求種別 */
    private String bill_kbn;

    /** 作成回数 */
    private String make_count;

    /** 出力済フラグ */
    private String output_flag;

    /** 擬似アクション */
    private String output_act;

    /**
     * 事業所ID取得(介護事業所IDの別名)
     *
     */
    public String getOrg_id() {
        // org_id has no field of its own; it reads and writes careoffice_id, so a row holding both
        // columns sets the same field twice, the later column winning.
        return careoffice_id;
    }

    /**
     * 事業所ID設定(介護事業所IDの別名)
     * @param org_id 事業所ID
     */
    public void setOrg_id(String org_id) {
        // Writing org_id overwrites any careoffice_id set earlier.
        this.careoffice_id = org_id;
    }

    /**
     * サービス提供年月取得
     *
     */
    public String getService_date() {
        return service_date;
    }

    /**
     * サービス提供年月設定
     * @param service_date サービス提供年月
     */
    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    /**
     * 介護事業所ID取得
     *
     */
    public String getCareoffice_id() {
        return careoffice_id;
    }

    /**
     * 介護事業所ID設定
     * @param careoffice_id 介護事業所ID
     */
    public void setCareoffice_id(String careoffice_id) {
        this.careoffice_id = careoffice_id;
    }

    /**
     * ユーザーID取得
     *
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * ユーザーID設定
     * @param user_id ユーザーID
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 請求種別取得
     *
     */
    public String getBill_kbn() {
        return bill_kbn;
    }

    /**
     * 請求種別設定
     * @param bill_kbn 請求種別
     */
    public void setBill_kbn(String bill_kbn) {
        this.bill_kbn = bill_kbn;
    }

    /**
     * 作成回数取得
     *
     */
    public String getMake_count() {
        return make_count;
    }

    /**
     * 作成回数設定
     * @param make_count 作成回数
     */
    public void setMake_count(String make_count) {
        this.make_count = make_count;
    }

    /**
     * 出力済フラグ取得
     *
     */
    public String getOutput_flag() {
        return output_flag;
    }

    /**
     * 出力済フラグ設定
     * @param output_flag 出力済フラグ
     */
    public void setOutput_flag(String output_flag) {
        this.output_flag = output_flag;
    }

    /**
     * 擬似アクション取得
     *
     */
    public String getOutput_act() {
        return output_act;
    }

    /**
     * 擬似アクション設定
     * @param output_act 擬似アクション
     */
    public void setOutput_act(String output_act) {
        // Cleared to null by entryBillInfoUser before a counted-up record is inserted.
        this.output_act = output_act;
    }

}
