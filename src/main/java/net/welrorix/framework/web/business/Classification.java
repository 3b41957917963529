/*
 * Serializable value object for one classification code entry. It holds string ids, names, a group
 * id and group name, remarks, ten reserve columns and two pairs of validity strings. The four
 * KBN_LEVEL constants are the group level codes "0" to "3". EraUtils receives era entries from
 * PortalKbn as Classification objects and reads reserve_col_1 as the era start and reserve_col_2
 * as the era end, both in yyyyMMdd form, with getName as the era name. Every field is a plain
 * string with no validation or conversion, and the no-argument constructor leaves every field
 * null.
 */
package net.welrorix.framework.web.business;

import java.io.Serializable;

/**
 * 区分に関するバリューオブジェクトクラス<br>
 *
 */
public class Classification implements Serializable {
	// 区分_グループ_名称
	public final static String KBN_LEVEL_GROUP_NAME = "0";
	// 共通、区分_グループ_共通
	public final static String KBN_LEVEL_COMMON = "1";
	// 区分_グループ_組織
	public final static String KBN_LEVEL_ORGANIZATION = "2";
	// 区分_グループ_ログインユーザ
	public final static String KBN_LEVEL_USER ="3";
	
	/**
	 * コンストラクタ。<br>
	 *
	 */
	public Classification() {
	}

	/**
	 * IDを格納します。
	 *
	 */
	private String id;

	/**
	 * PortalIDを格納します。
	 *
	 */
	private String portalId;

	/**
	 * 名称略を格納します。
	 *
	 */
	private String nameAbbreviation;

	/**
	 * 名称を格納します。
	 *
	 */
	private String name;

	/**
	 * 名称(カナ)を格納します。
	 *
	 */
	private String nameKana;

	/**
	 * グロップIDを格納します。
	 *
	 */
	private String groupId;

	/**
	 * 関連IDを格納します。
	 *
	 */
	private String relationid;

	/**
	 * グループ名称を格納します。
	 *
	 */
	private String groupName;

	/**
	 * 備考を格納します。
	 *
	 */
	private String biko;

	/**
	 * 予備項目1を格納します。
	 *
	 */
	private String reserve_col_1;

	/**
	 * 予備項目2を格納します。
	 *
	 */
	private String reserve_col_2;

	/**
	 * 予備項目3を格納します。
	 *
	 */
	private String reserve_col_3;

	/**
	 * 予備項目4を格納します。
	 *
	 */
	private String reserve_col_4;

	/**
	 * 予備項目5を格納します。
	 *
	 */
	private String reserve_col_5;

	/**
	 * 予備項目6を格納します。
	 *
	 */
	private String reserve_col_6;

	/**
	 * 予備項目7を格納します。
	 *
	 */
	private String reserve_col_7;

	/**
	 * 予備項目8を格納します。
	 *
	 */
	private String reserve_col_8;

	/**
	 * 予備項目9を格納します。
	 *
	 */
	private String reserve_col_9;

	/**
	 * 予備項目10を格納します。
	 *
	 */
	private String reserve_col_10;

	/**
	 * 有効期間(開始)を格納します。
	 *
	 */
	private String rec_from;

	/**
	 * 有効期間(終了)を格納します。
	 *
	 */
	private String rec_to;

	/**
	 * 有効期間(開始)を格納します。
	 *
	 */
	private String date_from;
	
	/**
	 * 有効期間(終了)を格納します。
	 *
	 */
	private String date_to;
	
	/**
	 * IDのgetterを行います。
	 *
	 */
	public String getId() {
		// The id is held as text, so codes compare as strings; for example "01" and "1" are
		// different ids.
		return id;
	}

	/**
	 * IDのsetterを行います。
	 *
	 */
	public void setId(String pId) {
		this.id = pId;
	}

	/**
	 * 名称略のgetterを行います。
	 *
	 */
	public String getNameAbbreviation() {
		return nameAbbreviation;
	}

	/**
	 * 名称略のsetterを行います。
	 *
	 */
	public void setNameAbbreviation(String pName_abbreviation) {
		this.nameAbbreviation = pName_abbreviation;
	}

	/**
	 * 名称のgetterを行います。
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * 名称のsetterを行います。
	 *
	 */
	public void setName(String pName) {
		// For era entries EraUtils.getEra returns this value directly as the era name.
		this.name = pName;
	}

	/**
	 * 名称(カナ)のgetterを行います。
	 *
	 */
	public String getNameKana() {
		return nameKana;
	}

	/**
	 * 名称(カナ)のsetterを行います。<br>
	 *
	 */
	public void setNameKana(String pName_kana) {
		this.nameKana = pName_kana;
	}

	/**
	 * グロップIDのgetterを行います。<br>
	 *
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * グロップIDのsetterを行います。<br>
	 *
	 */
	public void setGroupId(String pGroup_id) {
		this.groupId = pGroup_id;
	}

	/**
	 * 備考のgetterを行います。<br>
	 *
	 */
	public String getBiko() {
		return biko;
	}

	/**
	 * 備考のsetterを行います。<br>
	 *
	 */
	public void setBiko(String pBiko) {
		this.biko = pBiko;
	}

	/**
	 * 予備項目1のgetterを行います。<br>
	 *
	 */
	public String getReserve_col_1() {
		// EraUtils parses this as the era start date with pattern yyyyMMdd, so era entries need an
		// eight-digit date here.
		return reserve_col_1;
	}

	/**
	 * 予備項目1のsetterを行います。<br>
	 *
	 */
	public void setReserve_col_1(String reserve_col_1) {
		this.reserve_col_1 = reserve_col_1;
	}

	/**
	 * EraUtils.getEraList parses this as the era end date with pattern yyyyMMdd and keeps an era
	 * only when the as-of date falls before it.
	 */
	public String getReserve_col_2() {
		return reserve_col_2;
	}

	public void setReserve_col_2(String reserve_col_2) {
		this.reserve_col_2 = reserve_col_2;
	}

	/**
	 * Reserve columns have no format enforced here; each returns exactly the string last set, or
	 * null.
	 */
	public String getReserve_col_3() {
		return reserve_col_3;
	}

	public void setReserve_col_3(String reserve_col_3) {
		this.reserve_col_3 = reserve_col_3;
	}

	public String getReserve_col_4() {
		return reserve_col_4;
	}

	public void setReserve_col_4(String reserve_col_4) {
		this.reserve_col_4 = reserve_col_4;
	}

	public String getReserve_col_5() {
		return reserve_col_5;
	}

	public void setReserve_col_5(String reserve_col_5) {
		this.reserve_col_5 = reserve_col_5;
	}

	public String getReserve_col_6() {
		return reserve_col_6;
	}

	public void setReserve_col_6(String reserve_col_6) {
		this.reserve_col_6 = reserve_col_6;
	}

	public String getReserve_col_7() {
		return reserve_col_7;
	}

	public void setReserve_col_7(String reserve_col_7) {
		this.reserve_col_7 = reserve_col_7;
	}

	public String getReserve_col_8() {
		return reserve_col_8;
	}

	public void setReserve_col_8(String reserve_col_8) {
		this.reserve_col_8 = reserve_col_8;
	}

	public String getReserve_col_9() {
		return reserve_col_9;
	}

	public void setReserve_col_9(String reserve_col_9) {
		this.reserve_col_9 = reserve_col_9;
	}

	public String getReserve_col_10() {
		return reserve_col_10;
	}

	public void setReserve_col_10(String reserve_col_10) {
		this.reserve_col_10 = reserve_col_10;
	}

	/**
	 * rec_from and rec_to are separate from date_from and date_to; this class neither links the
	 * two pairs nor checks that a start precedes its end.
	 */
	public String getRec_from() {
		return rec_from;
	}

	public void setRec_from(String rec_from) {
		this.rec_from = rec_from;
	}

	/**
	 * The field is relationid in lower case, so the bean property name is relationid, not
	 * relationId.
	 */
	public String getRelationid() {
		return relationid;
	}

	public void setRelationid(String relationid) {
		this.relationid = relationid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRec_to() {
		return rec_to;
	}

	public void setRec_to(String rec_to) {
		this.rec_to = rec_to;
	}

	/**
	 * 有効期間(開始)のgetterを行います。<br>
	 *
	 */
	public String getDate_from() {
		return date_from;
	}

	/**
	 * 有効期間(開始)のsetterを行います。<br>
	 *
	 */
	public void setDate_from(String date_from) {
		this.date_from = date_from;
	}

	/**
	 * PortalIDのgetterを行います。<br>
	 *
	 */
	public String getPortalId() {
		// Returns null until setPortalId is called.
		return portalId;
	}

	/**
	 * PortalIDのsetterを行います。<br>
	 *
	 */
	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	/**
	 * 有効期間(終了)のgetterを行います。<br>
	 *
	 */
	public String getDate_to() {
		return date_to;
	}

	/**
	 * 有効期間(終了)のsetterを行います。<br>
	 *
	 */
	public void setDate_to(String date_to) {
		this.date_to = date_to;
	}

}
