package net.welrorix.apps.bill;

/**
 * (自動生成) T_BILL_INFO_CAREOFFICE(介護事業所毎請求情報テーブル)オブジェクト
 *
 */
public class BillInfoCareoffice {

    /** サービス提供日 */
    private String service_date;

    /** 介護事業所番号 */
    private String careoffice_no;

    /** 介護事業所ID */
    private String careoffice_id;

    /** 請求種別 */
    private String bill_kbn;

    /** 出力回数 */
    private String output_count;

    /** 入力ユーザーID */
    private String user_id;

    /** 作成回数 */
    private String make_count;

    /**
     * サービス提供日取得
     *
     */
    public String getService_date() {
        // Every field is a String even where the column is a count or date, because repack fills
        // beans through BeanUtils from getString values.
        return service_date;
    }

    /**
     * サービス提供日設定
     * @param service_date サービス提供日
     */
    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    /**
     * 介護事業所番号取得
     *
     */
    public String getCareoffice_no() {
        return careoffice_no;
    }

    /**
     * 介護事業所番号設定
     * @param careoffice_no 介護事業所番号
     */
    public void setCareoffice_no(String careoffice_no) {
        this.careoffice_no = careoffice_no;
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
     * 出力回数取得
     *
     */
    public String getOutput_count() {
        return output_count;
    }

    /**
     * 出力回数設定
     * @param output_count 出力回数
     */
    public void setOutput_count(String output_count) {
        this.output_count = output_count;
    }

    /**
     * 入力ユーザーID取得
     *
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * 入力ユーザーID設定
     * @param user_id 入力ユーザーID
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
        // countUpRecord on the user table parses this kind of value with Long.parseLong, so a
        // non-numeric string there fails at parse time, not here.
        this.make_count = make_count;
    }

}
