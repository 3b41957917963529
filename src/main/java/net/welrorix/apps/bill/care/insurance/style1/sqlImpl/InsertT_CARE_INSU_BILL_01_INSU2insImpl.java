package net.welrorix.apps.bill.care.insurance.style1.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * 保険別集計表（T_CARE_INSU_BILL_01_INSU）に1件登録するクエリです。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_01_INSU2insImpl extends AppsQuery {

	/** 事業所ID */
	private String careofficeId;

	/** サービス提供年月 */
	private String serviceDate;

	/** 作成回数 */
	private String makeCount;

	/** 利用者ID */
	private String user_id;

	/** 保険区分コード */
	private String insuranceCd;

	/** 公費番号 */
	private String expenseNo;

	/** 様式番号 */
	private String col001;

	/** サービス提供年月 */
	private String col002;

	/** 事業所番号 */
	private String col003;

	/** 列004 */
	private String col004;

	/** 列005 */
	private String col005;

	/** 列006 */
	private String col006;

	/** 件数 */
	private String col007;

	/** 単位数 */
	private String col008;

	/** 費用合計 */
	private String col009;

	/** 列010 */
	private String col010;

	/** 列011 */
	private String col011;

	/** 列012 */
	private String col012;

	/** 列013 */
	private String col013;

	/** 列014 */
	private String col014;

	/** 列015 */
	private String col015;

	/** 列016 */
	private String col016;

	/** 列017 */
	private String col017;

	/** 列018 */
	private String col018;

	/**
	 * The binding order must match the column order in queryStringBuilder: six key columns, then
	 * COL_001 to COL_018. That makes 24 parameters, and the footer values start at index 25.
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("update");
		/**
		 * パラメータ設定
		 */
		int cnt = 1;
		// cnt starts at 1 because JDBC parameter indexes are 1-based.
		stmt.setString(cnt++, careofficeId);
		stmt.setString(cnt++, serviceDate);
		stmt.setString(cnt++, makeCount);
		stmt.setString(cnt++, user_id);
		// insuranceCd is bound to the INSU_KBN_CD column; the field name and the column name
		// differ.
		stmt.setString(cnt++, insuranceCd);
		stmt.setString(cnt++, expenseNo);
		stmt.setString(cnt++, col001);
		stmt.setString(cnt++, col002);
		stmt.setString(cnt++, col003);
		stmt.setString(cnt++, col004);
		stmt.setString(cnt++, col005);
		stmt.setString(cnt++, col006);
		stmt.setString(cnt++, col007);
		stmt.setString(cnt++, col008);
		stmt.setString(cnt++, col009);
		stmt.setString(cnt++, col010);
		stmt.setString(cnt++, col011);
		stmt.setString(cnt++, col012);
		stmt.setString(cnt++, col013);
		stmt.setString(cnt++, col014);
		stmt.setString(cnt++, col015);
		stmt.setString(cnt++, col016);
		stmt.setString(cnt++, col017);
		// After this line cnt is 25, which is the first index passed to bindFooterValues.
		stmt.setString(cnt++, col018);

		/**
		 * フッタ設定
		 */
		bindFooterValues(stmt, getFooterDefaultValues(1), cnt);

	}

	/**
	 * The column list and the placeholder list must stay the same length and in the same order as
	 * queryParamBuilder binds them. Each has 24 entries here, followed by the footer parts, built
	 * with the same argument 1 as getFooterDefaultValues(1).
	 */
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" insert ");
		// The table name is fixed here. The style 3 query reads it from getTableName instead.
		str.append(" into T_CARE_INSU_BILL_01_INSU");
		str.append("(");
		str.append(" CAREOFFICE_ID,");
		str.append(" SERVICE_DATE,");
		str.append(" MAKE_COUNT,");
		str.append(" USER_ID,");
		str.append(" INSU_KBN_CD,");
		str.append(" EXPENSE_NO,");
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
		// COL_018 keeps its trailing comma, so the text from getItemSentence(1) must begin with a
		// column name.
		str.append(" COL_018,");
		str.append(getItemSentence(1));

		str.append(")");
		str.append(" values(");
		// There are 24 placeholders, one for each setString call in queryParamBuilder. A column
		// added to the list needs a placeholder and a binding in the same position.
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
	public String getCareofficeId() {
		return careofficeId;
	}

	/**
	 * 事業所IDを設定します。
	 * 
	 * @param careofficeId
	 *            事業所ID
	 */
	public void setCareofficeId(String careofficeId) {
		this.careofficeId = careofficeId;
	}

	/**
	 * サービス提供年月を取得します。
	 * 
	 * @return サービス提供年月
	 */
	public String getServiceDate() {
		return serviceDate;
	}

	/**
	 * サービス提供年月を設定します。
	 * 
	 * @param serviceDate
	 *            サービス提供年月
	 */
	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	/**
	 * 作成回数を取得します。
	 * 
	 * @return 作成回数
	 */
	public String getMakeCount() {
		return makeCount;
	}

	/**
	 * 作成回数を設定します。
	 * 
	 * @param makeCount
	 *            作成回数
	 */
	public void setMakeCount(String makeCount) {
		this.makeCount = makeCount;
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
	 * 保険区分コードを取得します。
	 * 
	 * @return 保険区分コード
	 */
	public String getInsuranceCd() {
		return insuranceCd;
	}

	/**
	 * 保険区分コードを設定します。
	 * 
	 * @param insuranceCd
	 *            保険区分コード
	 */
	public void setInsuranceCd(String insuranceCd) {
		this.insuranceCd = insuranceCd;
	}

	/**
	 * 公費番号を取得します。
	 * 
	 * @return 公費番号
	 */
	public String getExpenseNo() {
		return expenseNo;
	}

	/**
	 * 公費番号を設定します。
	 * 
	 * @param expenseNo
	 *            公費番号
	 */
	public void setExpenseNo(String expenseNo) {
		this.expenseNo = expenseNo;
	}

	/**
	 * 様式番号を取得します。
	 * 
	 * @return 様式番号
	 */
	public String getCol001() {
		return col001;
	}

	/**
	 * 様式番号を設定します。
	 * 
	 * @param col001
	 *            様式番号
	 */
	public void setCol001(String col001) {
		this.col001 = col001;
	}

	/**
	 * サービス提供年月を取得します。
	 * 
	 * @return サービス提供年月
	 */
	public String getCol002() {
		return col002;
	}

	/**
	 * サービス提供年月を設定します。
	 * 
	 * @param col002
	 *            サービス提供年月
	 */
	public void setCol002(String col002) {
		// COL_002 is a separate column from SERVICE_DATE. Setting serviceDate does not fill
		// col002, and the reverse is also true.
		this.col002 = col002;
	}

	/**
	 * 事業所番号を取得します。
	 * 
	 * @return 事業所番号
	 */
	public String getCol003() {
		return col003;
	}

	/**
	 * 事業所番号を設定します。
	 * 
	 * @param col003
	 *            事業所番号
	 */
	public void setCol003(String col003) {
		this.col003 = col003;
	}

	/**
	 * 列004を取得します。
	 * 
	 * @return 列004
	 */
	public String getCol004() {
		return col004;
	}

	/**
	 * 列004を設定します。
	 * 
	 * @param col004
	 *            列004
	 */
	public void setCol004(String col004) {
		this.col004 = col004;
	}

	/**
	 * 列005を取得します。
	 * 
	 * @return 列005
	 */
	public String getCol005() {
		return col005;
	}

	/**
	 * 列005を設定します。
	 * 
	 * @param col005
	 *            列005
	 */
	public void setCol005(String col005) {
		this.col005 = col005;
	}

	/**
	 * 列006を取得します。
	 * 
	 * @return 列006
	 */
	public String getCol006() {
		return col006;
	}

	/**
	 * 列006を設定します。
	 * 
	 * @param col006
	 *            列006
	 */
	public void setCol006(String col006) {
		this.col006 = col006;
	}

	/**
	 * 件数を取得します。
	 * 
	 * @return 件数
	 */
	public String getCol007() {
		return col007;
	}

	/**
	 * 件数を設定します。
	 * 
	 * @param col007
	 *            件数
	 */
	public void setCol007(String col007) {
		this.col007 = col007;
	}

	/**
	 * 単位数を取得します。
	 * 
	 * @return 単位数
	 */
	public String getCol008() {
		return col008;
	}

	/**
	 * 単位数を設定します。
	 * 
	 * @param col008
	 *            単位数
	 */
	public void setCol008(String col008) {
		this.col008 = col008;
	}

	/**
	 * 費用合計を取得します。
	 * 
	 * @return 費用合計
	 */
	public String getCol009() {
		return col009;
	}

	/**
	 * 費用合計を設定します。
	 * 
	 * @param col009
	 *            費用合計
	 */
	public void setCol009(String col009) {
		this.col009 = col009;
	}

	/**
	 * 列010を取得します。
	 * 
	 * @return 列010
	 */
	public String getCol010() {
		return col010;
	}

	/**
	 * 列010を設定します。
	 * 
	 * @param col010
	 *            列010
	 */
	public void setCol010(String col010) {
		this.col010 = col010;
	}

	/**
	 * 列011を取得します。
	 * 
	 * @return 列011
	 */
	public String getCol011() {
		return col011;
	}

	/**
	 * 列011を設定します。
	 * 
	 * @param col011
	 *            列011
	 */
	public void setCol011(String col011) {
		this.col011 = col011;
	}

	/**
	 * 列012を取得します。
	 * 
	 * @return 列012
	 */
	public String getCol012() {
		return col012;
	}

	/**
	 * 列012を設定します。
	 * 
	 * @param col012
	 *            列012
	 */
	public void setCol012(String col012) {
		this.col012 = col012;
	}

	/**
	 * 列013を取得します。
	 * 
	 * @return 列013
	 */
	public String getCol013() {
		return col013;
	}

	/**
	 * 列013を設定します。
	 * 
	 * @param col013
	 *            列013
	 */
	public void setCol013(String col013) {
		this.col013 = col013;
	}

	/**
	 * 列014を取得します。
	 * 
	 * @return 列014
	 */
	public String getCol014() {
		return col014;
	}

	/**
	 * 列014を設定します。
	 * 
	 * @param col014
	 *            列014
	 */
	public void setCol014(String col014) {
		this.col014 = col014;
	}

	/**
	 * 列015を取得します。
	 * 
	 * @return 列015
	 */
	public String getCol015() {
		return col015;
	}

	/**
	 * 列015を設定します。
	 * 
	 * @param col015
	 *            列015
	 */
	public void setCol015(String col015) {
		this.col015 = col015;
	}

	/**
	 * 列016を取得します。
	 * 
	 * @return 列016
	 */
	public String getCol016() {
		return col016;
	}

	/**
	 * 列016を設定します。
	 * 
	 * @param col016
	 *            列016
	 */
	public void setCol016(String col016) {
		this.col016 = col016;
	}

	/**
	 * 列017を取得します。
	 * 
	 * @return 列017
	 */
	public String getCol017() {
		return col017;
	}

	/**
	 * 列017を設定します。
	 * 
	 * @param col017
	 *            列017
	 */
	public void setCol017(String col017) {
		this.col017 = col017;
	}

	/**
	 * 列018を取得します。
	 * 
	 * @return 列018
	 */
	public String getCol018() {
		return col018;
	}

	/**
	 * 列018を設定します。
	 * 
	 * @param col018
	 *            列018
	 */
	public void setCol018(String col018) {
		this.col018 = col018;
	}

}
