/*
 * Reads stay rows for one office, service date, make count and user. A row must have a COL_007
 * value, be valid at the current time and not be deleted, and results are sorted by COL_007. Nulls
 * in COL_010 to COL_033 come back as 0. Four string setters supply the keys, which
 * queryParamBuilder binds in where-clause order; a key left unset binds null and matches no row.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;

/**
 * T_CARE_INSU_BILL_03_STAY抽出クエリ
 * 
 */
public class SelectT_CARE_INSU_BILL_03_STAY2colImpl extends AppsQuery {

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
		query.append("   CAREOFFICE_ID,");
		query.append("   SERVICE_DATE,");
		query.append("   MAKE_COUNT,");
		query.append("   USER_ID,");
		// COL_008, COL_009 and COL_010 are each selected twice, once under a CARESERVICE_ alias
		// and once under their own name. The alias copies are not coalesced, so CARESERVICE_POINT
		// can be null where COL_010 reads 0.
		query.append("   COL_008 as CARESERVICE_KBN_CD,");
		query.append("   COL_009 as CARESERVICE_COL_CD,");
		query.append("   COL_010 as CARESERVICE_POINT,");
		query.append("   COL_001 COL_001,");
		query.append("   COL_002 COL_002,");
		query.append("   COL_003 COL_003,");
		query.append("   COL_004 COL_004,");
		query.append("   COL_005 COL_005,");
		query.append("   COL_006 COL_006,");
		query.append("   COL_007 COL_007,");
		query.append("   COL_008 COL_008,");
		query.append("   COL_009 COL_009,");
		// Every column from COL_010 to COL_033 defaults to 0 when null; COL_001 to COL_009 are
		// returned as stored.
		query.append("   coalesce(COL_010, 0) COL_010,");
		query.append("   coalesce(COL_011, 0) COL_011,");
		query.append("   coalesce(COL_012, 0) COL_012,");
		query.append("   coalesce(COL_013, 0) COL_013,");
		query.append("   coalesce(COL_014, 0) COL_014,");
		query.append("   coalesce(COL_015, 0) COL_015,");
		query.append("   coalesce(COL_016, 0) COL_016,");
		query.append("   coalesce(COL_017, 0) COL_017,");
		query.append("   coalesce(COL_018, 0) COL_018,");
		query.append("   coalesce(COL_019, 0) COL_019,");
		query.append("   coalesce(COL_020, 0) COL_020,");
		query.append("   coalesce(COL_021, 0) COL_021,");
		query.append("   coalesce(COL_022, 0) COL_022,");
		query.append("   coalesce(COL_023, 0) COL_023,");
		query.append("   coalesce(COL_024, 0) COL_024,");
		query.append("   coalesce(COL_025, 0) COL_025,");
		query.append("   coalesce(COL_026, 0) COL_026,");
		query.append("   coalesce(COL_027, 0) COL_027,");
		query.append("   coalesce(COL_028, 0) COL_028,");
		query.append("   coalesce(COL_029, 0) COL_029,");
		query.append("   coalesce(COL_030, 0) COL_030,");
		query.append("   coalesce(COL_031, 0) COL_031,");
		query.append("   coalesce(COL_032, 0) COL_032,");
		query.append("   coalesce(COL_033, 0) COL_033");
		query.append(" from");
		query.append("   T_CARE_INSU_BILL_03_STAY");
		query.append(" where");
		query.append("   CAREOFFICE_ID = ?");
		query.append("   and SERVICE_DATE = ?");
		query.append("   and MAKE_COUNT = ?");
		query.append("   and USER_ID = ?");
		// Rows without COL_007 are skipped, so every returned row has a value for the ascending
		// sort below.
		query.append("   and COL_007 is not null");
		// Only versions whose REC_FROM to REC_TO range contains the current time, as a
		// yyyymmddhh24miss string, are returned.
		query
				.append("   and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		query.append("   and DEL_ID_ADMIN is null");
		query.append("   and DEL_ID is null");
		query.append("   and DEL_DATE is null");
		query.append(" order by");
		// Rows that share a COL_007 value come back in no set order relative to each other.
		query.append("   COL_007 asc");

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
