/*
 * Sums the amount columns COL_014 to COL_017 of T_CARE_INSU_BILL_09_DETAIL for one office, make
 * count, user and service category (COL_007), across every service date that starts with the given
 * value. It joins M_SERVICE_CD_CARE so that the limit-target flag can optionally narrow the rows.
 * addFlagCondition shapes the query text, and queryParamBuilder then binds five values in
 * placeholder order.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 利用者別・サービス区分別に明細の金額を集計取得します。
 */
public class SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl extends AppsQuery {

	//クエリー生成のための情報
	private BillParameters parameter;
	/** 請求書関連の事業所情報 */
	private BillInfoUser careOfficeInsurance;
	/** 限度額対象フラグへの検索条件*/
	private int addFlagCondition;

	/**
	 * 条件なし
	 */
	public static final int CONDITION_NONE = 0;

	/**
	 * 限度額対象サービス
	 */
	public static final int CONDITION_TARGET = 1;

	/**
	 * 限度額対象外サービス
	 */
	public static final int CONDITION_NON_TARGET = 2;

	@Override
	/**
	 * 3 クエリパラメータの作成
	 */
	protected void queryParamBuilder(PreparedStatement statement)
			throws SQLException {

		//クエリー種別の指定
		setQueryType("query");

		//連番
		int dbIndex = 1;
		//事業所ID指定
		statement.setString(dbIndex++, parameter.getCareOffice());
		//サービス提供日指定
		statement.setString(dbIndex++, parameter.getCareServiceDate() + "%");		//処理回数指定
		// This line binds the make count. The date bound just before it carries a trailing %, so
		// the LIKE condition matches every SERVICE_DATE that begins with the given value.
		statement.setString(dbIndex++, careOfficeInsurance.getMake_count());
		//利用者ID指定
		statement.setString(dbIndex++, parameter.getUserId());
		//サービス区分指定
		statement.setString(dbIndex++, parameter.getCareServiceKbn());

	}

	@Override
	/**
	 * 1 Impl格納クエリーの作成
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
		query.append(" T_CARE_INSU_BILL_09_DETAIL T1,");
		query.append(" M_SERVICE_CD_CARE M1");
		query.append(" where");
		query.append(" T1.CAREOFFICE_ID = ?");
		query.append(" and T1.SERVICE_DATE like ?");
		query.append(" and T1.MAKE_COUNT = ?");
		query.append(" and T1.USER_ID = ?");
		query.append(" and T1.COL_007 = ?");
		// A row counts only if the current database time, formatted as a 14-digit string, lies
		// between REC_FROM and REC_TO. The comparison is textual, so those columns must use the
		// same format.
		query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T1.REC_FROM and T1.REC_TO");
		query.append(" and T1.DEL_ID_ADMIN is null");
		query.append(" and T1.DEL_ID is null");
		query.append(" and T1.DEL_DATE is null");
		// The join applies on every call, so a detail row whose SERVICE_ID has no master entry is
		// left out even under CONDITION_NONE.
		query.append(" and T1.SERVICE_ID = M1.CARESERVICE_ID");
		//限度額対象
		if( addFlagCondition == SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl.CONDITION_TARGET) {
			// CONDITION_TARGET adds flag 1 and CONDITION_NON_TARGET adds flag 0. CONDITION_NONE,
			// or any other number, adds no flag condition at all.
			query.append(" and M1.LIMIT_TARGET_FLAG = 1");
		} else if( addFlagCondition == SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl.CONDITION_NON_TARGET) {
			query.append(" and M1.LIMIT_TARGET_FLAG = 0");
		}

		// SERVICE_DATE is part of the grouping, so if the prefix matches three distinct dates, the
		// query returns three sum rows rather than one total.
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
	 * If this setter is never called, the value stays 0 (CONDITION_NONE). It is read while the
	 * query text is built, so it must be set before queryStringBuilder runs.
	 */
	public void setAddFlagCondition(int addFlagCondition) {
		this.addFlagCondition = addFlagCondition;
	}
}
