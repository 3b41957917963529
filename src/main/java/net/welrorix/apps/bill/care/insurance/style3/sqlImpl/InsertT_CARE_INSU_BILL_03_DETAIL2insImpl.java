package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 介護保険請求情報（明細）（T_CARE_INSU_BILL_03_DETAIL）に1件登録するクエリです。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_03_DETAIL2insImpl extends AppsQuery {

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

	/** サービス項目コード */
	private String careservice_col_cd;

	/** サービス単位数 */
	private String careservice_point;

	/** 様式番号 */
	private String col_001;

	/** 列002 */
	private String col_002;

	/** サービス提供年月 */
	private String col_003;

	/** 事業所番号 */
	private String col_004;

	/** 保険者番号 */
	private String col_005;

	/** 被保険者番号 */
	private String col_006;

	/** サービス種類コード */
	private String col_007;

	/** サービス項目コード */
	private String col_008;

	/** サービス単位数 */
	private String col_009;

	/** 回数 */
	private String col_010;

	/** 公費1回数 */
	private String col_011;

	/** 公費2回数 */
	private String col_012;

	/** 公費3回数 */
	private String col_013;

	/** サービス単位数合計 */
	private String col_014;

	/** 公費1対象単位数 */
	private String col_015;

	/** 公費2対象単位数 */
	private String col_016;

	/** 公費3対象単位数 */
	private String col_017;

	/** 摘要 */
	private String col_018;

	/** サービス独自フラグ */
	private String service_custom_flag;

	/** サービスID */
	private String service_id;

	/**
	 * Binds every field in exactly the order of the column list in queryStringBuilder. The two
	 * lists must be edited together, because a value bound one position off lands in the
	 * neighbouring column and may be accepted without any error.
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("update");
		/**
		 * パラメータ設定
		 */
		int cnt = 1;
		// JDBC parameter indexes start at 1. After the 27 fields below, cnt is 28, which is the
		// first index left for the footer values.
		stmt.setString(cnt++, careoffice_id);
		stmt.setString(cnt++, service_date);
		stmt.setString(cnt++, make_count);
		stmt.setString(cnt++, user_id);
		stmt.setString(cnt++, careservice_kbn_cd);
		stmt.setString(cnt++, careservice_col_cd);
		// Unit points, counts, totals and flags are all bound as text with setString, the same as
		// every other field in this statement.
		stmt.setString(cnt++, careservice_point);
		// col_001 to col_018 follow the seven key columns. By their labels, col_003, col_007,
		// col_008 and col_009 repeat service_date, careservice_kbn_cd, careservice_col_cd and
		// careservice_point. Each one is still bound from its own field, and nothing here copies
		// one into the other, so a caller has to set both copies.
		stmt.setString(cnt++, col_001);
		stmt.setString(cnt++, col_002);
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
		// service_custom_flag and service_id come after col_018 in both lists. The STAY query adds
		// parent_service_kbn_cd between them, so the two bind lists are not interchangeable.
		stmt.setString(cnt++, service_custom_flag);
		stmt.setString(cnt++, service_id);

		/**
		 * フッタ設定
		 */
		bindFooterValues(stmt, getFooterDefaultValues(1), cnt);

	}

	/**
	 * Builds an insert with 27 named columns and 27 placeholders, followed by whatever
	 * getItemSentence(1) and getItemBindSentence(1) append. Adding or removing a column means
	 * touching three places: this column list, the placeholder list, and the bind order in
	 * queryParamBuilder.
	 */
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" insert ");
		// The table name is read through getTableName, so a subclass can reuse this whole column
		// list against another table.
		str.append(" into ").append(getTableName());
		str.append("(");
		str.append(" CAREOFFICE_ID,");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" USER_ID,");
		str.append(" CARESERVICE_KBN_CD,");
		str.append(" CARESERVICE_COL_CD,");
		str.append(" CARESERVICE_POINT,");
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
		str.append(" SERVICE_CUSTOM_FLAG,");
		str.append(" SERVICE_ID,");
		// The last named column keeps its trailing comma, so the text appended here follows it
		// directly as the next column.
		str.append(getItemSentence(1));

		str.append(")");
		str.append(" values(");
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
		// Likewise the last placeholder keeps its comma. The placeholders added here must cover
		// every column added by getItemSentence(1), since the footer values are bound to them by
		// position starting at index 28.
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
	 * サービス項目コードを取得します。
	 * 
	 * @return サービス項目コード
	 */
	public String getCareservice_col_cd() {
		return careservice_col_cd;
	}

	/**
	 * サービス項目コードを設定します。
	 * 
	 * @param careservice_col_cd
	 *            サービス項目コード
	 */
	public void setCareservice_col_cd(String careservice_col_cd) {
		this.careservice_col_cd = careservice_col_cd;
	}

	/**
	 * サービス単位数を取得します。
	 * 
	 * @return サービス単位数
	 */
	public String getCareservice_point() {
		return careservice_point;
	}

	/**
	 * サービス単位数を設定します。
	 * 
	 * @param careservice_point
	 *            サービス単位数
	 */
	public void setCareservice_point(String careservice_point) {
		this.careservice_point = careservice_point;
	}

	/**
	 * 様式番号を取得します。
	 * 
	 * @return 様式番号
	 */
	public String getCol_001() {
		return col_001;
	}

	/**
	 * 様式番号を設定します。
	 * 
	 * @param col_001
	 *            様式番号
	 */
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}

	/**
	 * 列002を取得します。
	 * 
	 * @return 列002
	 */
	public String getCol_002() {
		return col_002;
	}

	/**
	 * 列002を設定します。
	 * 
	 * @param col_002
	 *            列002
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
	 * サービス種類コードを取得します。
	 * 
	 * @return サービス種類コード
	 */
	public String getCol_007() {
		return col_007;
	}

	/**
	 * サービス種類コードを設定します。
	 * 
	 * @param col_007
	 *            サービス種類コード
	 */
	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}

	/**
	 * サービス項目コードを取得します。
	 * 
	 * @return サービス項目コード
	 */
	public String getCol_008() {
		return col_008;
	}

	/**
	 * サービス項目コードを設定します。
	 * 
	 * @param col_008
	 *            サービス項目コード
	 */
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}

	/**
	 * サービス単位数を取得します。
	 * 
	 * @return サービス単位数
	 */
	public String getCol_009() {
		return col_009;
	}

	/**
	 * サービス単位数を設定します。
	 * 
	 * @param col_009
	 *            サービス単位数
	 */
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}

	/**
	 * 回数を取得します。
	 * 
	 * @return 回数
	 */
	public String getCol_010() {
		return col_010;
	}

	/**
	 * 回数を設定します。
	 * 
	 * @param col_010
	 *            回数
	 */
	public void setCol_010(String col_010) {
		this.col_010 = col_010;
	}

	/**
	 * 公費1回数を取得します。
	 * 
	 * @return 公費1回数
	 */
	public String getCol_011() {
		return col_011;
	}

	/**
	 * 公費1回数を設定します。
	 * 
	 * @param col_011
	 *            公費1回数
	 */
	public void setCol_011(String col_011) {
		this.col_011 = col_011;
	}

	/**
	 * 公費2回数を取得します。
	 * 
	 * @return 公費2回数
	 */
	public String getCol_012() {
		return col_012;
	}

	/**
	 * 公費2回数を設定します。
	 * 
	 * @param col_012
	 *            公費2回数
	 */
	public void setCol_012(String col_012) {
		this.col_012 = col_012;
	}

	/**
	 * 公費3回数を取得します。
	 * 
	 * @return 公費3回数
	 */
	public String getCol_013() {
		return col_013;
	}

	/**
	 * 公費3回数を設定します。
	 * 
	 * @param col_013
	 *            公費3回数
	 */
	public void setCol_013(String col_013) {
		this.col_013 = col_013;
	}

	/**
	 * サービス単位数合計を取得します。
	 * 
	 * @return サービス単位数合計
	 */
	public String getCol_014() {
		return col_014;
	}

	/**
	 * サービス単位数合計を設定します。
	 * 
	 * @param col_014
	 *            サービス単位数合計
	 */
	public void setCol_014(String col_014) {
		this.col_014 = col_014;
	}

	/**
	 * 公費1対象単位数を取得します。
	 * 
	 * @return 公費1対象単位数
	 */
	public String getCol_015() {
		return col_015;
	}

	/**
	 * 公費1対象単位数を設定します。
	 * 
	 * @param col_015
	 *            公費1対象単位数
	 */
	public void setCol_015(String col_015) {
		this.col_015 = col_015;
	}

	/**
	 * 公費2対象単位数を取得します。
	 * 
	 * @return 公費2対象単位数
	 */
	public String getCol_016() {
		return col_016;
	}

	/**
	 * 公費2対象単位数を設定します。
	 * 
	 * @param col_016
	 *            公費2対象単位数
	 */
	public void setCol_016(String col_016) {
		this.col_016 = col_016;
	}

	/**
	 * 公費3対象単位数を取得します。
	 * 
	 * @return 公費3対象単位数
	 */
	public String getCol_017() {
		return col_017;
	}

	/**
	 * 公費3対象単位数を設定します。
	 * 
	 * @param col_017
	 *            公費3対象単位数
	 */
	public void setCol_017(String col_017) {
		this.col_017 = col_017;
	}

	/**
	 * 摘要を取得します。
	 * 
	 * @return 摘要
	 */
	public String getCol_018() {
		return col_018;
	}

	/**
	 * 摘要を設定します。
	 * 
	 * @param col_018
	 *            摘要
	 */
	public void setCol_018(String col_018) {
		this.col_018 = col_018;
	}

	/**
	 * サービス独自フラグを取得します。
	 * 
	 * @return サービス独自フラグ
	 */
	public String getService_custom_flag() {
		return service_custom_flag;
	}

	/**
	 * サービス独自フラグを設定します。
	 * 
	 * @param service_custom_flag
	 *            サービス独自フラグ
	 */
	public void setService_custom_flag(String service_custom_flag) {
		this.service_custom_flag = service_custom_flag;
	}

	/**
	 * サービスIDを取得します。
	 * 
	 * @return サービスID
	 */
	public String getService_id() {
		return service_id;
	}

	/**
	 * サービスIDを設定します。
	 * 
	 * @param service_id
	 *            サービスID
	 */
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	/**
	 * 登録先の表名です。同じ列を持つ他の様式の表には、サブクラスがこれを替えます。
	 */
	protected String getTableName() {
		// The column list and bind order above assume this table. A table returned by a subclass
		// must have all 27 listed columns as well as the footer columns.
		return "T_CARE_INSU_BILL_03_DETAIL";
	}
}
