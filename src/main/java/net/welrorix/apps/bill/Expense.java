/*
 * Holds one row of expense data as String properties. ExpenseDao.repack fills one instance per row
 * by matching lowercased column names to these accessors, and getExpense takes one as its search
 * condition.
 */
package net.welrorix.apps.bill;

/**
 * 費用マスタ
 * <br/>
 * 費用情報を格納します。<br/>
 * （テーブル：M_EXPENSE）<br/>
 */
public class Expense {


  /**  変数 */
  /** 費用ID */
  private String expense_id;
  /** 費用区分 */
  private String expense_kbn;
  /** 適用開始日 */
  private String date_from;
  /** 適用終了日 */
  private String date_to;
  /** 費用名 */
  private String expense_name;
  /** 居住費背請求費率 */
  private String benefitsrate;
  /** 所得階層 */
  private String rank;
  /** 医療保険費用 */
  private String rank_medical;

  /** 費用IDを取得します。 */
  public String getExpense_id() {
    return expense_id;
  }
  /** 費用IDを設定します。 */
  public void setExpense_id(String expense_id) {
    this.expense_id = expense_id;
  }
  /** 費用区分を取得します。 */
  public String getExpense_kbn() {
    return expense_kbn;
  }
  /** 費用区分を設定します。 */
  public void setExpense_kbn(String expense_kbn) {
    this.expense_kbn = expense_kbn;
  }
  /** 適用開始日を取得します。 */
  public String getDate_from() {
    // The validity period is kept as two unparsed strings; nothing here checks their format or
    // that date_from precedes date_to.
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
  /** 費用名を取得します。 */
  public String getExpense_name() {
    return expense_name;
  }
  /** 費用名を設定します。 */
  public void setExpense_name(String expense_name) {
    this.expense_name = expense_name;
  }
  /** 居住費背請求費率を取得します。 */
  public String getBenefitsrate() {
    // The rate is stored as text exactly as read, so any calculation must parse it first and
    // handle null.
    return benefitsrate;
  }
  /** 居住費背請求費率を設定します。 */
  public void setBenefitsrate(String benefitsrate) {
    this.benefitsrate = benefitsrate;
  }
  /** 所得階層を取得します。 */
  public String getRank() {
    // Any string is accepted as the rank; no range of levels is enforced here.
    return rank;
  }
  /** 所得階層を設定します。 */
  public void setRank(String rank) {
    this.rank = rank;
  }
  /** 医療保険費用を取得します。 */
  public String getRank_medical() {
    return rank_medical;
  }
  /** 医療保険費用を設定します。 */
  public void setRank_medical(String rank_medical) {
    this.rank_medical = rank_medical;
  }



}
