package net.welrorix.apps.bill;

/**
 * 
 * 利用者：減算
 */
public class UserReduction {


	/**
	 * 利用者減算ＩＤ
	 */
	private String user_reduc_id;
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
	 * 減算率
	 */
	private String reduc_rate;

	/**
	 * A no-argument constructor is required so that the DAO can create one instance per row
	 * through reflection.
	 */
	public UserReduction() {
	}

	/**
	 * 利用者減算ＩＤ を取得します。
	 * @return 利用者減算ＩＤ
	 */
	public String getUser_reduc_id() {
		// The property names must equal the lower-cased column names, because the DAO matches them
		// by name. A renamed accessor silently leaves its field null.
		return this.user_reduc_id;
	}
	/**
	 * 利用者減算ＩＤ を設定します。
	 * @param user_reduc_id 利用者減算ＩＤ
	 */
	public void setUser_reduc_id(String user_reduc_id) {
		this.user_reduc_id = user_reduc_id;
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
	 * 減算率 を取得します。
	 * @return 減算率
	 */
	public String getReduc_rate() {
		// The rate is kept as text exactly as the query returned it. A NULL column gives null
		// rather than zero, and any numeric reading is up to the caller.
		return this.reduc_rate;
	}
	/**
	 * 減算率 を設定します。
	 * @param reduc_rate 減算率
	 */
	public void setReduc_rate(String reduc_rate) {
		this.reduc_rate = reduc_rate;
	}

}
