/*
 * Holds one row of service code data: identifiers, a validity period, a name, a point value with
 * its category, and a set of flag fields. All are String properties with paired getters and
 * setters and no other logic. Because every value is text, whoever reads them must parse the
 * points and compare the flags as strings.
 */
package net.welrorix.apps.bill;

/**
 * サービスコードマスタマスタ
 * <br/>
 * サービスコードマスタ情報を格納します。<br/>
 * （テーブル：M_SERVICE_CD_CARE）<br/>
 */
public class ServiceCdCare {


  /**  変数 */
  /** 介護サービスID */
  private String careservice_id;
  /** サービス種類コード */
  private String careservice_kbn_cd;
  /** サービスコード */
  private String careservice_col_cd;
  /** 適用開始日 */
  private String date_from;
  /** 適用終了日 */
  private String date_to;
  /** サービス種類 */
  private String servive_kbn;
  /** サービス名 */
  private String careservice_name;
  /** 介護報酬 */
  private String careservice_point;
  /** 介護報酬区分 */
  private String careservice_point_kbn;
  /** 居住( ﾕﾆｯﾄ型 ､施設 ) */
  private String careservice_comp_kbn;
  /** 食事 */
  private String food_flag;
  /** 認知症Ⅰ */
  private String stay1_flag;
  /** 認知症Ⅱ初 */
  private String stay2_flag;
  /** 看多機 */
  private String stay3_flag;
  /** 協力 */
  private String stay4_flag;
  /** 一般 */
  private String stay5_flag;
  /** 加算項目 */
  private String add_flag;

  /** 介護サービスIDを取得します。 */
  public String getCareservice_id() {
    // Assigns and returns references as given; no accessor in this class validates, trims or
    // defaults a value.
    return careservice_id;
  }
  /** 介護サービスIDを設定します。 */
  public void setCareservice_id(String careservice_id) {
    this.careservice_id = careservice_id;
  }
  /** サービス種類コードを取得します。 */
  public String getCareservice_kbn_cd() {
    return careservice_kbn_cd;
  }
  /** サービス種類コードを設定します。 */
  public void setCareservice_kbn_cd(String careservice_kbn_cd) {
    this.careservice_kbn_cd = careservice_kbn_cd;
  }
  /** サービスコードを取得します。 */
  public String getCareservice_col_cd() {
    // Codes are strings, so leading zeros survive: for example 0011 stays 0011 rather than
    // becoming 11.
    return careservice_col_cd;
  }
  /** サービスコードを設定します。 */
  public void setCareservice_col_cd(String careservice_col_cd) {
    this.careservice_col_cd = careservice_col_cd;
  }
  /** 適用開始日を取得します。 */
  public String getDate_from() {
    // Validity dates are unparsed and unchecked against each other.
    return date_from;
  }
  /** 適用開始日を設定します。 */
  public void setDate_from(String date_from) {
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
  /** サービス種類を取得します。 */
  public String getServive_kbn() {
    // The property name is servive_kbn. Mapping by name, as the BeanUtils-based DAOs in this
    // package do, would need a column or key with this exact spelling.
    return servive_kbn;
  }
  /** サービス種類を設定します。 */
  public void setServive_kbn(String servive_kbn) {
    this.servive_kbn = servive_kbn;
  }
  /** サービス名を取得します。 */
  public String getCareservice_name() {
    return careservice_name;
  }
  /** サービス名を設定します。 */
  public void setCareservice_name(String careservice_name) {
    this.careservice_name = careservice_name;
  }
  /** 介護報酬を取得します。 */
  public String getCareservice_point() {
    // The fee point is text, so arithmetic requires an explicit parse, and the caller must handle
    // a null or blank value.
    return careservice_point;
  }
  /** 介護報酬を設定します。 */
  public void setCareservice_point(String careservice_point) {
    this.careservice_point = careservice_point;
  }
  /** 介護報酬区分を取得します。 */
  public String getCareservice_point_kbn() {
    return careservice_point_kbn;
  }
  /** 介護報酬区分を設定します。 */
  public void setCareservice_point_kbn(String careservice_point_kbn) {
    this.careservice_point_kbn = careservice_point_kbn;
  }
  /** 居住( ﾕﾆｯﾄ型 ､施設 )を取得します。 */
  public String getCareservice_comp_kbn() {
    return careservice_comp_kbn;
  }
  /** 居住( ﾕﾆｯﾄ型 ､施設 )を設定します。 */
  public void setCareservice_comp_kbn(String careservice_comp_kbn) {
    this.careservice_comp_kbn = careservice_comp_kbn;
  }
  /** 食事を取得します。 */
  public String getFood_flag() {
    // Flag fields accept any string; what counts as set is decided wherever they are compared.
    return food_flag;
  }
  /** 食事を設定します。 */
  public void setFood_flag(String food_flag) {
    this.food_flag = food_flag;
  }
  /** 認知症Ⅰを取得します。 */
  public String getStay1_flag() {
    // stay1_flag through stay5_flag are five independent fields; nothing ties them together or
    // limits how many are set.
    return stay1_flag;
  }
  /** 認知症Ⅰを設定します。 */
  public void setStay1_flag(String stay1_flag) {
    this.stay1_flag = stay1_flag;
  }
  /** 認知症Ⅱ初を取得します。 */
  public String getStay2_flag() {
    return stay2_flag;
  }
  /** 認知症Ⅱ初を設定します。 */
  public void setStay2_flag(String stay2_flag) {
    this.stay2_flag = stay2_flag;
  }
  /** 看多機を取得します。 */
  public String getStay3_flag() {
    return stay3_flag;
  }
  /** 看多機を設定します。 */
  public void setStay3_flag(String stay3_flag) {
    this.stay3_flag = stay3_flag;
  }
  /** 協力を取得します。 */
  public String getStay4_flag() {
    return stay4_flag;
  }
  /** 協力を設定します。 */
  public void setStay4_flag(String stay4_flag) {
    this.stay4_flag = stay4_flag;
  }
  /** 一般を取得します。 */
  public String getStay5_flag() {
    return stay5_flag;
  }
  /** 一般を設定します。 */
  public void setStay5_flag(String stay5_flag) {
    this.stay5_flag = stay5_flag;
  }
  /** 加算項目を取得します。 */
  public String getAdd_flag() {
    // Like the other flags, this is stored as given with no allowed-value check.
    return add_flag;
  }
  /** 加算項目を設定します。 */
  public void setAdd_flag(String add_flag) {
    this.add_flag = add_flag;
  }



}
