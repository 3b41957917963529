package net.welrorix.framework.web.base;

/**
 * ログイン・リクエスト情報のインターフェースクラス<br>
 *
 */
 public interface CommonInfo {

	/**
	 * Implementations provide per-login values; this interface holds no state itself.
	 */
	public String getUserName();
	public long getUserID();
   /**
	* ログインIDのgetterを行います。
	 * @return loginID データ
	 */
	public String getLoginID();
	/**
	* hash化後パスワードのgetterを行います。
	 * @return password データ
	 */
	public String getPassword();

	/**
	 * The return type is long, unlike the String login and time values.
	 */
	public long getLoginlevel();

	/**
	* ログイン時間のgetterを行います。
	 * @return loginTime データ
	 */
	public String getLoginTime();

	/**
	 * The meaning of this ID is not defined by this interface; implementations decide it.
	 */
	public String getConfirmationID();

	public long getCooperationID();

	public long getAdminCooperationID();



}
