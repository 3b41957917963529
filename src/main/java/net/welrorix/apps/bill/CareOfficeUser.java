/*
 * Holds one row of per-office user data as String properties, including stay dates and counts and
 * the record's insert, update and delete audit columns. CareOfficeUserDao.repack builds one
 * instance per result row and fills it through BeanUtils by lowercased column name.
 * getCareOfficeUser takes an instance as its search condition, while insert and update take
 * instances as the new and old records.
 */
package net.welrorix.apps.bill;

/**
 * 介護事業所等別利用者登録
 * 介護事業所等別利用者情報を格納します。
 * （テーブル：M_CAREOFFICE_USER）
 */
public class CareOfficeUser {


  /**  変数 */
  /** 介護事業所ID */
  private String careoffice_id;
  /** サービス日 */
  private String service_date;
  /** 利用者ＩＤ */
  private String user_id;
  /** 計画点数 */
  private String plan_point;
  /** 短期入所開始日 */
  private String stay_date_from;
  /** 短期入所終了日 */
  private String stay_date_to;
  /** 短期入所日数 */
  private String stay_days;
  /** 間隔日数 */
  private String interval_days;
  /** 外泊区分 */
  private String out_kbn;
  /** 入院区分 */
  private String in_kbn;
  /** 事前入力フラグ */
  private String input_flag;
  /** レコード開始日時 */
  private String rec_from;
  /** レコード終了日時 */
  private String rec_to;
  /** レコード登録者 */
  private String ins_id_admin;
  /** レコード登録担当者 */
  private String ins_id;
  /** レコード登録日時 */
  private String ins_date;
  /** レコード更新者 */
  private String upd_id_admin;
  /** レコード更新担当者 */
  private String upd_id;
  /** レコード更新日 */
  private String upd_date;
  /** レコード削除者 */
  private String del_id_admin;
  /** レコード削除担当者 */
  private String del_id;
  /** レコード削除日時 */
  private String del_date;

  /** 介護事業所IDを取得します。 */
  public String getCareoffice_id() {
    // Renaming any accessor pair here breaks the column mapping in CareOfficeUserDao.repack,
    // because BeanUtils finds the setter from the lowercased column name, e.g. CAREOFFICE_ID to
    // setCareoffice_id.
    return careoffice_id;
  }
  /** 介護事業所IDを設定します。 */
  public void setCareoffice_id(String careoffice_id) {
    this.careoffice_id = careoffice_id;
  }
  /** サービス日を取得します。 */
  public String getService_date() {
    // Held as text with no format check, so the value is whatever the query or caller supplies.
    return service_date;
  }
  /** サービス日を設定します。 */
  public void setService_date(String service_date) {
    this.service_date = service_date;
  }
  /** 利用者ＩＤを取得します。 */
  public String getUser_id() {
    return user_id;
  }
  /** 利用者ＩＤを設定します。 */
  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }
  /** 計画点数を取得します。 */
  public String getPlan_point() {
    // Points are kept as a string, so a caller that sums them must parse each value and handle
    // null.
    return plan_point;
  }
  /** 計画点数を設定します。 */
  public void setPlan_point(String plan_point) {
    this.plan_point = plan_point;
  }
  /** 短期入所開始日を取得します。 */
  public String getStay_date_from() {
    return stay_date_from;
  }
  /** 短期入所開始日を設定します。 */
  public void setStay_date_from(String stay_date_from) {
    this.stay_date_from = stay_date_from;
  }
  /** 短期入所終了日を取得します。 */
  public String getStay_date_to() {
    return stay_date_to;
  }
  /** 短期入所終了日を設定します。 */
  public void setStay_date_to(String stay_date_to) {
    this.stay_date_to = stay_date_to;
  }
  /** 短期入所日数を取得します。 */
  public String getStay_days() {
    // Nothing here checks that stay_days matches the span from stay_date_from to stay_date_to; all
    // three are stored independently.
    return stay_days;
  }
  /** 短期入所日数を設定します。 */
  public void setStay_days(String stay_days) {
    this.stay_days = stay_days;
  }
  /** 間隔日数を取得します。 */
  public String getInterval_days() {
    return interval_days;
  }
  /** 間隔日数を設定します。 */
  public void setInterval_days(String interval_days) {
    this.interval_days = interval_days;
  }
  /** 外泊区分を取得します。 */
  public String getOut_kbn() {
    return out_kbn;
  }
  /** 外泊区分を設定します。 */
  public void setOut_kbn(String out_kbn) {
    this.out_kbn = out_kbn;
  }
  /** 入院区分を取得します。 */
  public String getIn_kbn() {
    return in_kbn;
  }
  /** 入院区分を設定します。 */
  public void setIn_kbn(String in_kbn) {
    this.in_kbn = in_kbn;
  }
  /** 事前入力フラグを取得します。 */
  public String getInput_flag() {
    // Any string is accepted; no set of allowed flag values is enforced by this bean.
    return input_flag;
  }
  /** 事前入力フラグを設定します。 */
  public void setInput_flag(String input_flag) {
    this.input_flag = input_flag;
  }
  /** レコード開始日時を取得します。 */
  public String getRec_from() {
    // The record period and audit columns are plain properties like the rest, so whatever a caller
    // sets here travels with the bean when it is passed to insert or update.
    return rec_from;
  }
  /** レコード開始日時を設定します。 */
  public void setRec_from(String rec_from) {
    this.rec_from = rec_from;
  }
  /** レコード終了日時を取得します。 */
  public String getRec_to() {
    return rec_to;
  }
  /** レコード終了日時を設定します。 */
  public void setRec_to(String rec_to) {
    this.rec_to = rec_to;
  }
  /** レコード登録者を取得します。 */
  public String getIns_id_admin() {
    return ins_id_admin;
  }
  /** レコード登録者を設定します。 */
  public void setIns_id_admin(String ins_id_admin) {
    this.ins_id_admin = ins_id_admin;
  }
  /** レコード登録担当者を取得します。 */
  public String getIns_id() {
    return ins_id;
  }
  /** レコード登録担当者を設定します。 */
  public void setIns_id(String ins_id) {
    this.ins_id = ins_id;
  }
  /** レコード登録日時を取得します。 */
  public String getIns_date() {
    return ins_date;
  }
  /** レコード登録日時を設定します。 */
  public void setIns_date(String ins_date) {
    this.ins_date = ins_date;
  }
  /** レコード更新者を取得します。 */
  public String getUpd_id_admin() {
    return upd_id_admin;
  }
  /** レコード更新者を設定します。 */
  public void setUpd_id_admin(String upd_id_admin) {
    this.upd_id_admin = upd_id_admin;
  }
  /** レコード更新担当者を取得します。 */
  public String getUpd_id() {
    return upd_id;
  }
  /** レコード更新担当者を設定します。 */
  public void setUpd_id(String upd_id) {
    this.upd_id = upd_id;
  }
  /** レコード更新日を取得します。 */
  public String getUpd_date() {
    return upd_date;
  }
  /** レコード更新日を設定します。 */
  public void setUpd_date(String upd_date) {
    this.upd_date = upd_date;
  }
  /** レコード削除者を取得します。 */
  public String getDel_id_admin() {
    return del_id_admin;
  }
  /** レコード削除者を設定します。 */
  public void setDel_id_admin(String del_id_admin) {
    this.del_id_admin = del_id_admin;
  }
  /** レコード削除担当者を取得します。 */
  public String getDel_id() {
    return del_id;
  }
  /** レコード削除担当者を設定します。 */
  public void setDel_id(String del_id) {
    this.del_id = del_id;
  }
  /** レコード削除日時を取得します。 */
  public String getDel_date() {
    return del_date;
  }
  /** レコード削除日時を設定します。 */
  public void setDel_date(String del_date) {
    // The delete audit fields are only data here; setting them does not remove the record by
    // itself.
    this.del_date = del_date;
  }



}
