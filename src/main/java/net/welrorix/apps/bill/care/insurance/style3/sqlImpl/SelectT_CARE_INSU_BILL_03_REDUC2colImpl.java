/*
 * Reads the reduction rows for one office, service date, make count and user that are valid at the
 * current time and not deleted. Nulls in COL_007 are replaced with '0' and nulls in COL_009 to
 * COL_011 with 0. Four plain string setters supply the keys, which queryParamBuilder binds in
 * where-clause order. A key left unset is bound as null, and an equality against null matches no
 * row.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * T_CARE_INSU_BILL_03_REDUC抽出クエリ
 * 
 */
public class SelectT_CARE_INSU_BILL_03_REDUC2colImpl extends AppsQuery {

	/**
	 * 外部入力パラメータ：介護支店・事業所コード
	 */
	private String careOffice;

	/**
	 * 外部入力パラメータ：サービス提供年月
	 */
	private String careServiceDate;

	/**
	 * 外部入力パラメータ：利用者ID
	 */
	private String careUser;

	/**
	 * 外部入力パラメータ：作成回数
	 */
	private String makeCount;

	/**
	 * 接続済みのPreparedStatementに検索キー値を設定するメソッド<br>
	 * 
	 * @param ps
	 *            PreparedStatement
	 */
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		setQueryType("query");

		int ptn = 1;

		// 支店・事業所ID
		ps.setString(ptn++, careOffice);
		// サービス提供年月
		ps.setString(ptn++, careServiceDate);
		// 作成回数
		ps.setString(ptn++, makeCount);
		// 利用者
		ps.setString(ptn++, careUser);

	}

	/**
	 * クエリ文字列を返すメソッド
	 * 
	 * @return クエリ文字列
	 */
	protected String queryStringBuilder() {

		StringBuilder query = new StringBuilder();

		query.append(" select");
		query.append("  CAREOFFICE_ID,");
		query.append("  SERVICE_DATE,");
		query.append("  MAKE_COUNT,");
		query.append("  USER_ID,");
		query.append("  CARESERVICE_KBN_CD,");
		query.append("  COL_001 COL_001,");
		query.append("  COL_002 COL_002,");
		query.append("  COL_003 COL_003,");
		query.append("  COL_004 COL_004,");
		query.append("  COL_005 COL_005,");
		query.append("  COL_006 COL_006,");
		// COL_007 falls back to the string '0', while COL_009 to COL_011 fall back to numeric 0;
		// the other columns may still come back null.
		query.append("  coalesce(COL_007, '0') COL_007,");
		query.append("  COL_008 COL_008,");
		query.append("  coalesce(COL_009, 0) COL_009,");
		query.append("  coalesce(COL_010, 0) COL_010,");
		query.append("  coalesce(COL_011, 0) COL_011,");
		query.append("  COL_012 COL_012");
		query.append(" from");
		query.append("   T_CARE_INSU_BILL_03_REDUC");
		query.append(" where");
		query.append("   CAREOFFICE_ID = ?");
		query.append("   and SERVICE_DATE = ?");
		query.append("   and MAKE_COUNT = ?");
		query.append("   and USER_ID = ?");
		query
				.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		query.append("   and DEL_ID_ADMIN is null");
		query.append("   and DEL_ID is null");
		query.append("   and DEL_DATE is null");

		return query.toString();

	}

	public void setCareOffice(String careOffice) {
		this.careOffice = careOffice;
	}

	public void setCareServiceDate(String careServiceDate) {
		this.careServiceDate = careServiceDate;
	}

	public void setCareUser(String careUser) {
		this.careUser = careUser;
	}

	public void setMakeCount(String makeCount) {
		this.makeCount = makeCount;
	}

}
