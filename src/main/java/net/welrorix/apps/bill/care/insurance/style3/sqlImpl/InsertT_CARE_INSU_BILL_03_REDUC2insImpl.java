package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * Builds one insert into T_CARE_INSU_BILL_03_REDUC. Seventeen named columns come first, then the
 * shared footer columns from getItemSentence(1). The statement text and the bind order must always
 * move together.
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_03_REDUC2insImpl extends AppsQuery {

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

	/** 保険分割金額 */
	private String col_001;

	/** ⑨食費等請求額 */
	private String col_002;

	/** ⑨-1食費等請求額_国保連送信分 */
	private String col_003;

	/** 都道府県別補足給付 */
	private String col_004;

	/** 地域区分補足給付 */
	private String col_005;

	/** 補足給付A負担額 */
	private String col_006;

	/** 補足給付B負担額 */
	private String col_007;

	/** 補足給付の負担額 */
	private String col_008;

	/** ⑫総合事業利用料 */
	private String col_009;

	/** ⑭その他（予備項目） */
	private String col_010;

	/** ⑭-1 生保・老保単独時利用料 */
	private String col_011;

	/** ⑭-2軽減等対象利用規 */
	private String col_012;

	/**
	 * Binds the seventeen values in the same order as the column list in queryStringBuilder. The
	 * footer binds start at the next index, 18. All values are bound as strings, so a null field
	 * becomes a SQL NULL.
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		// The type is set to "update" although the statement is an insert. The base class decides
		// how to run the statement from this value.
		setQueryType("update");
		/**
		 * パラメータ設定
		 */
		int cnt = 1;
		stmt.setString(cnt++, careoffice_id);
		stmt.setString(cnt++, service_date);
		stmt.setString(cnt++, make_count);
		stmt.setString(cnt++, user_id);
		stmt.setString(cnt++, careservice_kbn_cd);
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

		/**
		 * フッタ設定
		 */
		bindFooterValues(stmt, getFooterDefaultValues(1), cnt);

	}

	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" insert ");
		str.append(" into T_CARE_INSU_BILL_03_REDUC");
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
		// The fixed list ends with a comma. The footer fragment is expected to supply the
		// remaining columns without a leading comma.
		str.append(getItemSentence(1));

		str.append(")");
		// Each " ?," lines up one to one with a column above. Adding a column means adding a
		// placeholder here and a setString call in the same position.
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
		// Must use the same variant as getItemSentence(1) so that the footer placeholders match
		// the footer columns.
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
	 * 保険分割金額を取得します。
	 * 
	 * @return 保険分割金額
	 */
	public String getCol_001() {
		return col_001;
	}

	/**
	 * 保険分割金額を設定します。
	 * 
	 * @param col_001
	 *            保険分割金額
	 */
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}

	/**
	 * ⑨食費等請求額を取得します。
	 * 
	 * @return ⑨食費等請求額
	 */
	public String getCol_002() {
		return col_002;
	}

	/**
	 * ⑨食費等請求額を設定します。
	 * 
	 * @param col_002
	 *            ⑨食費等請求額
	 */
	public void setCol_002(String col_002) {
		this.col_002 = col_002;
	}

	/**
	 * ⑨-1食費等請求額_国保連送信分を取得します。
	 * 
	 * @return ⑨-1食費等請求額_国保連送信分
	 */
	public String getCol_003() {
		return col_003;
	}

	/**
	 * ⑨-1食費等請求額_国保連送信分を設定します。
	 * 
	 * @param col_003
	 *            ⑨-1食費等請求額_国保連送信分
	 */
	public void setCol_003(String col_003) {
		this.col_003 = col_003;
	}

	/**
	 * 都道府県別補足給付を取得します。
	 * 
	 * @return 都道府県別補足給付
	 */
	public String getCol_004() {
		return col_004;
	}

	/**
	 * 都道府県別補足給付を設定します。
	 * 
	 * @param col_004
	 *            都道府県別補足給付
	 */
	public void setCol_004(String col_004) {
		this.col_004 = col_004;
	}

	/**
	 * 地域区分補足給付を取得します。
	 * 
	 * @return 地域区分補足給付
	 */
	public String getCol_005() {
		return col_005;
	}

	/**
	 * 地域区分補足給付を設定します。
	 * 
	 * @param col_005
	 *            地域区分補足給付
	 */
	public void setCol_005(String col_005) {
		this.col_005 = col_005;
	}

	/**
	 * 補足給付A負担額を取得します。
	 * 
	 * @return 補足給付A負担額
	 */
	public String getCol_006() {
		return col_006;
	}

	/**
	 * 補足給付A負担額を設定します。
	 * 
	 * @param col_006
	 *            補足給付A負担額
	 */
	public void setCol_006(String col_006) {
		this.col_006 = col_006;
	}

	/**
	 * 補足給付B負担額を取得します。
	 * 
	 * @return 補足給付B負担額
	 */
	public String getCol_007() {
		return col_007;
	}

	/**
	 * 補足給付B負担額を設定します。
	 * 
	 * @param col_007
	 *            補足給付B負担額
	 */
	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}

	/**
	 * 補足給付の負担額を取得します。
	 * 
	 * @return 補足給付の負担額
	 */
	public String getCol_008() {
		return col_008;
	}

	/**
	 * 補足給付の負担額を設定します。
	 * 
	 * @param col_008
	 *            補足給付の負担額
	 */
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}

	/**
	 * ⑫総合事業利用料を取得します。
	 * 
	 * @return ⑫総合事業利用料
	 */
	public String getCol_009() {
		return col_009;
	}

	/**
	 * ⑫総合事業利用料を設定します。
	 * 
	 * @param col_009
	 *            ⑫総合事業利用料
	 */
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}

	/**
	 * ⑭その他（予備項目）を取得します。
	 * 
	 * @return ⑭その他（予備項目）
	 */
	public String getCol_010() {
		return col_010;
	}

	/**
	 * ⑭その他（予備項目）を設定します。
	 * 
	 * @param col_010
	 *            ⑭その他（予備項目）
	 */
	public void setCol_010(String col_010) {
		this.col_010 = col_010;
	}

	/**
	 * ⑭-1 生保・老保単独時利用料を取得します。
	 * 
	 * @return ⑭-1 生保・老保単独時利用料
	 */
	public String getCol_011() {
		return col_011;
	}

	/**
	 * ⑭-1 生保・老保単独時利用料を設定します。
	 * 
	 * @param col_011
	 *            ⑭-1 生保・老保単独時利用料
	 */
	public void setCol_011(String col_011) {
		this.col_011 = col_011;
	}

	/**
	 * ⑭-2軽減等対象利用規を取得します。
	 * 
	 * @return ⑭-2軽減等対象利用規
	 */
	public String getCol_012() {
		return col_012;
	}

	/**
	 * ⑭-2軽減等対象利用規を設定します。
	 * 
	 * @param col_012
	 *            ⑭-2軽減等対象利用規
	 */
	public void setCol_012(String col_012) {
		this.col_012 = col_012;
	}

}
