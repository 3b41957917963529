/*
 * Sums four amount columns of the 08 detail table for one office, service month, billing count,
 * user and service-kind code, and can narrow the rows by the service-code master's
 * LIMIT_TARGET_FLAG. Call the setters before queryParamBuilder runs, because it reads parameter
 * and careOfficeInsurance to fill the five placeholders in the order queryStringBuilder writes
 * them.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（給付費向け）
 */
public class SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl extends AppsQuery {

	/** 制限有無指定に使用する定数：指定なし（すべてが制限対象、非制限対象が対象） */
	public static final int CONDITION_NONE = 0;
	/** 制限有無指定に使用する定数：対象 */
	public static final int CONDITION_TARGET = 1;
	/** 制限有無指定に使用する定数：非対象 */
	public static final int CONDITION_NON_TARGET = 2;

	private BillParameters parameter;
	private BillInfoUser careOfficeInsurance;

	/** 制限有無指定 */
	private int addFlagCondition;

	@Override
	/**
	 * プリペアドステートメントのプレースホルダーに指定したパラメータを 設定する
	 * @param stmt プリペアードステートメント
	 *
	 * @throws SQLException
	 */
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		// The binding order must follow the where clause: office, month pattern, billing count,
		// user, then service kind. A new placeholder needs its bind inserted at the matching
		// position.
		int paramIndex = 1;
		stmt.setString(paramIndex++, parameter.getCareOffice());
		// The trailing % makes the like match every SERVICE_DATE that begins with the given month
		// text.
		stmt.setString(paramIndex++, parameter.getCareServiceDate() + "%");
		stmt.setString(paramIndex++, careOfficeInsurance.getMake_count());
		stmt.setString(paramIndex++, parameter.getUserId());
		stmt.setString(paramIndex++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sql = new StringBuilder();
		sql.append(" select");
		sql.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,"); // 事業所ID
		sql.append(" T1.SERVICE_DATE as SERVICE_DATE,"); // サービス提供年月
		sql.append(" T1.MAKE_COUNT as MAKE_COUNT,"); // 請求回数
		sql.append(" T1.USER_ID as USER_ID,"); // 利用者ID
		sql.append(" T1.COL_007 as CARESERVICE_KBN_CD,"); // サービス種類コード（小項目）
		sql.append(" SUM(T1.COL_014) as AMOUNT1,");
		sql.append(" SUM(T1.COL_015) as AMOUNT2,");
		sql.append(" SUM(T1.COL_016) as AMOUNT3,");
		sql.append(" SUM(T1.COL_017) as AMOUNT4");
		sql.append(" from");
		sql.append(" T_CARE_INSU_BILL_08_DETAIL T1,");
		sql.append(" M_SERVICE_CD_CARE M1"); // サービスコードマスタ
		sql.append(" where");
		sql.append(" T1.CAREOFFICE_ID = ?");
		sql.append(" and T1.SERVICE_DATE like ?");
		sql.append(" and T1.MAKE_COUNT = ?");
		sql.append(" and T1.USER_ID = ?");
		sql.append(" and T1.COL_007 = ?");
		// Keeps only rows whose REC_FROM to REC_TO window covers the current database time.
		// Formatting the time as 14-digit text makes string order equal time order.
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T1.REC_FROM and T1.REC_TO");
		sql.append(" and T1.DEL_ID_ADMIN is null");
		sql.append(" and T1.DEL_ID is null");
		sql.append(" and T1.DEL_DATE is null");
		// サービスコードマスタと結合
		sql.append(" and T1.SERVICE_ID = M1.CARESERVICE_ID");
		// 加算対象有無がある場合はその有無を条件に追加
		if (addFlagCondition == CONDITION_TARGET) {
			// 対象
			sql.append(" and M1.LIMIT_TARGET_FLAG = 1");
		} else if (addFlagCondition == CONDITION_NON_TARGET) {
			// 非対象
			sql.append(" and M1.LIMIT_TARGET_FLAG = 0");
		}

		// Every non-aggregated select column is listed here, so each result row is one office,
		// month, count, user and kind combination.
		sql.append(" group by");
		sql.append(" T1.CAREOFFICE_ID,");
		sql.append(" T1.SERVICE_DATE,");
		sql.append(" T1.MAKE_COUNT,");
		sql.append(" T1.USER_ID,");
		sql.append(" T1.COL_007");
		return sql.toString();
	}

	public void setParameter(BillParameters p) {
		this.parameter = p;
	}

	public void setCareOfficeInsurance(BillInfoUser co) {
		this.careOfficeInsurance = co;
	}

	/**
	 * Values other than CONDITION_TARGET and CONDITION_NON_TARGET add no flag filter. The unset
	 * default 0 equals CONDITION_NONE.
	 */
	public void setAddFlagCondition(int addFlagCondition) {
		this.addFlagCondition = addFlagCondition;
	}
}
