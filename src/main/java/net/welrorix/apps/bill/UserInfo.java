/*
 * Holds one user's basic record as plain strings: user_info_id and user_id, a date_from/date_to
 * pair, name and kana parts, three customer numbers, birthday, sex, postal, prefecture and address
 * fields, phone, fax and mail fields, and biko. Each field has a matching getter and setter that
 * only reads or assigns it, with no checks or conversion, so nulls and any text format pass
 * through unchanged.
 */
package net.welrorix.apps.bill;

/**
 * 
 * 利用者：基本
 */
public class UserInfo {

	private String user_info_id;
	private String user_id;
	/**
	 * Dates are kept as strings, so any ordering or format check is up to the code that reads
	 * them.
	 */
	private String date_from;
	private String date_to;
	private String user_kbn;
	private String user_last_name;
	private String user_first_name;
	private String user_last_name_kana;
	private String user_first_name_kana;
	/**
	 * The three customer numbers are separate fields, each set on its own; none depends on
	 * another.
	 */
	private String customer_no_1;
	private String customer_no_2;
	private String customer_no_3;
	private String birthday;
	private String sex;
	private String postalcd;
	private String todofukencd;
	private String address1;
	private String tel1;
	private String tel2;
	private String fax1;
	private String mail1;
	private String mail2;
	private String biko;

	public String getUser_info_id() {
		return this.user_info_id;
	}

	public void setUser_info_id(String user_info_id) {
		this.user_info_id = user_info_id;
	}

	public String getUser_id() {
		return this.user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDate_from() {
		return this.date_from;
	}

	public void setDate_from(String date_from) {
		this.date_from = date_from;
	}

	public String getDate_to() {
		return this.date_to;
	}

	public void setDate_to(String date_to) {
		this.date_to = date_to;
	}

	public String getUser_kbn() {
		return this.user_kbn;
	}

	public void setUser_kbn(String user_kbn) {
		this.user_kbn = user_kbn;
	}

	public String getUser_last_name() {
		return this.user_last_name;
	}

	public void setUser_last_name(String user_last_name) {
		this.user_last_name = user_last_name;
	}

	public String getUser_first_name() {
		return this.user_first_name;
	}

	public void setUser_first_name(String user_first_name) {
		this.user_first_name = user_first_name;
	}

	public String getUser_last_name_kana() {
		return this.user_last_name_kana;
	}

	public void setUser_last_name_kana(String user_last_name_kana) {
		this.user_last_name_kana = user_last_name_kana;
	}

	public String getUser_first_name_kana() {
		return this.user_first_name_kana;
	}

	public void setUser_first_name_kana(String user_first_name_kana) {
		this.user_first_name_kana = user_first_name_kana;
	}

	public String getCustomer_no_1() {
		return this.customer_no_1;
	}

	public void setCustomer_no_1(String customer_no_1) {
		this.customer_no_1 = customer_no_1;
	}

	public String getCustomer_no_2() {
		return this.customer_no_2;
	}

	public void setCustomer_no_2(String customer_no_2) {
		this.customer_no_2 = customer_no_2;
	}

	public String getCustomer_no_3() {
		return this.customer_no_3;
	}

	public void setCustomer_no_3(String customer_no_3) {
		this.customer_no_3 = customer_no_3;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPostalcd() {
		return this.postalcd;
	}

	public void setPostalcd(String postalcd) {
		this.postalcd = postalcd;
	}

	public String getTodofukencd() {
		return this.todofukencd;
	}

	public void setTodofukencd(String todofukencd) {
		this.todofukencd = todofukencd;
	}

	public String getAddress1() {
		return this.address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getTel1() {
		return this.tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getTel2() {
		return this.tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getFax1() {
		return this.fax1;
	}

	public void setFax1(String fax1) {
		this.fax1 = fax1;
	}

	public String getMail1() {
		return this.mail1;
	}

	public void setMail1(String mail1) {
		this.mail1 = mail1;
	}

	public String getMail2() {
		return this.mail2;
	}

	public void setMail2(String mail2) {
		this.mail2 = mail2;
	}

	public String getBiko() {
		return this.biko;
	}

	public void setBiko(String biko) {
		this.biko = biko;
	}

}
