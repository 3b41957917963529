package net.welrorix.apps.bill;

/**
 * 
 * 利用者：費用
 */
public class UserExpense {


	/**
	 * 利用者負担額ＩＤ
	 */
	private String user_expense_id;
	/**
	 * 利用者ＩＤ
	 */
	private String user_id;
	/**
	 * 期間Ｆｒｏｍ
	 */
	private String date_from;
	/**
	 * 期間Ｔｏ
	 */
	private String date_to;
	/**
	 * コメント
	 */
	private String date_comment;
	/**
	 * 区分
	 */
	private String expense_kbn;
	/**
	 * 給付制限対象者区分
	 */
	private String beneficiarycd;
	/**
	 * 負担限度区分認定
	 */
	private String burdencd;
	/**
	 * 利用者負担限度額
	 */
	private String expense_user_cost;

	/**
	 * A public no-argument constructor is needed so that reflection can create an instance for
	 * each row.
	 */
	public UserExpense() {
	}

	/**
	 * 利用者負担額ＩＤ を取得します。
	 * @return 利用者負担額ＩＤ
	 */
	public String getUser_expense_id() {
		// All properties are Strings filled from columns of the same name in lower case. Amounts
		// and dates are not converted or validated.
		return this.user_expense_id;
	}
	/**
	 * 利用者負担額ＩＤ を設定します。
	 * @param user_expense_id 利用者負担額ＩＤ
	 */
	public void setUser_expense_id(String user_expense_id) {
		this.user_expense_id = user_expense_id;
	}

	/**
	 * 利用者ＩＤ を取得します。
	 * @return 利用者ＩＤ
	 */
	public String getUser_id() {
		return this.user_id;
	}
	/**
	 * 利用者ＩＤ を設定します。
	 * @param user_id 利用者ＩＤ
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * 期間Ｆｒｏｍ を取得します。
	 * @return 期間Ｆｒｏｍ
	 */
	public String getDate_from() {
		return this.date_from;
	}
	/**
	 * 期間Ｆｒｏｍ を設定します。
	 * @param date_from 期間Ｆｒｏｍ
	 */
	public void setDate_from(String date_from) {
		this.date_from = date_from;
	}

	/**
	 * 期間Ｔｏ を取得します。
	 * @return 期間Ｔｏ
	 */
	public String getDate_to() {
		return this.date_to;
	}
	/**
	 * 期間Ｔｏ を設定します。
	 * @param date_to 期間Ｔｏ
	 */
	public void setDate_to(String date_to) {
		this.date_to = date_to;
	}

	/**
	 * コメント を取得します。
	 * @return コメント
	 */
	public String getDate_comment() {
		return this.date_comment;
	}
	/**
	 * コメント を設定します。
	 * @param date_comment コメント
	 */
	public void setDate_comment(String date_comment) {
		this.date_comment = date_comment;
	}

	/**
	 * 区分 を取得します。
	 * @return 区分
	 */
	public String getExpense_kbn() {
		// This is a code held as raw text. No allowed values are enforced here.
		return this.expense_kbn;
	}
	/**
	 * 区分 を設定します。
	 * @param expense_kbn 区分
	 */
	public void setExpense_kbn(String expense_kbn) {
		this.expense_kbn = expense_kbn;
	}

	/**
	 * 給付制限対象者区分 を取得します。
	 * @return 給付制限対象者区分
	 */
	public String getBeneficiarycd() {
		return this.beneficiarycd;
	}
	/**
	 * 給付制限対象者区分 を設定します。
	 * @param beneficiarycd 給付制限対象者区分
	 */
	public void setBeneficiarycd(String beneficiarycd) {
		this.beneficiarycd = beneficiarycd;
	}

	/**
	 * 負担限度区分認定 を取得します。
	 * @return 負担限度区分認定
	 */
	public String getBurdencd() {
		return this.burdencd;
	}
	/**
	 * 負担限度区分認定 を設定します。
	 * @param burdencd 負担限度区分認定
	 */
	public void setBurdencd(String burdencd) {
		this.burdencd = burdencd;
	}

	/**
	 * 利用者負担限度額 を取得します。
	 * @return 利用者負担限度額
	 */
	public String getExpense_user_cost() {
		// This is an amount held as text. A NULL column gives null, not zero, so parse it with
		// care.
		return this.expense_user_cost;
	}
	/**
	 * 利用者負担限度額 を設定します。
	 * @param expense_user_cost 利用者負担限度額
	 */
	public void setExpense_user_cost(String expense_user_cost) {
		this.expense_user_cost = expense_user_cost;
	}

}
