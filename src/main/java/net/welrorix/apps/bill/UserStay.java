package net.welrorix.apps.bill;

/**
 * 
 * 利用者：滞在費
 */
public class UserStay {


	/**
	 * 利用者滞在費ＩＤ
	 */
	private String user_stay_id;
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
	 * 特別食加算限度1
	 */
	private String limit_cost01;
	/**
	 * 光熱水費限度1
	 */
	private String limit_cost02;
	/**
	 * 特別食加算限度2　
	 */
	private String limit_cost03;
	/**
	 * 光熱水費限度2　
	 */
	private String limit_cost04;
	/**
	 * 光熱水費定率
	 */
	private String limit_cost05;
	/**
	 * 基準費用額
	 */
	private String limit_cost06;

	/**
	 * A no-argument constructor is needed for the reflective creation of one instance per row.
	 */
	public UserStay() {
	}

	/**
	 * 利用者滞在費ＩＤ を取得します。
	 * @return 利用者滞在費ＩＤ
	 */
	public String getUser_stay_id() {
		// All properties are Strings that are copied by name from the lower-cased columns. Costs
		// and rates are not converted.
		return this.user_stay_id;
	}
	/**
	 * 利用者滞在費ＩＤ を設定します。
	 * @param user_stay_id 利用者滞在費ＩＤ
	 */
	public void setUser_stay_id(String user_stay_id) {
		this.user_stay_id = user_stay_id;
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
	 * 特別食加算限度1 を取得します。
	 * @return 特別食加算限度1
	 */
	public String getLimit_cost01() {
		// The numbered properties limit_cost01 to limit_cost06 map one to one onto columns with
		// the same names. Their meaning comes only from the field comments, so if columns are
		// reordered, these comments must be updated along with them.
		return this.limit_cost01;
	}
	/**
	 * 特別食加算限度1 を設定します。
	 * @param limit_cost01 特別食加算限度1
	 */
	public void setLimit_cost01(String limit_cost01) {
		this.limit_cost01 = limit_cost01;
	}

	/**
	 * 光熱水費限度1 を取得します。
	 * @return 光熱水費限度1
	 */
	public String getLimit_cost02() {
		return this.limit_cost02;
	}
	/**
	 * 光熱水費限度1 を設定します。
	 * @param limit_cost02 光熱水費限度1
	 */
	public void setLimit_cost02(String limit_cost02) {
		this.limit_cost02 = limit_cost02;
	}

	/**
	 * 特別食加算限度2　 を取得します。
	 * @return 特別食加算限度2　
	 */
	public String getLimit_cost03() {
		return this.limit_cost03;
	}
	/**
	 * 特別食加算限度2　 を設定します。
	 * @param limit_cost03 特別食加算限度2　
	 */
	public void setLimit_cost03(String limit_cost03) {
		this.limit_cost03 = limit_cost03;
	}

	/**
	 * 光熱水費限度2　 を取得します。
	 * @return 光熱水費限度2　
	 */
	public String getLimit_cost04() {
		return this.limit_cost04;
	}
	/**
	 * 光熱水費限度2　 を設定します。
	 * @param limit_cost04 光熱水費限度2　
	 */
	public void setLimit_cost04(String limit_cost04) {
		this.limit_cost04 = limit_cost04;
	}

	/**
	 * 光熱水費定率 を取得します。
	 * @return 光熱水費定率
	 */
	public String getLimit_cost05() {
		// This rate is kept as text, and the caller parses it.
		return this.limit_cost05;
	}
	/**
	 * 光熱水費定率 を設定します。
	 * @param limit_cost05 光熱水費定率
	 */
	public void setLimit_cost05(String limit_cost05) {
		this.limit_cost05 = limit_cost05;
	}

	/**
	 * 基準費用額 を取得します。
	 * @return 基準費用額
	 */
	public String getLimit_cost06() {
		// This amount is held as text. A NULL column gives null, not zero.
		return this.limit_cost06;
	}
	/**
	 * 基準費用額 を設定します。
	 * @param limit_cost06 基準費用額
	 */
	public void setLimit_cost06(String limit_cost06) {
		this.limit_cost06 = limit_cost06;
	}

}
