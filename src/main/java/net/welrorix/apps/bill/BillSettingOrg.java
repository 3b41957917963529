package net.welrorix.apps.bill;

/**
 * (自動生成) M_BILL_SETTING_ORG(請求書設定_事業所テーブル)オブジェクト
 *
 */
public class BillSettingOrg {

    /** 請求書設定_事業所ID */
    private String bill_setting_org_id;

    /** 事業所ID */
    private String org_id;

    /** 表示用ユーザー氏名 */
    private String disp_user_name;

    /** 表示用ユーザー住所 */
    private String disp_user_address;

    /** 表示用事業所名称 */
    private String disp_office_name;

    /** 表示用事業所番号 */
    private String disp_office_no;

    /** 表示用事業所住所 */
    private String disp_office_address;

    /** TEL */
    private String tel;

    /** FAX */
    private String fax;

    /** 銀行コード */
    private String bank_cd;

    /** 銀行名 */
    private String bank_name;

    /** 支店コード */
    private String sub_cd;

    /** 支店名 */
    private String sub_name;

    /** 口座番号 */
    private String bank_account_no;

    /** 口座種別 */
    private String bank_account_kbn;

    /** カナ氏名 */
    private String name_kana;

    /** 口座情報1 */
    private String info_1;

    /** 口座情報2 */
    private String info_2;

    /** 口座情報3 */
    private String info_3;

    /** 口座情報4 */
    private String info_4;

    /** 口座情報5 */
    private String info_5;

    /** 口座情報6 */
    private String info_6;

    /** 口座情報7 */
    private String info_7;

    /** 口座情報8 */
    private String info_8;

    /** 口座情報9 */
    private String info_9;

    /** 口座情報10 */
    private String info_10;

    /** 口座情報11 */
    private String info_11;

    /** 口座情報12 */
    private String info_12;

    /** 口座情報13 */
    private String info_13;

    /** 口座情報14 */
    private String info_14;

    /** 口座情報15 */
    private String info_15;

    /** 口座情報16 */
    private String info_16;

    /** 口座情報17 */
    private String info_17;

    /** 口座情報18 */
    private String info_18;

    /** 口座情報19 */
    private String info_19;

    /** 口座情報20 */
    private String info_20;

    /**
     * 請求書設定_事業所ID取得
     *
     */
    public String getBill_setting_org_id() {
        // All columns are Strings because BillSettingOrgDao.repack fills them from getString by
        // lower-cased column name.
        return bill_setting_org_id;
    }

    /**
     * 請求書設定_事業所ID設定
     * @param bill_setting_org_id 請求書設定_事業所ID
     */
    public void setBill_setting_org_id(String bill_setting_org_id) {
        this.bill_setting_org_id = bill_setting_org_id;
    }

    /**
     * 事業所ID取得
     *
     */
    public String getOrg_id() {
        return org_id;
    }

    /**
     * 事業所ID設定
     * @param org_id 事業所ID
     */
    public void setOrg_id(String org_id) {
        // Unlike BillInfoUser, org_id here is a real field, not an alias.
        this.org_id = org_id;
    }

    /**
     * 表示用ユーザー氏名取得
     *
     */
    public String getDisp_user_name() {
        return disp_user_name;
    }

    /**
     * 表示用ユーザー氏名設定
     * @param disp_user_name 表示用ユーザー氏名
     */
    public void setDisp_user_name(String disp_user_name) {
        this.disp_user_name = disp_user_name;
    }

    /**
     * 表示用ユーザー住所取得
     *
     */
    public String getDisp_user_address() {
        return disp_user_address;
    }

    /**
     * 表示用ユーザー住所設定
     * @param disp_user_address 表示用ユーザー住所
     */
    public void setDisp_user_address(String disp_user_address) {
        this.disp_user_address = disp_user_address;
    }

    /**
     * 表示用事業所名称取得
     *
     */
    public String getDisp_office_name() {
        return disp_office_name;
    }

    /**
     * 表示用事業所名称設定
     * @param disp_office_name 表示用事業所名称
     */
    public void setDisp_office_name(String disp_office_name) {
        this.disp_office_name = disp_office_name;
    }

    /**
     * 表示用事業所番号取得
     *
     */
    public String getDisp_office_no() {
        return disp_office_no;
    }

    /**
     * 表示用事業所番号設定
     * @param disp_office_no 表示用事業所番号
     */
    public void setDisp_office_no(String disp_office_no) {
        this.disp_office_no = disp_office_no;
    }

    /**
     * 表示用事業所住所取得
     *
     */
    public String getDisp_office_address() {
        return disp_office_address;
    }

    /**
     * 表示用事業所住所設定
     * @param disp_office_address 表示用事業所住所
     */
    public void setDisp_office_address(String disp_office_address) {
        this.disp_office_address = disp_office_address;
    }

    /**
     * TEL取得
     *
     */
    public String getTel() {
        return tel;
    }

    /**
     * TEL設定
     * @param tel TEL
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * FAX取得
     *
     */
    public String getFax() {
        return fax;
    }

    /**
     * FAX設定
     * @param fax FAX
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * 銀行コード取得
     *
     */
    public String getBank_cd() {
        return bank_cd;
    }

    /**
     * 銀行コード設定
     * @param bank_cd 銀行コード
     */
    public void setBank_cd(String bank_cd) {
        this.bank_cd = bank_cd;
    }

    /**
     * 銀行名取得
     *
     */
    public String getBank_name() {
        return bank_name;
    }

    /**
     * 銀行名設定
     * @param bank_name 銀行名
     */
    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    /**
     * 支店コード取得
     *
     */
    public String getSub_cd() {
        return sub_cd;
    }

    /**
     * 支店コード設定
     * @param sub_cd 支店コード
     */
    public void setSub_cd(String sub_cd) {
        this.sub_cd = sub_cd;
    }

    /**
     * 支店名取得
     *
     */
    public String getSub_name() {
        return sub_name;
    }

    /**
     * 支店名設定
     * @param sub_name 支店名
     */
    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    /**
     * 口座番号取得
     *
     */
    public String getBank_account_no() {
        // Kept as a String, so leading zeros in an account number survive.
        return bank_account_no;
    }

    /**
     * 口座番号設定
     * @param bank_account_no 口座番号
     */
    public void setBank_account_no(String bank_account_no) {
        this.bank_account_no = bank_account_no;
    }

    /**
     * 口座種別取得
     *
     */
    public String getBank_account_kbn() {
        return bank_account_kbn;
    }

    /**
     * 口座種別設定
     * @param bank_account_kbn 口座種別
     */
    public void setBank_account_kbn(String bank_account_kbn) {
        this.bank_account_kbn = bank_account_kbn;
    }

    /**
     * カナ氏名取得
     *
     */
    public String getName_kana() {
        return name_kana;
    }

    /**
     * カナ氏名設定
     * @param name_kana カナ氏名
     */
    public void setName_kana(String name_kana) {
        this.name_kana = name_kana;
    }

    /**
     * 口座情報1取得
     *
     */
    public String getInfo_1() {
        return info_1;
    }

    /**
     * 口座情報1設定
     * @param info_1 口座情報1
     */
    public void setInfo_1(String info_1) {
        this.info_1 = info_1;
    }

    /**
     * 口座情報2取得
     *
     */
    public String getInfo_2() {
        return info_2;
    }

    /**
     * 口座情報2設定
     * @param info_2 口座情報2
     */
    public void setInfo_2(String info_2) {
        this.info_2 = info_2;
    }

    /**
     * 口座情報3取得
     *
     */
    public String getInfo_3() {
        return info_3;
    }

    /**
     * 口座情報3設定
     * @param info_3 口座情報3
     */
    public void setInfo_3(String info_3) {
        this.info_3 = info_3;
    }

    /**
     * 口座情報4取得
     *
     */
    public String getInfo_4() {
        return info_4;
    }

    /**
     * 口座情報4設定
     * @param info_4 口座情報4
     */
    public void setInfo_4(String info_4) {
        this.info_4 = info_4;
    }

    /**
     * 口座情報5取得
     *
     */
    public String getInfo_5() {
        return info_5;
    }

    /**
     * 口座情報5設定
     * @param info_5 口座情報5
     */
    public void setInfo_5(String info_5) {
        this.info_5 = info_5;
    }

    /**
     * 口座情報6取得
     *
     */
    public String getInfo_6() {
        return info_6;
    }

    /**
     * 口座情報6設定
     * @param info_6 口座情報6
     */
    public void setInfo_6(String info_6) {
        this.info_6 = info_6;
    }

    /**
     * 口座情報7取得
     *
     */
    public String getInfo_7() {
        return info_7;
    }

    /**
     * 口座情報7設定
     * @param info_7 口座情報7
     */
    public void setInfo_7(String info_7) {
        this.info_7 = info_7;
    }

    /**
     * 口座情報8取得
     *
     */
    public String getInfo_8() {
        return info_8;
    }

    /**
     * 口座情報8設定
     * @param info_8 口座情報8
     */
    public void setInfo_8(String info_8) {
        this.info_8 = info_8;
    }

    /**
     * 口座情報9取得
     *
     */
    public String getInfo_9() {
        return info_9;
    }

    /**
     * 口座情報9設定
     * @param info_9 口座情報9
     */
    public void setInfo_9(String info_9) {
        this.info_9 = info_9;
    }

    /**
     * 口座情報10取得
     *
     */
    public String getInfo_10() {
        return info_10;
    }

    /**
     * 口座情報10設定
     * @param info_10 口座情報10
     */
    public void setInfo_10(String info_10) {
        this.info_10 = info_10;
    }

    /**
     * 口座情報11取得
     *
     */
    public String getInfo_11() {
        return info_11;
    }

    /**
     * 口座情報11設定
     * @param info_11 口座情報11
     */
    public void setInfo_11(String info_11) {
        this.info_11 = info_11;
    }

    /**
     * 口座情報12取得
     *
     */
    public String getInfo_12() {
        return info_12;
    }

    /**
     * 口座情報12設定
     * @param info_12 口座情報12
     */
    public void setInfo_12(String info_12) {
        this.info_12 = info_12;
    }

    /**
     * 口座情報13取得
     *
     */
    public String getInfo_13() {
        return info_13;
    }

    /**
     * 口座情報13設定
     * @param info_13 口座情報13
     */
    public void setInfo_13(String info_13) {
        this.info_13 = info_13;
    }

    /**
     * 口座情報14取得
     *
     */
    public String getInfo_14() {
        return info_14;
    }

    /**
     * 口座情報14設定
     * @param info_14 口座情報14
     */
    public void setInfo_14(String info_14) {
        this.info_14 = info_14;
    }

    /**
     * 口座情報15取得
     *
     */
    public String getInfo_15() {
        return info_15;
    }

    /**
     * 口座情報15設定
     * @param info_15 口座情報15
     */
    public void setInfo_15(String info_15) {
        this.info_15 = info_15;
    }

    /**
     * 口座情報16取得
     *
     */
    public String getInfo_16() {
        return info_16;
    }

    /**
     * 口座情報16設定
     * @param info_16 口座情報16
     */
    public void setInfo_16(String info_16) {
        this.info_16 = info_16;
    }

    /**
     * 口座情報17取得
     *
     */
    public String getInfo_17() {
        return info_17;
    }

    /**
     * 口座情報17設定
     * @param info_17 口座情報17
     */
    public void setInfo_17(String info_17) {
        this.info_17 = info_17;
    }

    /**
     * 口座情報18取得
     *
     */
    public String getInfo_18() {
        return info_18;
    }

    /**
     * 口座情報18設定
     * @param info_18 口座情報18
     */
    public void setInfo_18(String info_18) {
        this.info_18 = info_18;
    }

    /**
     * 口座情報19取得
     *
     */
    public String getInfo_19() {
        return info_19;
    }

    /**
     * 口座情報19設定
     * @param info_19 口座情報19
     */
    public void setInfo_19(String info_19) {
        this.info_19 = info_19;
    }

    /**
     * 口座情報20取得
     *
     */
    public String getInfo_20() {
        return info_20;
    }

    /**
     * 口座情報20設定
     * @param info_20 口座情報20
     */
    public void setInfo_20(String info_20) {
        this.info_20 = info_20;
    }

}
