package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 介護保険請求情報（基本）（T_CARE_INSU_BILL_03_BASE）に1件登録するクエリです。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_03_BASE2insImpl extends AppsQuery {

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

	/** サービス種類コード */
	private String col_001;

	/** サービス項目コード */
	private String col_002;

	/** サービス提供年月 */
	private String col_003;

	/** 事業所番号 */
	private String col_004;

	/** 保険者番号 */
	private String col_005;

	/** 被保険者番号 */
	private String col_006;

	/** 公費1負担者番号 */
	private String col_007;

	/** 公費1受給者番号 */
	private String col_008;

	/** 公費2負担者番号 */
	private String col_009;

	/** 公費2受給者番号 */
	private String col_010;

	/** 公費3負担者番号 */
	private String col_011;

	/** 公費3受給者番号 */
	private String col_012;

	/** 生年月日 */
	private String col_013;

	/** 性別 */
	private String col_014;

	/** 要介護状態区分 */
	private String col_015;

	/** 列016 */
	private String col_016;

	/** 認定有効期間開始 */
	private String col_017;

	/** 認定有効期間終了 */
	private String col_018;

	/** 居宅支援事業所作成有無区分 */
	private String col_019;

	/** 居宅支援事業所番号 */
	private String col_020;

	/** 列021 */
	private String col_021;

	/** 列022 */
	private String col_022;

	/** 列023 */
	private String col_023;

	/** 外泊日付（From） */
	private String col_024;

	/** 外泊日付（To） */
	private String col_025;

	/** 列026 */
	private String col_026;

	/** 列027 */
	private String col_027;

	/** 列028 */
	private String col_028;

	/** 保険給付率 */
	private String col_029;

	/** 公費1給付率 */
	private String col_030;

	/** 公費2給付率 */
	private String col_031;

	/** 公費3給付率 */
	private String col_032;

	/** 保険分単位数 */
	private String col_033;

	/** 保険分請求額 */
	private String col_034;

	/** 保険分利用者負担額 */
	private String col_035;

	/** 列036 */
	private String col_036;

	/** 列037 */
	private String col_037;

	/** 列038 */
	private String col_038;

	/** 公費1単位数 */
	private String col_039;

	/** 公費1請求額 */
	private String col_040;

	/** 公費1利用者負担額 */
	private String col_041;

	/** 列042 */
	private String col_042;

	/** 列043 */
	private String col_043;

	/** 列044 */
	private String col_044;

	/** 公費2単位数 */
	private String col_045;

	/** 公費2請求額 */
	private String col_046;

	/** 公費2利用者負担額 */
	private String col_047;

	/** 列048 */
	private String col_048;

	/** 列049 */
	private String col_049;

	/** 列050 */
	private String col_050;

	/** 公費3単位数 */
	private String col_051;

	/** 公費3請求額 */
	private String col_052;

	/** 公費3利用者負担額 */
	private String col_053;

	/** 列054 */
	private String col_054;

	/** 列055 */
	private String col_055;

	/** 列056 */
	private String col_056;

	/**
	 * The binding order must match the column order in queryStringBuilder: five key columns, then
	 * COL_001 to COL_056. That makes 61 parameters, and the footer values start at index 62.
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("update");
		/**
		 * パラメータ設定
		 */
		int cnt = 1;
		// cnt starts at 1 because JDBC parameter indexes are 1-based.
		stmt.setString(cnt++, careoffice_id);
		stmt.setString(cnt++, service_date);
		stmt.setString(cnt++, make_count);
		stmt.setString(cnt++, user_id);
		// CARESERVICE_KBN_CD and COL_001 are both labelled as the service type code, but they are
		// separate columns and each is bound from its own field.
		stmt.setString(cnt++, careservice_kbn_cd);
		stmt.setString(cnt++, col_001);
		stmt.setString(cnt++, col_002);
		// COL_003 is bound from col_003, not from service_date, even though both hold the service
		// month.
		stmt.setString(cnt++, col_003);
		stmt.setString(cnt++, col_004);
		stmt.setString(cnt++, col_005);
		stmt.setString(cnt++, col_006);
		stmt.setString(cnt++, col_007);
		stmt.setString(cnt++, col_008);
		stmt.setString(cnt++, col_009);
		stmt.setString(cnt++, col_010);
		stmt.setString(cnt++, col_011);
		stmt.setString(cnt++, col_012);
		stmt.setString(cnt++, col_013);
		stmt.setString(cnt++, col_014);
		stmt.setString(cnt++, col_015);
		stmt.setString(cnt++, col_016);
		stmt.setString(cnt++, col_017);
		stmt.setString(cnt++, col_018);
		stmt.setString(cnt++, col_019);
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
		// Amounts, unit counts and rates are bound as strings like every other column. This class
		// does no numeric conversion.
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
		stmt.setString(cnt++, col_047);
		stmt.setString(cnt++, col_048);
		stmt.setString(cnt++, col_049);
		stmt.setString(cnt++, col_050);
		stmt.setString(cnt++, col_051);
		stmt.setString(cnt++, col_052);
		stmt.setString(cnt++, col_053);
		stmt.setString(cnt++, col_054);
		stmt.setString(cnt++, col_055);
		// After this line cnt is 62, which is the first index passed to bindFooterValues.
		stmt.setString(cnt++, col_056);

		/**
		 * フッタ設定
		 */
		bindFooterValues(stmt, getFooterDefaultValues(1), cnt);

	}

	/**
	 * The column list and the placeholder list each hold 61 entries, in the binding order of
	 * queryParamBuilder, and are followed by the footer parts for argument 1. A change to one list
	 * needs the same change to the other list and to the bindings.
	 */
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" insert ");
		// The table name comes from getTableName, so a subclass inserts the same 61 columns and
		// footer into its own table.
		str.append(" into ").append(getTableName());
		str.append("(");
		str.append(" CAREOFFICE_ID,");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" USER_ID,");
		str.append(" CARESERVICE_KBN_CD,");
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
		str.append(" COL_047,");
		str.append(" COL_048,");
		str.append(" COL_049,");
		str.append(" COL_050,");
		str.append(" COL_051,");
		str.append(" COL_052,");
		str.append(" COL_053,");
		str.append(" COL_054,");
		str.append(" COL_055,");
		// COL_056 keeps its trailing comma, so the text from getItemSentence(1) must begin with a
		// column name.
		str.append(" COL_056,");
		str.append(getItemSentence(1));

		str.append(")");
		str.append(" values(");
		// There are 61 placeholders, one for each setString call in queryParamBuilder.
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
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		str.append(" ?,");
		// The placeholders from getItemBindSentence(1) must equal in number the values bound from
		// getFooterDefaultValues(1).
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
	 * サービス種類コードを取得します。
	 * 
	 * @return サービス種類コード
	 */
	public String getCol_001() {
		return col_001;
	}

	/**
	 * サービス種類コードを設定します。
	 * 
	 * @param col_001
	 *            サービス種類コード
	 */
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}

	/**
	 * サービス項目コードを取得します。
	 * 
	 * @return サービス項目コード
	 */
	public String getCol_002() {
		return col_002;
	}

	/**
	 * サービス項目コードを設定します。
	 * 
	 * @param col_002
	 *            サービス項目コード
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
	 * 公費1負担者番号を取得します。
	 * 
	 * @return 公費1負担者番号
	 */
	public String getCol_007() {
		return col_007;
	}

	/**
	 * 公費1負担者番号を設定します。
	 * 
	 * @param col_007
	 *            公費1負担者番号
	 */
	public void setCol_007(String col_007) {
		// Public funds 1 to 3 each take a pair of columns: the payer number at 5 + 2n and the
		// recipient number at 6 + 2n. For example, fund 2 uses COL_009 and COL_010.
		this.col_007 = col_007;
	}

	/**
	 * 公費1受給者番号を取得します。
	 * 
	 * @return 公費1受給者番号
	 */
	public String getCol_008() {
		return col_008;
	}

	/**
	 * 公費1受給者番号を設定します。
	 * 
	 * @param col_008
	 *            公費1受給者番号
	 */
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}

	/**
	 * 公費2負担者番号を取得します。
	 * 
	 * @return 公費2負担者番号
	 */
	public String getCol_009() {
		return col_009;
	}

	/**
	 * 公費2負担者番号を設定します。
	 * 
	 * @param col_009
	 *            公費2負担者番号
	 */
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}

	/**
	 * 公費2受給者番号を取得します。
	 * 
	 * @return 公費2受給者番号
	 */
	public String getCol_010() {
		return col_010;
	}

	/**
	 * 公費2受給者番号を設定します。
	 * 
	 * @param col_010
	 *            公費2受給者番号
	 */
	public void setCol_010(String col_010) {
		this.col_010 = col_010;
	}

	/**
	 * 公費3負担者番号を取得します。
	 * 
	 * @return 公費3負担者番号
	 */
	public String getCol_011() {
		return col_011;
	}

	/**
	 * 公費3負担者番号を設定します。
	 * 
	 * @param col_011
	 *            公費3負担者番号
	 */
	public void setCol_011(String col_011) {
		this.col_011 = col_011;
	}

	/**
	 * 公費3受給者番号を取得します。
	 * 
	 * @return 公費3受給者番号
	 */
	public String getCol_012() {
		return col_012;
	}

	/**
	 * 公費3受給者番号を設定します。
	 * 
	 * @param col_012
	 *            公費3受給者番号
	 */
	public void setCol_012(String col_012) {
		this.col_012 = col_012;
	}

	/**
	 * 生年月日を取得します。
	 * 
	 * @return 生年月日
	 */
	public String getCol_013() {
		return col_013;
	}

	/**
	 * 生年月日を設定します。
	 * 
	 * @param col_013
	 *            生年月日
	 */
	public void setCol_013(String col_013) {
		this.col_013 = col_013;
	}

	/**
	 * 性別を取得します。
	 * 
	 * @return 性別
	 */
	public String getCol_014() {
		return col_014;
	}

	/**
	 * 性別を設定します。
	 * 
	 * @param col_014
	 *            性別
	 */
	public void setCol_014(String col_014) {
		this.col_014 = col_014;
	}

	/**
	 * 要介護状態区分を取得します。
	 * 
	 * @return 要介護状態区分
	 */
	public String getCol_015() {
		return col_015;
	}

	/**
	 * 要介護状態区分を設定します。
	 * 
	 * @param col_015
	 *            要介護状態区分
	 */
	public void setCol_015(String col_015) {
		this.col_015 = col_015;
	}

	/**
	 * 列016を取得します。
	 * 
	 * @return 列016
	 */
	public String getCol_016() {
		return col_016;
	}

	/**
	 * 列016を設定します。
	 * 
	 * @param col_016
	 *            列016
	 */
	public void setCol_016(String col_016) {
		this.col_016 = col_016;
	}

	/**
	 * 認定有効期間開始を取得します。
	 * 
	 * @return 認定有効期間開始
	 */
	public String getCol_017() {
		return col_017;
	}

	/**
	 * 認定有効期間開始を設定します。
	 * 
	 * @param col_017
	 *            認定有効期間開始
	 */
	public void setCol_017(String col_017) {
		this.col_017 = col_017;
	}

	/**
	 * 認定有効期間終了を取得します。
	 * 
	 * @return 認定有効期間終了
	 */
	public String getCol_018() {
		return col_018;
	}

	/**
	 * 認定有効期間終了を設定します。
	 * 
	 * @param col_018
	 *            認定有効期間終了
	 */
	public void setCol_018(String col_018) {
		this.col_018 = col_018;
	}

	/**
	 * 居宅支援事業所作成有無区分を取得します。
	 * 
	 * @return 居宅支援事業所作成有無区分
	 */
	public String getCol_019() {
		return col_019;
	}

	/**
	 * 居宅支援事業所作成有無区分を設定します。
	 * 
	 * @param col_019
	 *            居宅支援事業所作成有無区分
	 */
	public void setCol_019(String col_019) {
		this.col_019 = col_019;
	}

	/**
	 * 居宅支援事業所番号を取得します。
	 * 
	 * @return 居宅支援事業所番号
	 */
	public String getCol_020() {
		return col_020;
	}

	/**
	 * 居宅支援事業所番号を設定します。
	 * 
	 * @param col_020
	 *            居宅支援事業所番号
	 */
	public void setCol_020(String col_020) {
		this.col_020 = col_020;
	}

	/**
	 * 列021を取得します。
	 * 
	 * @return 列021
	 */
	public String getCol_021() {
		return col_021;
	}

	/**
	 * 列021を設定します。
	 * 
	 * @param col_021
	 *            列021
	 */
	public void setCol_021(String col_021) {
		this.col_021 = col_021;
	}

	/**
	 * 列022を取得します。
	 * 
	 * @return 列022
	 */
	public String getCol_022() {
		return col_022;
	}

	/**
	 * 列022を設定します。
	 * 
	 * @param col_022
	 *            列022
	 */
	public void setCol_022(String col_022) {
		this.col_022 = col_022;
	}

	/**
	 * 列023を取得します。
	 * 
	 * @return 列023
	 */
	public String getCol_023() {
		return col_023;
	}

	/**
	 * 列023を設定します。
	 * 
	 * @param col_023
	 *            列023
	 */
	public void setCol_023(String col_023) {
		this.col_023 = col_023;
	}

	/**
	 * 外泊日付（From）を取得します。
	 * 
	 * @return 外泊日付（From）
	 */
	public String getCol_024() {
		return col_024;
	}

	/**
	 * 外泊日付（From）を設定します。
	 * 
	 * @param col_024
	 *            外泊日付（From）
	 */
	public void setCol_024(String col_024) {
		// COL_024 and COL_025 form the start and end of one outing date range.
		this.col_024 = col_024;
	}

	/**
	 * 外泊日付（To）を取得します。
	 * 
	 * @return 外泊日付（To）
	 */
	public String getCol_025() {
		return col_025;
	}

	/**
	 * 外泊日付（To）を設定します。
	 * 
	 * @param col_025
	 *            外泊日付（To）
	 */
	public void setCol_025(String col_025) {
		this.col_025 = col_025;
	}

	/**
	 * 列026を取得します。
	 * 
	 * @return 列026
	 */
	public String getCol_026() {
		return col_026;
	}

	/**
	 * 列026を設定します。
	 * 
	 * @param col_026
	 *            列026
	 */
	public void setCol_026(String col_026) {
		this.col_026 = col_026;
	}

	/**
	 * 列027を取得します。
	 * 
	 * @return 列027
	 */
	public String getCol_027() {
		return col_027;
	}

	/**
	 * 列027を設定します。
	 * 
	 * @param col_027
	 *            列027
	 */
	public void setCol_027(String col_027) {
		this.col_027 = col_027;
	}

	/**
	 * 列028を取得します。
	 * 
	 * @return 列028
	 */
	public String getCol_028() {
		return col_028;
	}

	/**
	 * 列028を設定します。
	 * 
	 * @param col_028
	 *            列028
	 */
	public void setCol_028(String col_028) {
		this.col_028 = col_028;
	}

	/**
	 * 保険給付率を取得します。
	 * 
	 * @return 保険給付率
	 */
	public String getCol_029() {
		return col_029;
	}

	/**
	 * 保険給付率を設定します。
	 * 
	 * @param col_029
	 *            保険給付率
	 */
	public void setCol_029(String col_029) {
		// The benefit rates run from COL_029 for insurance to COL_030, COL_031 and COL_032 for
		// public funds 1, 2 and 3, so the rate for fund n is at 29 + n.
		this.col_029 = col_029;
	}

	/**
	 * 公費1給付率を取得します。
	 * 
	 * @return 公費1給付率
	 */
	public String getCol_030() {
		return col_030;
	}

	/**
	 * 公費1給付率を設定します。
	 * 
	 * @param col_030
	 *            公費1給付率
	 */
	public void setCol_030(String col_030) {
		this.col_030 = col_030;
	}

	/**
	 * 公費2給付率を取得します。
	 * 
	 * @return 公費2給付率
	 */
	public String getCol_031() {
		return col_031;
	}

	/**
	 * 公費2給付率を設定します。
	 * 
	 * @param col_031
	 *            公費2給付率
	 */
	public void setCol_031(String col_031) {
		this.col_031 = col_031;
	}

	/**
	 * 公費3給付率を取得します。
	 * 
	 * @return 公費3給付率
	 */
	public String getCol_032() {
		return col_032;
	}

	/**
	 * 公費3給付率を設定します。
	 * 
	 * @param col_032
	 *            公費3給付率
	 */
	public void setCol_032(String col_032) {
		this.col_032 = col_032;
	}

	/**
	 * 保険分単位数を取得します。
	 * 
	 * @return 保険分単位数
	 */
	public String getCol_033() {
		return col_033;
	}

	/**
	 * 保険分単位数を設定します。
	 * 
	 * @param col_033
	 *            保険分単位数
	 */
	public void setCol_033(String col_033) {
		// The amount blocks are six columns apart: units, claim and user burden at 33 + 6n, 34 +
		// 6n and 35 + 6n, where n = 0 for insurance. For example, fund 2 gives COL_045, COL_046
		// and COL_047. Three unnamed columns follow each block.
		this.col_033 = col_033;
	}

	/**
	 * 保険分請求額を取得します。
	 * 
	 * @return 保険分請求額
	 */
	public String getCol_034() {
		return col_034;
	}

	/**
	 * 保険分請求額を設定します。
	 * 
	 * @param col_034
	 *            保険分請求額
	 */
	public void setCol_034(String col_034) {
		this.col_034 = col_034;
	}

	/**
	 * 保険分利用者負担額を取得します。
	 * 
	 * @return 保険分利用者負担額
	 */
	public String getCol_035() {
		return col_035;
	}

	/**
	 * 保険分利用者負担額を設定します。
	 * 
	 * @param col_035
	 *            保険分利用者負担額
	 */
	public void setCol_035(String col_035) {
		this.col_035 = col_035;
	}

	/**
	 * 列036を取得します。
	 * 
	 * @return 列036
	 */
	public String getCol_036() {
		return col_036;
	}

	/**
	 * 列036を設定します。
	 * 
	 * @param col_036
	 *            列036
	 */
	public void setCol_036(String col_036) {
		this.col_036 = col_036;
	}

	/**
	 * 列037を取得します。
	 * 
	 * @return 列037
	 */
	public String getCol_037() {
		return col_037;
	}

	/**
	 * 列037を設定します。
	 * 
	 * @param col_037
	 *            列037
	 */
	public void setCol_037(String col_037) {
		this.col_037 = col_037;
	}

	/**
	 * 列038を取得します。
	 * 
	 * @return 列038
	 */
	public String getCol_038() {
		return col_038;
	}

	/**
	 * 列038を設定します。
	 * 
	 * @param col_038
	 *            列038
	 */
	public void setCol_038(String col_038) {
		this.col_038 = col_038;
	}

	/**
	 * 公費1単位数を取得します。
	 * 
	 * @return 公費1単位数
	 */
	public String getCol_039() {
		return col_039;
	}

	/**
	 * 公費1単位数を設定します。
	 * 
	 * @param col_039
	 *            公費1単位数
	 */
	public void setCol_039(String col_039) {
		this.col_039 = col_039;
	}

	/**
	 * 公費1請求額を取得します。
	 * 
	 * @return 公費1請求額
	 */
	public String getCol_040() {
		return col_040;
	}

	/**
	 * 公費1請求額を設定します。
	 * 
	 * @param col_040
	 *            公費1請求額
	 */
	public void setCol_040(String col_040) {
		this.col_040 = col_040;
	}

	/**
	 * 公費1利用者負担額を取得します。
	 * 
	 * @return 公費1利用者負担額
	 */
	public String getCol_041() {
		return col_041;
	}

	/**
	 * 公費1利用者負担額を設定します。
	 * 
	 * @param col_041
	 *            公費1利用者負担額
	 */
	public void setCol_041(String col_041) {
		this.col_041 = col_041;
	}

	/**
	 * 列042を取得します。
	 * 
	 * @return 列042
	 */
	public String getCol_042() {
		return col_042;
	}

	/**
	 * 列042を設定します。
	 * 
	 * @param col_042
	 *            列042
	 */
	public void setCol_042(String col_042) {
		this.col_042 = col_042;
	}

	/**
	 * 列043を取得します。
	 * 
	 * @return 列043
	 */
	public String getCol_043() {
		return col_043;
	}

	/**
	 * 列043を設定します。
	 * 
	 * @param col_043
	 *            列043
	 */
	public void setCol_043(String col_043) {
		this.col_043 = col_043;
	}

	/**
	 * 列044を取得します。
	 * 
	 * @return 列044
	 */
	public String getCol_044() {
		return col_044;
	}

	/**
	 * 列044を設定します。
	 * 
	 * @param col_044
	 *            列044
	 */
	public void setCol_044(String col_044) {
		this.col_044 = col_044;
	}

	/**
	 * 公費2単位数を取得します。
	 * 
	 * @return 公費2単位数
	 */
	public String getCol_045() {
		return col_045;
	}

	/**
	 * 公費2単位数を設定します。
	 * 
	 * @param col_045
	 *            公費2単位数
	 */
	public void setCol_045(String col_045) {
		this.col_045 = col_045;
	}

	/**
	 * 公費2請求額を取得します。
	 * 
	 * @return 公費2請求額
	 */
	public String getCol_046() {
		return col_046;
	}

	/**
	 * 公費2請求額を設定します。
	 * 
	 * @param col_046
	 *            公費2請求額
	 */
	public void setCol_046(String col_046) {
		this.col_046 = col_046;
	}

	/**
	 * 公費2利用者負担額を取得します。
	 * 
	 * @return 公費2利用者負担額
	 */
	public String getCol_047() {
		return col_047;
	}

	/**
	 * 公費2利用者負担額を設定します。
	 * 
	 * @param col_047
	 *            公費2利用者負担額
	 */
	public void setCol_047(String col_047) {
		this.col_047 = col_047;
	}

	/**
	 * 列048を取得します。
	 * 
	 * @return 列048
	 */
	public String getCol_048() {
		return col_048;
	}

	/**
	 * 列048を設定します。
	 * 
	 * @param col_048
	 *            列048
	 */
	public void setCol_048(String col_048) {
		this.col_048 = col_048;
	}

	/**
	 * 列049を取得します。
	 * 
	 * @return 列049
	 */
	public String getCol_049() {
		return col_049;
	}

	/**
	 * 列049を設定します。
	 * 
	 * @param col_049
	 *            列049
	 */
	public void setCol_049(String col_049) {
		this.col_049 = col_049;
	}

	/**
	 * 列050を取得します。
	 * 
	 * @return 列050
	 */
	public String getCol_050() {
		return col_050;
	}

	/**
	 * 列050を設定します。
	 * 
	 * @param col_050
	 *            列050
	 */
	public void setCol_050(String col_050) {
		this.col_050 = col_050;
	}

	/**
	 * 公費3単位数を取得します。
	 * 
	 * @return 公費3単位数
	 */
	public String getCol_051() {
		return col_051;
	}

	/**
	 * 公費3単位数を設定します。
	 * 
	 * @param col_051
	 *            公費3単位数
	 */
	public void setCol_051(String col_051) {
		this.col_051 = col_051;
	}

	/**
	 * 公費3請求額を取得します。
	 * 
	 * @return 公費3請求額
	 */
	public String getCol_052() {
		return col_052;
	}

	/**
	 * 公費3請求額を設定します。
	 * 
	 * @param col_052
	 *            公費3請求額
	 */
	public void setCol_052(String col_052) {
		this.col_052 = col_052;
	}

	/**
	 * 公費3利用者負担額を取得します。
	 * 
	 * @return 公費3利用者負担額
	 */
	public String getCol_053() {
		return col_053;
	}

	/**
	 * 公費3利用者負担額を設定します。
	 * 
	 * @param col_053
	 *            公費3利用者負担額
	 */
	public void setCol_053(String col_053) {
		this.col_053 = col_053;
	}

	/**
	 * 列054を取得します。
	 * 
	 * @return 列054
	 */
	public String getCol_054() {
		return col_054;
	}

	/**
	 * 列054を設定します。
	 * 
	 * @param col_054
	 *            列054
	 */
	public void setCol_054(String col_054) {
		this.col_054 = col_054;
	}

	/**
	 * 列055を取得します。
	 * 
	 * @return 列055
	 */
	public String getCol_055() {
		return col_055;
	}

	/**
	 * 列055を設定します。
	 * 
	 * @param col_055
	 *            列055
	 */
	public void setCol_055(String col_055) {
		this.col_055 = col_055;
	}

	/**
	 * 列056を取得します。
	 * 
	 * @return 列056
	 */
	public String getCol_056() {
		return col_056;
	}

	/**
	 * 列056を設定します。
	 * 
	 * @param col_056
	 *            列056
	 */
	public void setCol_056(String col_056) {
		this.col_056 = col_056;
	}

	/**
	 * 登録先の表名です。同じ列を持つ他の様式の表には、サブクラスがこれを替えます。
	 */
	protected String getTableName() {
		// This name is used only by queryStringBuilder. Any table a subclass returns must have all
		// the columns listed there.
		return "T_CARE_INSU_BILL_03_BASE";
	}
}
