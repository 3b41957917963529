package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 緊急時施設療養情報（T_CARE_INSU_BILL_04_EMER）を1件登録する
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_04_EMER2insImpl extends AppsQuery {

	/** 事業所ID */
	private String careoffice_id;

	/** サービス提供年月 */
	private String service_date;

	/** 作成回数 */
	private String make_count;

	/** 利用者ID */
	private String user_id;

	/** サービス種類コード */
	private String careservice_kbn_cd;

	/** レコード番号 */
	private String rec_no;

	/** 種類コード */
	private String col_001;

	/** 種別 */
	private String col_002;

	/** サービス提供年月 */
	private String col_003;

	/** 事業所番号 */
	private String col_004;

	/** 保険者番号 */
	private String col_005;

	/** 被保険者番号 */
	private String col_006;

	/** レコード番号 */
	private String col_007;

	/** 緊急時傷病名１ */
	private String col_008;

	/** 緊急時傷病名２ */
	private String col_009;

	/** 緊急時傷病名３ */
	private String col_010;

	/** 緊急時治療開始年月日１ */
	private String col_011;

	/** 緊急時治療開始年月日２ */
	private String col_012;

	/** 緊急時治療開始年月日３ */
	private String col_013;

	/** 往診日数 */
	private String col_014;

	/** 往診医療機関名 */
	private String col_015;

	/** 通院日数 */
	private String col_016;

	/** 通院医療機関名 */
	private String col_017;

	/** 緊急時治療管理単位数 */
	private String col_018;

	/** 緊急時治療管理日数 */
	private String col_019;

	/** 緊急時治療管理小計 */
	private String col_020;

	/** 医療点数１ */
	private String col_021;

	/** 医療点数２ */
	private String col_022;

	/** 医療点数３ */
	private String col_023;

	/** 医療点数４ */
	private String col_024;

	/** 医療点数５ */
	private String col_025;

	/** 摘要1 */
	private String col_026;

	/** 摘要2 */
	private String col_027;

	/** 摘要3 */
	private String col_028;

	/** 摘要4 */
	private String col_029;

	/** 摘要5 */
	private String col_030;

	/** 摘要6 */
	private String col_031;

	/** 摘要7 */
	private String col_032;

	/** 摘要8 */
	private String col_033;

	/** 摘要9 */
	private String col_034;

	/** 摘要10 */
	private String col_035;

	/** 摘要11 */
	private String col_036;

	/** 摘要12 */
	private String col_037;

	/** 摘要13 */
	private String col_038;

	/** 摘要14 */
	private String col_039;

	/** 摘要15 */
	private String col_040;

	/** 摘要16 */
	private String col_041;

	/** 摘要17 */
	private String col_042;

	/** 摘要18 */
	private String col_043;

	/** 摘要19 */
	private String col_044;

	/** 摘要20 */
	private String col_045;

	/** 医療点数合計 */
	private String col_046;

	/** 第１公費対象点数 */
	private String expense1_point;

	/** 第２公費対象点数 */
	private String expense2_point;

	/** 第３公費対象点数 */
	private String expense3_point;

	/**
	 * Values are bound in exactly the order of the column list in queryStringBuilder: the six key
	 * values, COL_001 to COL_046, the three expense points, then the footer. If a field is added,
	 * removed or moved here without the same change there, every later value shifts into the wrong
	 * column, and a count mismatch makes the statement fail.
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		// The query type is set to "update" every time parameters are bound, so it does not depend
		// on any earlier setting.
		setQueryType("update");
		/**
		 * パラメータ設定
		 */
		int cnt = 1;
		// JDBC parameter indices start at 1, so cnt begins at 1 and moves on after each bind.
		// These six key values fill indices 1 to 6 and match CAREOFFICE_ID through REC_NO, which
		// leaves cnt at 7.
		stmt.setString(cnt++, careoffice_id);
		stmt.setString(cnt++, service_date);
		stmt.setString(cnt++, make_count);
		stmt.setString(cnt++, user_id);
		stmt.setString(cnt++, careservice_kbn_cd);
		stmt.setString(cnt++, rec_no);
		// COL_001 is bound at index 7 and COL_046 at index 52, so the index is the column number
		// plus six. For example, COL_020 is bound at 26.
		stmt.setString(cnt++, col_001);
		stmt.setString(cnt++, col_002);
		// service_date and col_003 are separate fields bound to separate columns. Nothing here
		// copies one into the other or checks that they agree, so each must be set on its own.
		stmt.setString(cnt++, col_003);
		stmt.setString(cnt++, col_004);
		stmt.setString(cnt++, col_005);
		stmt.setString(cnt++, col_006);
		// rec_no and col_007 are likewise independent. Each is bound from its own field, and
		// nothing here keeps them equal.
		stmt.setString(cnt++, col_007);
		stmt.setString(cnt++, col_008);
		stmt.setString(cnt++, col_009);
		stmt.setString(cnt++, col_010);
		stmt.setString(cnt++, col_011);
		// Day counts, unit counts and points (COL_014, COL_016, COL_018 to COL_025, COL_046 and
		// the expense points) are held and bound as strings. Nothing here parses, sums or
		// range-checks them.
		stmt.setString(cnt++, col_012);
		stmt.setString(cnt++, col_013);
		stmt.setString(cnt++, col_014);
		stmt.setString(cnt++, col_015);
		stmt.setString(cnt++, col_016);
		stmt.setString(cnt++, col_017);
		stmt.setString(cnt++, col_018);
		stmt.setString(cnt++, col_019);
		// The subtotal in COL_020 and the total in COL_046 are stored as given. This class does
		// not derive them from the units, days or individual points.
		stmt.setString(cnt++, col_020);
		stmt.setString(cnt++, col_021);
		stmt.setString(cnt++, col_022);
		stmt.setString(cnt++, col_023);
		stmt.setString(cnt++, col_024);
		stmt.setString(cnt++, col_025);
		stmt.setString(cnt++, col_026);
		stmt.setString(cnt++, col_027);
		stmt.setString(cnt++, col_028);
		stmt.setString(cnt++, col_029);
		stmt.setString(cnt++, col_030);
		stmt.setString(cnt++, col_031);
		stmt.setString(cnt++, col_032);
		stmt.setString(cnt++, col_033);
		stmt.setString(cnt++, col_034);
		stmt.setString(cnt++, col_035);
		stmt.setString(cnt++, col_036);
		stmt.setString(cnt++, col_037);
		stmt.setString(cnt++, col_038);
		stmt.setString(cnt++, col_039);
		stmt.setString(cnt++, col_040);
		stmt.setString(cnt++, col_041);
		stmt.setString(cnt++, col_042);
		stmt.setString(cnt++, col_043);
		stmt.setString(cnt++, col_044);
		stmt.setString(cnt++, col_045);
		stmt.setString(cnt++, col_046);
		// The three expense points take indices 53, 54 and 55.
		stmt.setString(cnt++, expense1_point);
		stmt.setString(cnt++, expense2_point);
		// After this call cnt is 56, the first index for the footer values. The footer values come
		// from getFooterDefaultValues(1), and queryStringBuilder passes the same argument 1 to
		// getItemSentence and getItemBindSentence. Changing one of the three without the others
		// breaks the match between footer columns, placeholders and bound values.
		stmt.setString(cnt++, expense3_point);

		/**
		 * フッタ設定
		 */
		bindFooterValues(stmt, getFooterDefaultValues(1), cnt);

	}

	/**
	 * Builds a single-row insert with 55 fixed columns and 55 placeholders, each followed by a
	 * comma, then the footer columns and their placeholders. The SQL text holds only placeholders
	 * and never field values; every value goes in through queryParamBuilder.
	 */
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" insert ");
		// The table name comes from getTableName, so a subclass for another table with the same
		// columns reuses this SQL and binding unchanged.
		str.append(" into ").append(getTableName());
		str.append("(");
		str.append(" CAREOFFICE_ID,");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" USER_ID,");
		str.append(" CARESERVICE_KBN_CD,");
		str.append(" REC_NO,");
		str.append(" COL_001,");
		str.append(" COL_002,");
		str.append(" COL_003,");
		str.append(" COL_004,");
		str.append(" COL_005,");
		str.append(" COL_006,");
		str.append(" COL_007,");
		str.append(" COL_008,");
		str.append(" COL_009,");
		str.append(" COL_010,");
		str.append(" COL_011,");
		str.append(" COL_012,");
		str.append(" COL_013,");
		str.append(" COL_014,");
		str.append(" COL_015,");
		str.append(" COL_016,");
		str.append(" COL_017,");
		str.append(" COL_018,");
		str.append(" COL_019,");
		str.append(" COL_020,");
		str.append(" COL_021,");
		str.append(" COL_022,");
		str.append(" COL_023,");
		str.append(" COL_024,");
		str.append(" COL_025,");
		str.append(" COL_026,");
		str.append(" COL_027,");
		str.append(" COL_028,");
		str.append(" COL_029,");
		str.append(" COL_030,");
		str.append(" COL_031,");
		str.append(" COL_032,");
		str.append(" COL_033,");
		str.append(" COL_034,");
		str.append(" COL_035,");
		str.append(" COL_036,");
		str.append(" COL_037,");
		str.append(" COL_038,");
		str.append(" COL_039,");
		str.append(" COL_040,");
		str.append(" COL_041,");
		str.append(" COL_042,");
		str.append(" COL_043,");
		str.append(" COL_044,");
		str.append(" COL_045,");
		str.append(" COL_046,");
		str.append(" EXPENSE1_POINT,");
		str.append(" EXPENSE2_POINT,");
		// The trailing comma after EXPENSE3_POINT is kept because getItemSentence(1) follows
		// straight after it and supplies the rest of the column list.
		str.append(" EXPENSE3_POINT,");
		// This must use the same argument as getItemBindSentence(1) below and
		// getFooterDefaultValues(1) in queryParamBuilder, so that the footer columns, their
		// placeholders and their values line up.
		str.append(getItemSentence(1));

		str.append(")");
		str.append(" values(");
		// There is one placeholder line for each fixed column, 55 in all, in the same order as the
		// column list above.
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		// This is the 55th placeholder. Its trailing comma leads into the footer placeholders from
		// getItemBindSentence(1).
		str.append(" ?,");
		str.append(getItemBindSentence(1));
		str.append(" )");
		return str.toString();
	}

	/**
	 * 事業所IDを取得します。
	 * 
	 * @return 事業所ID
	 */
	public String getCareoffice_id() {
		return careoffice_id;
	}

	/**
	 * 事業所IDを設定します。
	 * 
	 * @param careoffice_id
	 *            事業所ID
	 */
	public void setCareoffice_id(String careoffice_id) {
		// Setters only store the value; nothing is checked until the insert is bound and run. A
		// field that is never set is passed to setString as null.
		this.careoffice_id = careoffice_id;
	}

	/**
	 * サービス提供年月を取得します。
	 * 
	 * @return サービス提供年月
	 */
	public String getService_date() {
		return service_date;
	}

	/**
	 * サービス提供年月を設定します。
	 * 
	 * @param service_date
	 *            サービス提供年月
	 */
	public void setService_date(String service_date) {
		this.service_date = service_date;
	}

	/**
	 * 作成回数を取得します。
	 * 
	 * @return 作成回数
	 */
	public String getMake_count() {
		return make_count;
	}

	/**
	 * 作成回数を設定します。
	 * 
	 * @param make_count
	 *            作成回数
	 */
	public void setMake_count(String make_count) {
		this.make_count = make_count;
	}

	/**
	 * 利用者IDを取得します。
	 * 
	 * @return 利用者ID
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * 利用者IDを設定します。
	 * 
	 * @param user_id
	 *            利用者ID
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * サービス種類コードを取得します。
	 * 
	 * @return サービス種類コード
	 */
	public String getCareservice_kbn_cd() {
		return careservice_kbn_cd;
	}

	/**
	 * サービス種類コードを設定します。
	 * 
	 * @param careservice_kbn_cd
	 *            サービス種類コード
	 */
	public void setCareservice_kbn_cd(String careservice_kbn_cd) {
		this.careservice_kbn_cd = careservice_kbn_cd;
	}

	/**
	 * レコード番号を取得します。
	 * 
	 * @return レコード番号
	 */
	public String getRec_no() {
		return rec_no;
	}

	/**
	 * レコード番号を設定します。
	 * 
	 * @param rec_no
	 *            レコード番号
	 */
	public void setRec_no(String rec_no) {
		this.rec_no = rec_no;
	}

	/**
	 * 種類コードを取得します。
	 * 
	 * @return 種類コード
	 */
	public String getCol_001() {
		return col_001;
	}

	/**
	 * 種類コードを設定します。
	 * 
	 * @param col_001
	 *            種類コード
	 */
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}

	/**
	 * 種別を取得します。
	 * 
	 * @return 種別
	 */
	public String getCol_002() {
		return col_002;
	}

	/**
	 * 種別を設定します。
	 * 
	 * @param col_002
	 *            種別
	 */
	public void setCol_002(String col_002) {
		this.col_002 = col_002;
	}

	/**
	 * サービス提供年月を取得します。
	 * 
	 * @return サービス提供年月
	 */
	public String getCol_003() {
		return col_003;
	}

	/**
	 * サービス提供年月を設定します。
	 * 
	 * @param col_003
	 *            サービス提供年月
	 */
	public void setCol_003(String col_003) {
		this.col_003 = col_003;
	}

	/**
	 * 事業所番号を取得します。
	 * 
	 * @return 事業所番号
	 */
	public String getCol_004() {
		return col_004;
	}

	/**
	 * 事業所番号を設定します。
	 * 
	 * @param col_004
	 *            事業所番号
	 */
	public void setCol_004(String col_004) {
		this.col_004 = col_004;
	}

	/**
	 * 保険者番号を取得します。
	 * 
	 * @return 保険者番号
	 */
	public String getCol_005() {
		return col_005;
	}

	/**
	 * 保険者番号を設定します。
	 * 
	 * @param col_005
	 *            保険者番号
	 */
	public void setCol_005(String col_005) {
		this.col_005 = col_005;
	}

	/**
	 * 被保険者番号を取得します。
	 * 
	 * @return 被保険者番号
	 */
	public String getCol_006() {
		return col_006;
	}

	/**
	 * 被保険者番号を設定します。
	 * 
	 * @param col_006
	 *            被保険者番号
	 */
	public void setCol_006(String col_006) {
		this.col_006 = col_006;
	}

	/**
	 * レコード番号を取得します。
	 * 
	 * @return レコード番号
	 */
	public String getCol_007() {
		return col_007;
	}

	/**
	 * レコード番号を設定します。
	 * 
	 * @param col_007
	 *            レコード番号
	 */
	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}

	/**
	 * 緊急時傷病名１を取得します。
	 * 
	 * @return 緊急時傷病名１
	 */
	public String getCol_008() {
		return col_008;
	}

	/**
	 * 緊急時傷病名１を設定します。
	 * 
	 * @param col_008
	 *            緊急時傷病名１
	 */
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}

	/**
	 * 緊急時傷病名２を取得します。
	 * 
	 * @return 緊急時傷病名２
	 */
	public String getCol_009() {
		return col_009;
	}

	/**
	 * 緊急時傷病名２を設定します。
	 * 
	 * @param col_009
	 *            緊急時傷病名２
	 */
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}

	/**
	 * 緊急時傷病名３を取得します。
	 * 
	 * @return 緊急時傷病名３
	 */
	public String getCol_010() {
		return col_010;
	}

	/**
	 * 緊急時傷病名３を設定します。
	 * 
	 * @param col_010
	 *            緊急時傷病名３
	 */
	public void setCol_010(String col_010) {
		this.col_010 = col_010;
	}

	/**
	 * 緊急時治療開始年月日１を取得します。
	 * 
	 * @return 緊急時治療開始年月日１
	 */
	public String getCol_011() {
		return col_011;
	}

	/**
	 * 緊急時治療開始年月日１を設定します。
	 * 
	 * @param col_011
	 *            緊急時治療開始年月日１
	 */
	public void setCol_011(String col_011) {
		this.col_011 = col_011;
	}

	/**
	 * 緊急時治療開始年月日２を取得します。
	 * 
	 * @return 緊急時治療開始年月日２
	 */
	public String getCol_012() {
		return col_012;
	}

	/**
	 * 緊急時治療開始年月日２を設定します。
	 * 
	 * @param col_012
	 *            緊急時治療開始年月日２
	 */
	public void setCol_012(String col_012) {
		this.col_012 = col_012;
	}

	/**
	 * 緊急時治療開始年月日３を取得します。
	 * 
	 * @return 緊急時治療開始年月日３
	 */
	public String getCol_013() {
		return col_013;
	}

	/**
	 * 緊急時治療開始年月日３を設定します。
	 * 
	 * @param col_013
	 *            緊急時治療開始年月日３
	 */
	public void setCol_013(String col_013) {
		this.col_013 = col_013;
	}

	/**
	 * 往診日数を取得します。
	 * 
	 * @return 往診日数
	 */
	public String getCol_014() {
		return col_014;
	}

	/**
	 * 往診日数を設定します。
	 * 
	 * @param col_014
	 *            往診日数
	 */
	public void setCol_014(String col_014) {
		this.col_014 = col_014;
	}

	/**
	 * 往診医療機関名を取得します。
	 * 
	 * @return 往診医療機関名
	 */
	public String getCol_015() {
		return col_015;
	}

	/**
	 * 往診医療機関名を設定します。
	 * 
	 * @param col_015
	 *            往診医療機関名
	 */
	public void setCol_015(String col_015) {
		this.col_015 = col_015;
	}

	/**
	 * 通院日数を取得します。
	 * 
	 * @return 通院日数
	 */
	public String getCol_016() {
		return col_016;
	}

	/**
	 * 通院日数を設定します。
	 * 
	 * @param col_016
	 *            通院日数
	 */
	public void setCol_016(String col_016) {
		this.col_016 = col_016;
	}

	/**
	 * 通院医療機関名を取得します。
	 * 
	 * @return 通院医療機関名
	 */
	public String getCol_017() {
		return col_017;
	}

	/**
	 * 通院医療機関名を設定します。
	 * 
	 * @param col_017
	 *            通院医療機関名
	 */
	public void setCol_017(String col_017) {
		this.col_017 = col_017;
	}

	/**
	 * 緊急時治療管理単位数を取得します。
	 * 
	 * @return 緊急時治療管理単位数
	 */
	public String getCol_018() {
		return col_018;
	}

	/**
	 * 緊急時治療管理単位数を設定します。
	 * 
	 * @param col_018
	 *            緊急時治療管理単位数
	 */
	public void setCol_018(String col_018) {
		this.col_018 = col_018;
	}

	/**
	 * 緊急時治療管理日数を取得します。
	 * 
	 * @return 緊急時治療管理日数
	 */
	public String getCol_019() {
		return col_019;
	}

	/**
	 * 緊急時治療管理日数を設定します。
	 * 
	 * @param col_019
	 *            緊急時治療管理日数
	 */
	public void setCol_019(String col_019) {
		this.col_019 = col_019;
	}

	/**
	 * 緊急時治療管理小計を取得します。
	 * 
	 * @return 緊急時治療管理小計
	 */
	public String getCol_020() {
		return col_020;
	}

	/**
	 * 緊急時治療管理小計を設定します。
	 * 
	 * @param col_020
	 *            緊急時治療管理小計
	 */
	public void setCol_020(String col_020) {
		this.col_020 = col_020;
	}

	/**
	 * 医療点数１を取得します。
	 * 
	 * @return 医療点数１
	 */
	public String getCol_021() {
		return col_021;
	}

	/**
	 * 医療点数１を設定します。
	 * 
	 * @param col_021
	 *            医療点数１
	 */
	public void setCol_021(String col_021) {
		this.col_021 = col_021;
	}

	/**
	 * 医療点数２を取得します。
	 * 
	 * @return 医療点数２
	 */
	public String getCol_022() {
		return col_022;
	}

	/**
	 * 医療点数２を設定します。
	 * 
	 * @param col_022
	 *            医療点数２
	 */
	public void setCol_022(String col_022) {
		this.col_022 = col_022;
	}

	/**
	 * 医療点数３を取得します。
	 * 
	 * @return 医療点数３
	 */
	public String getCol_023() {
		return col_023;
	}

	/**
	 * 医療点数３を設定します。
	 * 
	 * @param col_023
	 *            医療点数３
	 */
	public void setCol_023(String col_023) {
		this.col_023 = col_023;
	}

	/**
	 * 医療点数４を取得します。
	 * 
	 * @return 医療点数４
	 */
	public String getCol_024() {
		return col_024;
	}

	/**
	 * 医療点数４を設定します。
	 * 
	 * @param col_024
	 *            医療点数４
	 */
	public void setCol_024(String col_024) {
		this.col_024 = col_024;
	}

	/**
	 * 医療点数５を取得します。
	 * 
	 * @return 医療点数５
	 */
	public String getCol_025() {
		return col_025;
	}

	/**
	 * 医療点数５を設定します。
	 * 
	 * @param col_025
	 *            医療点数５
	 */
	public void setCol_025(String col_025) {
		this.col_025 = col_025;
	}

	/**
	 * 摘要1を取得します。
	 * 
	 * @return 摘要1
	 */
	public String getCol_026() {
		return col_026;
	}

	/**
	 * 摘要1を設定します。
	 * 
	 * @param col_026
	 *            摘要1
	 */
	public void setCol_026(String col_026) {
		this.col_026 = col_026;
	}

	/**
	 * 摘要2を取得します。
	 * 
	 * @return 摘要2
	 */
	public String getCol_027() {
		return col_027;
	}

	/**
	 * 摘要2を設定します。
	 * 
	 * @param col_027
	 *            摘要2
	 */
	public void setCol_027(String col_027) {
		this.col_027 = col_027;
	}

	/**
	 * 摘要3を取得します。
	 * 
	 * @return 摘要3
	 */
	public String getCol_028() {
		return col_028;
	}

	/**
	 * 摘要3を設定します。
	 * 
	 * @param col_028
	 *            摘要3
	 */
	public void setCol_028(String col_028) {
		this.col_028 = col_028;
	}

	/**
	 * 摘要4を取得します。
	 * 
	 * @return 摘要4
	 */
	public String getCol_029() {
		return col_029;
	}

	/**
	 * 摘要4を設定します。
	 * 
	 * @param col_029
	 *            摘要4
	 */
	public void setCol_029(String col_029) {
		this.col_029 = col_029;
	}

	/**
	 * 摘要5を取得します。
	 * 
	 * @return 摘要5
	 */
	public String getCol_030() {
		return col_030;
	}

	/**
	 * 摘要5を設定します。
	 * 
	 * @param col_030
	 *            摘要5
	 */
	public void setCol_030(String col_030) {
		this.col_030 = col_030;
	}

	/**
	 * 摘要6を取得します。
	 * 
	 * @return 摘要6
	 */
	public String getCol_031() {
		return col_031;
	}

	/**
	 * 摘要6を設定します。
	 * 
	 * @param col_031
	 *            摘要6
	 */
	public void setCol_031(String col_031) {
		this.col_031 = col_031;
	}

	/**
	 * 摘要7を取得します。
	 * 
	 * @return 摘要7
	 */
	public String getCol_032() {
		return col_032;
	}

	/**
	 * 摘要7を設定します。
	 * 
	 * @param col_032
	 *            摘要7
	 */
	public void setCol_032(String col_032) {
		this.col_032 = col_032;
	}

	/**
	 * 摘要8を取得します。
	 * 
	 * @return 摘要8
	 */
	public String getCol_033() {
		return col_033;
	}

	/**
	 * 摘要8を設定します。
	 * 
	 * @param col_033
	 *            摘要8
	 */
	public void setCol_033(String col_033) {
		this.col_033 = col_033;
	}

	/**
	 * 摘要9を取得します。
	 * 
	 * @return 摘要9
	 */
	public String getCol_034() {
		return col_034;
	}

	/**
	 * 摘要9を設定します。
	 * 
	 * @param col_034
	 *            摘要9
	 */
	public void setCol_034(String col_034) {
		this.col_034 = col_034;
	}

	/**
	 * 摘要10を取得します。
	 * 
	 * @return 摘要10
	 */
	public String getCol_035() {
		return col_035;
	}

	/**
	 * 摘要10を設定します。
	 * 
	 * @param col_035
	 *            摘要10
	 */
	public void setCol_035(String col_035) {
		this.col_035 = col_035;
	}

	/**
	 * 摘要11を取得します。
	 * 
	 * @return 摘要11
	 */
	public String getCol_036() {
		return col_036;
	}

	/**
	 * 摘要11を設定します。
	 * 
	 * @param col_036
	 *            摘要11
	 */
	public void setCol_036(String col_036) {
		this.col_036 = col_036;
	}

	/**
	 * 摘要12を取得します。
	 * 
	 * @return 摘要12
	 */
	public String getCol_037() {
		return col_037;
	}

	/**
	 * 摘要12を設定します。
	 * 
	 * @param col_037
	 *            摘要12
	 */
	public void setCol_037(String col_037) {
		this.col_037 = col_037;
	}

	/**
	 * 摘要13を取得します。
	 * 
	 * @return 摘要13
	 */
	public String getCol_038() {
		return col_038;
	}

	/**
	 * 摘要13を設定します。
	 * 
	 * @param col_038
	 *            摘要13
	 */
	public void setCol_038(String col_038) {
		this.col_038 = col_038;
	}

	/**
	 * 摘要14を取得します。
	 * 
	 * @return 摘要14
	 */
	public String getCol_039() {
		return col_039;
	}

	/**
	 * 摘要14を設定します。
	 * 
	 * @param col_039
	 *            摘要14
	 */
	public void setCol_039(String col_039) {
		this.col_039 = col_039;
	}

	/**
	 * 摘要15を取得します。
	 * 
	 * @return 摘要15
	 */
	public String getCol_040() {
		return col_040;
	}

	/**
	 * 摘要15を設定します。
	 * 
	 * @param col_040
	 *            摘要15
	 */
	public void setCol_040(String col_040) {
		this.col_040 = col_040;
	}

	/**
	 * 摘要16を取得します。
	 * 
	 * @return 摘要16
	 */
	public String getCol_041() {
		return col_041;
	}

	/**
	 * 摘要16を設定します。
	 * 
	 * @param col_041
	 *            摘要16
	 */
	public void setCol_041(String col_041) {
		this.col_041 = col_041;
	}

	/**
	 * 摘要17を取得します。
	 * 
	 * @return 摘要17
	 */
	public String getCol_042() {
		return col_042;
	}

	/**
	 * 摘要17を設定します。
	 * 
	 * @param col_042
	 *            摘要17
	 */
	public void setCol_042(String col_042) {
		this.col_042 = col_042;
	}

	/**
	 * 摘要18を取得します。
	 * 
	 * @return 摘要18
	 */
	public String getCol_043() {
		return col_043;
	}

	/**
	 * 摘要18を設定します。
	 * 
	 * @param col_043
	 *            摘要18
	 */
	public void setCol_043(String col_043) {
		this.col_043 = col_043;
	}

	/**
	 * 摘要19を取得します。
	 * 
	 * @return 摘要19
	 */
	public String getCol_044() {
		return col_044;
	}

	/**
	 * 摘要19を設定します。
	 * 
	 * @param col_044
	 *            摘要19
	 */
	public void setCol_044(String col_044) {
		this.col_044 = col_044;
	}

	/**
	 * 摘要20を取得します。
	 * 
	 * @return 摘要20
	 */
	public String getCol_045() {
		return col_045;
	}

	/**
	 * 摘要20を設定します。
	 * 
	 * @param col_045
	 *            摘要20
	 */
	public void setCol_045(String col_045) {
		this.col_045 = col_045;
	}

	/**
	 * 医療点数合計を取得します。
	 * 
	 * @return 医療点数合計
	 */
	public String getCol_046() {
		return col_046;
	}

	/**
	 * 医療点数合計を設定します。
	 * 
	 * @param col_046
	 *            医療点数合計
	 */
	public void setCol_046(String col_046) {
		this.col_046 = col_046;
	}

	/**
	 * 第１公費対象点数を取得します。
	 * 
	 * @return 第１公費対象点数
	 */
	public String getExpense1_point() {
		return expense1_point;
	}

	/**
	 * 第１公費対象点数を設定します。
	 * 
	 * @param expense1_point
	 *            第１公費対象点数
	 */
	public void setExpense1_point(String expense1_point) {
		this.expense1_point = expense1_point;
	}

	/**
	 * 第２公費対象点数を取得します。
	 * 
	 * @return 第２公費対象点数
	 */
	public String getExpense2_point() {
		return expense2_point;
	}

	/**
	 * 第２公費対象点数を設定します。
	 * 
	 * @param expense2_point
	 *            第２公費対象点数
	 */
	public void setExpense2_point(String expense2_point) {
		this.expense2_point = expense2_point;
	}

	/**
	 * 第３公費対象点数を取得します。
	 * 
	 * @return 第３公費対象点数
	 */
	public String getExpense3_point() {
		return expense3_point;
	}

	/**
	 * 第３公費対象点数を設定します。
	 * 
	 * @param expense3_point
	 *            第３公費対象点数
	 */
	public void setExpense3_point(String expense3_point) {
		this.expense3_point = expense3_point;
	}

	/**
	 * 登録先の表名です。同じ列を持つ他の様式の表には、サブクラスがこれを替えます。
	 */
	protected String getTableName() {
		// Subclasses override this to write the same columns into a different table. The column
		// list and bind order stay with this class.
		return "T_CARE_INSU_BILL_04_EMER";
	}
}
