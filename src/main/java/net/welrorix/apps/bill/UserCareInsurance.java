package net.welrorix.apps.bill;

/**
 * 
 * 利用者：介護保険
 */
public class UserCareInsurance {


	/**
	 * 利用者介護保険ID
	 */
	private String user_care_insu_id;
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
	 * 被保険者番号
	 */
	private String careinsurant_cd;
	/**
	 * 保険者番号
	 */
	private String careinsurer_cd;
	/**
	 * 保険者名称
	 */
	private String careinsurer_name;
	/**
	 * 要介護区分
	 */
	private String care_kbn;
	/**
	 * 要介護状態
	 */
	private String care_kbn_status;
	/**
	 * 要介護認定日付
	 */
	private String care_kbn_date;
	/**
	 * 要介護認定期間Ｆｒｏｍ
	 */
	private String care_kbn_date_from;
	/**
	 * 要介護認定期間Ｔｏ
	 */
	private String care_kbn_date_to;
	/**
	 * 限度額
	 */
	private String care_kbn_limit;
	/**
	 * 特例コード
	 */
	private String spcase_kbn;
	/**
	 * ケアプラン作成区分コード
	 */
	private String careplan_make_kbn;
	/**
	 * ケアプラン作成事業所番号
	 */
	private String carepran_careoffice_no;
	/**
	 * ケアプラン作成事業所名
	 */
	private String carepran_careoffice_name;
	/**
	 * 給付率
	 */
	private String carepayment_rate;

	/**
	 * This no-argument constructor is required because the DAO creates one instance per result row
	 * through reflection before it fills the properties.
	 */
	public UserCareInsurance() {
	}

	/**
	 * 利用者介護保険ID を取得します。
	 * @return 利用者介護保険ID
	 */
	public String getUser_care_insu_id() {
		// Every property here is a String. The DAO copies each column as text without converting
		// it, so dates, amounts and rates come back in whatever text form the query produces.
		// Callers must parse them before comparing or calculating.
		return this.user_care_insu_id;
	}
	/**
	 * 利用者介護保険ID を設定します。
	 * @param user_care_insu_id 利用者介護保険ID
	 */
	public void setUser_care_insu_id(String user_care_insu_id) {
		// The snake_case property names are kept on purpose. The DAO lower-cases each column name
		// and sets the property of that exact name. If a getter or setter is renamed to camelCase,
		// that column silently stops being copied, for example user_care_insu_id would no longer
		// be filled.
		this.user_care_insu_id = user_care_insu_id;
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
		// This holds the text returned by the query, or null when the column was NULL. No range
		// check is made against date_to.
		return this.date_from;
	}
	/**
	 * 期間Ｆｒｏｍ を設定します。
	 * @param date_from 期間Ｆｒｏｍ
	 */
	public void setDate_from(String date_from) {
		// Any String is accepted, including null and empty, with no validation.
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
	 * 被保険者番号 を取得します。
	 * @return 被保険者番号
	 */
	public String getCareinsurant_cd() {
		return this.careinsurant_cd;
	}
	/**
	 * 被保険者番号 を設定します。
	 * @param careinsurant_cd 被保険者番号
	 */
	public void setCareinsurant_cd(String careinsurant_cd) {
		this.careinsurant_cd = careinsurant_cd;
	}

	/**
	 * 保険者番号 を取得します。
	 * @return 保険者番号
	 */
	public String getCareinsurer_cd() {
		return this.careinsurer_cd;
	}
	/**
	 * 保険者番号 を設定します。
	 * @param careinsurer_cd 保険者番号
	 */
	public void setCareinsurer_cd(String careinsurer_cd) {
		this.careinsurer_cd = careinsurer_cd;
	}

	/**
	 * 保険者名称 を取得します。
	 * @return 保険者名称
	 */
	public String getCareinsurer_name() {
		return this.careinsurer_name;
	}
	/**
	 * 保険者名称 を設定します。
	 * @param careinsurer_name 保険者名称
	 */
	public void setCareinsurer_name(String careinsurer_name) {
		this.careinsurer_name = careinsurer_name;
	}

	/**
	 * 要介護区分 を取得します。
	 * @return 要介護区分
	 */
	public String getCare_kbn() {
		// The code is kept as raw column text. Nothing here limits it to a fixed set of values.
		return this.care_kbn;
	}
	/**
	 * 要介護区分 を設定します。
	 * @param care_kbn 要介護区分
	 */
	public void setCare_kbn(String care_kbn) {
		this.care_kbn = care_kbn;
	}

	/**
	 * 要介護状態 を取得します。
	 * @return 要介護状態
	 */
	public String getCare_kbn_status() {
		return this.care_kbn_status;
	}
	/**
	 * 要介護状態 を設定します。
	 * @param care_kbn_status 要介護状態
	 */
	public void setCare_kbn_status(String care_kbn_status) {
		this.care_kbn_status = care_kbn_status;
	}

	/**
	 * 要介護認定日付 を取得します。
	 * @return 要介護認定日付
	 */
	public String getCare_kbn_date() {
		return this.care_kbn_date;
	}
	/**
	 * 要介護認定日付 を設定します。
	 * @param care_kbn_date 要介護認定日付
	 */
	public void setCare_kbn_date(String care_kbn_date) {
		this.care_kbn_date = care_kbn_date;
	}

	/**
	 * 要介護認定期間Ｆｒｏｍ を取得します。
	 * @return 要介護認定期間Ｆｒｏｍ
	 */
	public String getCare_kbn_date_from() {
		return this.care_kbn_date_from;
	}
	/**
	 * 要介護認定期間Ｆｒｏｍ を設定します。
	 * @param care_kbn_date_from 要介護認定期間Ｆｒｏｍ
	 */
	public void setCare_kbn_date_from(String care_kbn_date_from) {
		this.care_kbn_date_from = care_kbn_date_from;
	}

	/**
	 * 要介護認定期間Ｔｏ を取得します。
	 * @return 要介護認定期間Ｔｏ
	 */
	public String getCare_kbn_date_to() {
		return this.care_kbn_date_to;
	}
	/**
	 * 要介護認定期間Ｔｏ を設定します。
	 * @param care_kbn_date_to 要介護認定期間Ｔｏ
	 */
	public void setCare_kbn_date_to(String care_kbn_date_to) {
		this.care_kbn_date_to = care_kbn_date_to;
	}

	/**
	 * 限度額 を取得します。
	 * @return 限度額
	 */
	public String getCare_kbn_limit() {
		// This is numeric data held as text. An empty result or a NULL column gives null, not
		// zero.
		return this.care_kbn_limit;
	}
	/**
	 * 限度額 を設定します。
	 * @param care_kbn_limit 限度額
	 */
	public void setCare_kbn_limit(String care_kbn_limit) {
		this.care_kbn_limit = care_kbn_limit;
	}

	/**
	 * 特例コード を取得します。
	 * @return 特例コード
	 */
	public String getSpcase_kbn() {
		return this.spcase_kbn;
	}
	/**
	 * 特例コード を設定します。
	 * @param spcase_kbn 特例コード
	 */
	public void setSpcase_kbn(String spcase_kbn) {
		this.spcase_kbn = spcase_kbn;
	}

	/**
	 * ケアプラン作成区分コード を取得します。
	 * @return ケアプラン作成区分コード
	 */
	public String getCareplan_make_kbn() {
		return this.careplan_make_kbn;
	}
	/**
	 * ケアプラン作成区分コード を設定します。
	 * @param careplan_make_kbn ケアプラン作成区分コード
	 */
	public void setCareplan_make_kbn(String careplan_make_kbn) {
		this.careplan_make_kbn = careplan_make_kbn;
	}

	/**
	 * ケアプラン作成事業所番号 を取得します。
	 * @return ケアプラン作成事業所番号
	 */
	public String getCarepran_careoffice_no() {
		// The property name is spelt carepran, not careplan. The column name must use the same
		// spelling for the value to be copied.
		return this.carepran_careoffice_no;
	}
	/**
	 * ケアプラン作成事業所番号 を設定します。
	 * @param carepran_careoffice_no ケアプラン作成事業所番号
	 */
	public void setCarepran_careoffice_no(String carepran_careoffice_no) {
		this.carepran_careoffice_no = carepran_careoffice_no;
	}

	/**
	 * ケアプラン作成事業所名 を取得します。
	 * @return ケアプラン作成事業所名
	 */
	public String getCarepran_careoffice_name() {
		return this.carepran_careoffice_name;
	}
	/**
	 * ケアプラン作成事業所名 を設定します。
	 * @param carepran_careoffice_name ケアプラン作成事業所名
	 */
	public void setCarepran_careoffice_name(String carepran_careoffice_name) {
		this.carepran_careoffice_name = carepran_careoffice_name;
	}

	/**
	 * 給付率 を取得します。
	 * @return 給付率
	 */
	public String getCarepayment_rate() {
		// This is text straight from the query. Any numeric reading of the rate is left to the
		// caller.
		return this.carepayment_rate;
	}
	/**
	 * 給付率 を設定します。
	 * @param carepayment_rate 給付率
	 */
	public void setCarepayment_rate(String carepayment_rate) {
		this.carepayment_rate = carepayment_rate;
	}

}
