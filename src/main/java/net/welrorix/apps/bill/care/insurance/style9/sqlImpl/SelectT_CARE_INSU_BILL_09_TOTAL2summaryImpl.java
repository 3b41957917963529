/*
 * Builds a select that turns one row of T_CARE_INSU_BILL_09_BASE into a summary record with fixed
 * literal columns, null placeholders, copied unit and cost columns, and pairwise sums.
 * queryStringBuilder writes SQL with five placeholders that match one row by office, service
 * month, make count, user and service kind. queryParamBuilder fills those placeholders in the same
 * order, from parameter and careOfficeInsurance. Both setters must therefore be called before the
 * query runs; if either field is still null, binding throws a NullPointerException.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

//●明細書　集計情報生成



/**
 *【明細書】処理
 */
public class SelectT_CARE_INSU_BILL_09_TOTAL2summaryImpl extends AppsQuery {

	// 処理条件
	private BillParameters parameter;

	// 請求事業所・保険者番号
	private BillInfoUser careOfficeInsurance;



	/**
	 * Binds the five key values in the exact order of the where clause built in
	 * queryStringBuilder; moving one line here without moving its SQL condition would match the
	 * wrong column.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		setQueryType("query");

		// JDBC parameter indexes start at 1, and each setString advances index so the five values
		// land on positions 1 to 5.
		int index = 1;

		// 事業所ID指定
		ps.setString(index++, parameter.getCareOffice());
		// サービス提供年月指定。
		ps.setString(index++, parameter.getCareServiceDate());
		// 作成回数
		ps.setString(index++, careOfficeInsurance.getMake_count());
		// ユーザＩＤ
		ps.setString(index++, parameter.getUserId());
		// サービス種類
		ps.setString(index++, parameter.getCareServiceKbn());

	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();

		// The first five columns return the matching key values, so a caller can tell which base
		// row each summary row came from.
		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");

		// 集計情報レコード生成
		// 文言
		sb.append(" '7194' as COL_001,");
		// Literal columns like this one and the line above give the same constant on every row,
		// whatever the base data holds.
		sb.append(" '10' as COL_002,");
		// サービス提供月
		sb.append(" T1.SERVICE_DATE as COL_003,");
		// 続紙
		sb.append(" null as COL_004,");
		// 事業所番号
		sb.append(" null as COL_005,");

		// グループ番号
		sb.append(" null as COL_006,");
		// サービス種類
		sb.append(" T1.CARESERVICE_KBN_CD as COL_007,");
		// 決定単位数
		sb.append(" null as COL_008,");
		// 訓練有りサービスの単位数
		sb.append(" null as COL_009,");
		// 訓練無サービスの単位数
		sb.append(" null as COL_010,");

		// その他のサービスの単位数
		sb.append(" null as COL_011,");
		// 合計
		sb.append(" null as COL_012,");
		// 日数
		sb.append(" null as COL_013,");
		// 請求合計(円)
		sb.append(" null as COL_014,");
		// 請求負担額合計(円)
		sb.append(" null as COL_015,");

		// 下位Noサービス単位数１
		sb.append(" T1.COL_034 as COL_016,");
		// 下位Noサービス単位数２
		sb.append(" T1.COL_035 as COL_017,");
		// 下位Noサービス単位数１
		sb.append(" T1.COL_039 as COL_018,");
		// 下位Noサービス単位数２
		sb.append(" T1.COL_040 as COL_019,");
		// 下位Noサービス単位数１
		sb.append(" T1.COL_041 as COL_020,");

		// 下位Noサービス単位数２
		sb.append(" T1.COL_045 as COL_021,");
		// 下位Noサービス単位数１
		sb.append(" T1.COL_046 as COL_022,");
		// 下位Noサービス単位数２
		sb.append(" T1.COL_047 as COL_023,");
		// 下位Noサービス単位数１
		sb.append(" T1.COL_051 as COL_024,");
		// 下位Noサービス単位数２
		sb.append(" T1.COL_052 as COL_025,");

		// 下位Noサービス単位数１
		sb.append(" T1.COL_053 as COL_026,");
		// 下位Noサービス決定単位数
		sb.append(" T1.INSU_MEDICAL_POINT as COL_027,");
		// 合計
		sb.append(" T1.COL_036 + T1.COL_037 as COL_028,");
		// 請求合計(円)
		sb.append(" T1.INSU_MEDICAL_USER_COST as COL_029,");
		// 下位Noサービス決定単位数
		sb.append(" T1.EXPENSE1_MEDICAL_POINT as COL_030,");

		// 合計
		sb.append(" T1.COL_042 + T1.COL_043 as COL_031,");
		// 請求合計(円)
		sb.append(" T1.EXPENSE1_MEDICAL_USER_COST as COL_032,");
		// 下位Noサービス決定単位数
		sb.append(" T1.EXPENSE2_MEDICAL_POINT as COL_033,");
		// 合計
		sb.append(" T1.COL_048 + T1.COL_049 as COL_034,");
		// 請求合計(円)
		sb.append(" T1.EXPENSE2_MEDICAL_USER_COST as COL_035,");

		// 下位Noサービス決定単位数
		sb.append(" T1.EXPENSE3_MEDICAL_POINT as COL_036,");
		// 合計
		sb.append(" T1.COL_054 + T1.COL_055 as COL_037,");
		// 請求合計(円)
		sb.append(" T1.EXPENSE3_MEDICAL_USER_COST as COL_038");


		// COL_028, COL_031, COL_034 and COL_037 above each add two base columns; in SQL a null on
		// either side makes the sum null, so 120 and 30 give 150 but null and 30 give null.
		sb.append(" from");
		sb.append(" T_CARE_INSU_BILL_09_BASE T1");

		// 作成条件
		sb.append(" where");
		// Every key column must match, so the result is empty when no base row exists for this
		// combination; all five tests are plain equality on string parameters.
		sb.append(" T1.CAREOFFICE_ID = ?");
		sb.append(" and T1.SERVICE_DATE = ?");
		sb.append(" and T1.MAKE_COUNT = ?");
		sb.append(" and T1.USER_ID = ?");
		sb.append(" and T1.CARESERVICE_KBN_CD = ?");


		// The string starts with a space and ends with the last condition, with no terminating
		// semicolon.
		return sb.toString();
	}

	/**
	 * Supplies office, service month, user and service kind for parameters 1, 2, 4 and 5.
	 */
	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * Supplies only the make count, bound as parameter 3.
	 */
	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}


}
