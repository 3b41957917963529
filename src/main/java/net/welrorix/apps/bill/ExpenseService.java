/*
 * Holds one row of six String properties. ExpenseServiceDao.repack fills one instance per result
 * row by matching lowercased column names, and getExpenseService takes one as its search
 * condition.
 */
package net.welrorix.apps.bill;

/**
 * 費用対象外
 * 費用対象外を格納します。
 * （テーブル：M_EXPENSE_SERVICE）
 */
public class ExpenseService {


  // ■column
  /** 費用対象外ID */
  private String expense_service_id;
  /** 費用区分 */
  private String expense_kbn;
  /** サービス種類区分 */
  private String service_kbn;
  /** サービス種類コード */
  private String service_kbn_cd;
  /** 適用開始日 */
  private String date_from;
  /** 適用終了日 */
  private String date_to;

  /** 費用対象外IDを取得します。 */
  public String getExpense_service_id() {
    return expense_service_id;
  }
  /** 費用対象外IDを設定します。 */
  public void setExpense_service_id(String expense_service_id) {
    this.expense_service_id = expense_service_id;
  }
  /** 費用区分を取得します。 */
  public String getExpense_kbn() {
    // expense_kbn is also a property of Expense. Nothing in this bean links the two, so any
    // matching is done by callers or queries.
    return expense_kbn;
  }
  /** 費用区分を設定します。 */
  public void setExpense_kbn(String expense_kbn) {
    this.expense_kbn = expense_kbn;
  }
  /** サービス種類区分を取得します。 */
  public String getService_kbn() {
    return service_kbn;
  }
  /** サービス種類区分を設定します。 */
  public void setService_kbn(String service_kbn) {
    this.service_kbn = service_kbn;
  }
  /** サービス種類コードを取得します。 */
  public String getService_kbn_cd() {
    return service_kbn_cd;
  }
  /** サービス種類コードを設定します。 */
  public void setService_kbn_cd(String service_kbn_cd) {
    this.service_kbn_cd = service_kbn_cd;
  }
  /** 適用開始日を取得します。 */
  public String getDate_from() {
    // The period is two unparsed strings with no format or order check.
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


}
