/*
 * Holds one row of care office information as plain String properties. CareOfficeInfoDao.repack
 * creates an instance per result row and fills it through BeanUtils, matching each lowercased
 * column name to a property name. getCareOfficeInfo also takes an instance as its search
 * condition. Every value arrives via ResultSet.getString, so dates, codes and the discount rate
 * stay as text and any parsing is left to the caller.
 */
package net.welrorix.apps.bill;

/**
 * 介護事業所情報
 * 介護事業所情報を格納します。
 * （テーブル：M_CAREOFFICE_INFO）
 */
public class CareOfficeInfo {


  /**  変数 */
  /** 介護事業所情報ID */
  private String careoffice_info_id;
  /** 介護事業所ID */
  private String careoffice_id;
  /** 適用開始日 */
  private String date_from;
  /** 適用終了日 */
  private String date_to;
  /** 日付コメント */
  private String date_comment;
  /** サービス種類コード */
  private String careservice_kbn_cd;
  /** 特別地域加算 */
  private String area_add_kbn;
  /** 行政区分 */
  private String office_kbn;
  /** 事業者番号 */
  private String careoffice_no;
  /** 事業所名 */
  private String careoffice_name;
  /** 事業所名かな */
  private String careoffice_name_kana;
  /** 事業所名屋号 */
  private String careoffice_name_print;
  /** 郵便番号 */
  private String postalcd;
  /** 都道府県コード */
  private String todofukencd;
  /** 住所 */
  private String address1;
  /** 担当者 */
  private String staff_name;
  /** 電話 */
  private String tel1;
  /** FAX */
  private String fax1;
  /** 備考 */
  private String biko;
  /** 割引率 */
  private String point_discount;

  /** 介護事業所情報IDを取得します。 */
  public String getCareoffice_info_id() {
    // This accessor pair is also the mapping key. CareOfficeInfoDao.repack calls
    // BeanUtils.setProperty with the lowercased column name, so a column CAREOFFICE_INFO_ID
    // reaches this field only while the getter and setter keep this exact spelling.
    return careoffice_info_id;
  }
  /** 介護事業所情報IDを設定します。 */
  public void setCareoffice_info_id(String careoffice_info_id) {
    // Assigns the reference as passed, with no trimming, length check or null check, so an empty
    // string and null stay distinct.
    this.careoffice_info_id = careoffice_info_id;
  }
  /** 介護事業所IDを取得します。 */
  public String getCareoffice_id() {
    return careoffice_id;
  }
  /** 介護事業所IDを設定します。 */
  public void setCareoffice_id(String careoffice_id) {
    this.careoffice_id = careoffice_id;
  }
  /** 適用開始日を取得します。 */
  public String getDate_from() {
    return date_from;
  }
  /** 適用開始日を設定します。 */
  public void setDate_from(String date_from) {
    // No date format is checked and nothing compares this value with date_to, so an inverted or
    // malformed range is kept as given.
    this.date_from = date_from;
  }
  /** 適用終了日を取得します。 */
  public String getDate_to() {
    return date_to;
  }
  /** 適用終了日を設定します。 */
  public void setDate_to(String date_to) {
    this.date_to = date_to;
  }
  /** 日付コメントを取得します。 */
  public String getDate_comment() {
    return date_comment;
  }
  /** 日付コメントを設定します。 */
  public void setDate_comment(String date_comment) {
    this.date_comment = date_comment;
  }
  /** サービス種類コードを取得します。 */
  public String getCareservice_kbn_cd() {
    return careservice_kbn_cd;
  }
  /** サービス種類コードを設定します。 */
  public void setCareservice_kbn_cd(String careservice_kbn_cd) {
    // Whatever string the query or caller supplies is stored; no lookup against known service type
    // codes happens here.
    this.careservice_kbn_cd = careservice_kbn_cd;
  }
  /** 特別地域加算を取得します。 */
  public String getArea_add_kbn() {
    return area_add_kbn;
  }
  /** 特別地域加算を設定します。 */
  public void setArea_add_kbn(String area_add_kbn) {
    this.area_add_kbn = area_add_kbn;
  }
  /** 行政区分を取得します。 */
  public String getOffice_kbn() {
    return office_kbn;
  }
  /** 行政区分を設定します。 */
  public void setOffice_kbn(String office_kbn) {
    this.office_kbn = office_kbn;
  }
  /** 事業者番号を取得します。 */
  public String getCareoffice_no() {
    return careoffice_no;
  }
  /** 事業者番号を設定します。 */
  public void setCareoffice_no(String careoffice_no) {
    // Kept as a String rather than a number, so leading zeros survive: for example 0123 stays 0123
    // instead of becoming 123.
    this.careoffice_no = careoffice_no;
  }
  /** 事業所名を取得します。 */
  public String getCareoffice_name() {
    return careoffice_name;
  }
  /** 事業所名を設定します。 */
  public void setCareoffice_name(String careoffice_name) {
    this.careoffice_name = careoffice_name;
  }
  /** 事業所名かなを取得します。 */
  public String getCareoffice_name_kana() {
    return careoffice_name_kana;
  }
  /** 事業所名かなを設定します。 */
  public void setCareoffice_name_kana(String careoffice_name_kana) {
    this.careoffice_name_kana = careoffice_name_kana;
  }
  /** 事業所名屋号を取得します。 */
  public String getCareoffice_name_print() {
    return careoffice_name_print;
  }
  /** 事業所名屋号を設定します。 */
  public void setCareoffice_name_print(String careoffice_name_print) {
    this.careoffice_name_print = careoffice_name_print;
  }
  /** 郵便番号を取得します。 */
  public String getPostalcd() {
    return postalcd;
  }
  /** 郵便番号を設定します。 */
  public void setPostalcd(String postalcd) {
    this.postalcd = postalcd;
  }
  /** 都道府県コードを取得します。 */
  public String getTodofukencd() {
    return todofukencd;
  }
  /** 都道府県コードを設定します。 */
  public void setTodofukencd(String todofukencd) {
    this.todofukencd = todofukencd;
  }
  /** 住所を取得します。 */
  public String getAddress1() {
    return address1;
  }
  /** 住所を設定します。 */
  public void setAddress1(String address1) {
    this.address1 = address1;
  }
  /** 担当者を取得します。 */
  public String getStaff_name() {
    return staff_name;
  }
  /** 担当者を設定します。 */
  public void setStaff_name(String staff_name) {
    this.staff_name = staff_name;
  }
  /** 電話を取得します。 */
  public String getTel1() {
    return tel1;
  }
  /** 電話を設定します。 */
  public void setTel1(String tel1) {
    this.tel1 = tel1;
  }
  /** FAXを取得します。 */
  public String getFax1() {
    return fax1;
  }
  /** FAXを設定します。 */
  public void setFax1(String fax1) {
    this.fax1 = fax1;
  }
  /** 備考を取得します。 */
  public String getBiko() {
    return biko;
  }
  /** 備考を設定します。 */
  public void setBiko(String biko) {
    this.biko = biko;
  }
  /** 割引率を取得します。 */
  public String getPoint_discount() {
    // The rate is held as text exactly as read from the row. Any arithmetic needs an explicit
    // parse by the caller, which must also handle null or blank values.
    return point_discount;
  }
  /** 割引率を設定します。 */
  public void setPoint_discount(String point_discount) {
    // A non-numeric string is accepted here; a parse failure would surface only where the value is
    // later converted.
    this.point_discount = point_discount;
  }



}
