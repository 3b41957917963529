/*
 * Sums four amount columns of bill detail rows for one office, service month, make count, user and
 * service category code. Only rows that are valid at the current time and not deleted are counted,
 * and the service master's limit-target flag can further narrow them. The setters fill the state
 * that queryParamBuilder binds and that queryStringBuilder reads. parameter and
 * careOfficeInsurance must be set before binding, or the getter calls throw NullPointerException.
 * The five bind calls follow the order of the five where-clause placeholders.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * T_CARE_INSU_BILL_03_DETAIL,M_SERVICE_CD_CARE collectクエリ<br>
 * 
 */
public class SelectT_CARE_INSU_BILL_03_DETAIL2collectImpl extends AppsQuery {

	/**
	 * 抽出条件【限度対象フラグ】：制限なし
	 */
	public final static int CONDITION_NONE = 0;

	/**
	 * 抽出条件【限度対象フラグ】：限度対象
	 */
	public final static int CONDITION_TARGET = 1;

	/**
	 * 抽出条件【限度対象フラグ】：非限度対象
	 */
	public final static int CONDITION_NON_TARGET = 2;

	/**
	 * 外部入力パラメータ
	 */
	private BillParameters parameter;

	/**
	 * 介護事業所向け保険請求情報
	 */
	private BillInfoUser careOfficeInsurance;

	/**
	 * 抽出スキーマによる付加条件フラグ<br>
	 * <ul>
	 * <li>CONDITION_NONE：なし</li>
	 * <li>CONDITION_TARGET：限度対象</li>
	 * <li>CONDITION_NON_TARGET：非限度対象</li>
	 * </ul>
	 */
	private int addFlagCondition;

	/**
	 * 接続済みのPreparedStatementに検索キー値を設定するメソッド<br>
	 * 
	 * @param ps PreparedStatement
	 */
	protected void queryParamBuilder(PreparedStatement ps)
			throws SQLException {

		setQueryType("query");

		int ptn = 1;

		// 事業所
		ps.setString(ptn++, parameter.getCareOffice());
		// サービス提供年月
		ps.setString(ptn++, parameter.getCareServiceDate() + "%");
		// 作成回数
		ps.setString(ptn++, careOfficeInsurance.getMake_count());
		// 利用者
		ps.setString(ptn++, parameter.getUserId());
		// サービス区分コード
		ps.setString(ptn++, parameter.getCareServiceKbn());

	}

	/**
	 * クエリ文字列を返すメソッド
	 * 
	 * @return クエリ文字列
	 */
	protected String queryStringBuilder() {

		StringBuilder query = new StringBuilder();

		query.append(" select");
		query.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		query.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		query.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		query.append(" T1.USER_ID as USER_ID,");
		query.append(" T1.COL_007 as CARESERVICE_KBN_CD,");
		query.append(" SUM(T1.COL_014) as AMOUNT1,");
		query.append(" SUM(T1.COL_015) as AMOUNT2,");
		query.append(" SUM(T1.COL_016) as AMOUNT3,");
		query.append(" SUM(T1.COL_017) as AMOUNT4");
		query.append(" from");
		query.append(" T_CARE_INSU_BILL_03_DETAIL T1,");
		query.append(" M_SERVICE_CD_CARE M1");
		query.append(" where");
		query.append(" T1.CAREOFFICE_ID = ?");
		query.append(" and T1.SERVICE_DATE like ?");
		query.append(" and T1.MAKE_COUNT = ?");
		query.append(" and T1.USER_ID = ?");
		query.append(" and T1.COL_007 = ?");
		// Keeps only rows whose REC_FROM to REC_TO window contains the current time, written as a
		// 14-character yyyymmddhh24miss string.
		query
				.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T1.REC_FROM and T1.REC_TO");
		query.append(" and T1.DEL_ID_ADMIN is null");
		query.append(" and T1.DEL_ID is null");
		query.append(" and T1.DEL_DATE is null");
		// This is an inner join to the service master, so detail rows with no matching master row
		// are dropped even when no flag filter is added.
		query.append(" and T1.SERVICE_ID = M1.CARESERVICE_ID");

		// 付加条件
		if (addFlagCondition == CONDITION_TARGET) {
			query.append(" and M1.LIMIT_TARGET_FLAG = 1");
		} else if (addFlagCondition == CONDITION_NON_TARGET) {
			query.append(" and M1.LIMIT_TARGET_FLAG = 0");
		}

		// Every key except SERVICE_DATE is fixed by equality above. The result therefore has one
		// row per distinct SERVICE_DATE matched by the LIKE, with the four amounts summed.
		query.append(" group by");
		query.append(" T1.CAREOFFICE_ID,");
		query.append(" T1.SERVICE_DATE,");
		query.append(" T1.MAKE_COUNT,");
		query.append(" T1.USER_ID,");
		query.append(" T1.COL_007");

		return query.toString();

	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}

	/**
	 * Any value other than CONDITION_TARGET or CONDITION_NON_TARGET, including the default 0, adds
	 * no flag filter.
	 */
	public void setAddFlagCondition(int addFlagCondition) {
		this.addFlagCondition = addFlagCondition;
	}

}
