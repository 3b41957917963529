/*
 * Builds and binds an INSERT ... SELECT that adds T_USER_BILL_SUBTOTAL rows for the short-stay
 * care details (SERVICE_KBN_CD '59') of one user, office, month and make count. Points are priced
 * at one each and paired with user and actual-expense costs from each style's
 * T_CARE_INSU_BILL_<style>_STAY table. getSelectPart aggregates T_USER_BILL_DETAIL_CARE into T10
 * and inner-joins the office-narrowing subquery T20, the union of per-style aggregates T30 and the
 * category master M10. It takes the medical deduction rate from M10. queryParamBuilder binds the ?
 * markers in the order they appear, using the inherited isTargetStyle for the style loop.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * 利用者単位請求明細（計算）特定入所者サービス(短期入所系)作成
 *
 */
public class InsertT_USER_BILL_SUBTOTAL2stayImpl extends InsertT_USER_BILL_DETAIL {


	/**
	 * 実行SQLに対してインデックスに従い値をバインドします。
	 * @param statement　実行SQL
	 * @throws SQLException
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement statement)
			throws SQLException {

		super.queryParamBuilder(statement);

		// Order mirrors the text: the four markers of the T10 subquery, then the narrowing
		// subquery's markers, then two per included style for the T30 branches that follow it.
		int targetIndex = 1;

		//サービス年月日
		statement.setString(targetIndex++, service_date);

		//事業所ID
		statement.setString(targetIndex++, org_id);

		//利用者ID
		statement.setString(targetIndex++, user_id);

		//作成回数
		statement.setString(targetIndex++, make_count);

		//事業所絞り込み部分のバインド
		targetIndex = bindNarrowCareofficePart(statement,targetIndex);

		// Must visit the same styles as the loop in getSelectPart, which also calls isTargetStyle,
		// or the bind count will not match the branch count.
		InsuranceStyle[] values = InsuranceStyle.values();
		for (InsuranceStyle insuranceStyle : values) {
			if (isTargetStyle(insuranceStyle) == false)
				continue;

			// 保険様式毎、2つずつバインド
			statement.setString(targetIndex++, service_date);
			statement.setString(targetIndex++, user_id);
		}

		return;
	}


	@Override
	protected String queryStringBuilder() {

		StringBuilder query = new StringBuilder();

		query.append(" insert into T_USER_BILL_SUBTOTAL (");
        query.append(" SERVICE_DATE,");
        query.append(" ORG_ID,");
        query.append(" USER_ID,");
        query.append(" MAKE_COUNT,");
        query.append(" DATA_KBN,");
        query.append(" PARENT_SERVICE_KBN_CD,");
        query.append(" SERVICE_KBN_CD,");
        query.append(" PARENT_SERVICE_KBN_NAME,");
        query.append(" POINT_KBN,");
        query.append(" POINT_TOTAL,");
        query.append(" POINT_RATE,");
        query.append(" OVER_POINT,");
        query.append(" COST_ALL,");
        query.append(" COST_USER,");
        query.append(" COST_EXPENSE,");
        query.append(" MEDICAL_DEDUCTION,");
        query.append(getItemSentence(1)); //項目列文字列
        query.append(" ) ");
		query.append(getSelectPart());

		return query.toString();
	}

	/**
	 * 取得データ部分SELECT構文を返します。
	 * @return　取得データ部分SELECT構文
	 */
	protected String getSelectPart() {

		StringBuilder query = new StringBuilder();
		query.append(" select");

		//固定情報部分取得
        query.append(" T10.SERVICE_DATE as SERVICE_DATE,");
        query.append(" T10.ORG_ID as ORG_ID,");
        query.append(" T10.USER_ID as USER_ID,");
        query.append(" T10.MAKE_COUNT as MAKE_COUNT,");
        query.append(" T10.DATA_KBN as DATA_KBN,");
        query.append(" T10.PARENT_SERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
        query.append(" T10.SERVICE_KBN_CD as SERVICE_KBN_CD,");
        query.append(" '【' || M10.KBN_NAME_RYAKU || '】' || '特定入所者サービス' as PARENT_SERVICE_KBN_NAME,");
        query.append(" T10.POINT_KBN as POINT_KBN,");
        query.append(" T10.POINT_TOTAL as POINT_TOTAL,");
        query.append(" 1.00 as POINT_RATE,"); //短期は1に固定
        query.append(" 0 as OVER_POINT,"); //短期は0に固定
        // Short stay is priced at 1.00 per point with no over-limit points, so COST_ALL equals
        // POINT_TOTAL.
        query.append(" T10.POINT_TOTAL as COST_ALL,"); //短期はPOINT_TOTAL固定
        query.append(" T30.COST_USER as COST_USER,");
        query.append(" T30.COST_EXPENSE as COST_EXPENSE,");
        // trunc drops the fraction: COST_USER 1234 and COST_EXPENSE 567 with a RESERVE_COL_6 of
        // 0.1 give 180.1, stored as 180.
        query.append(" trunc((T30.COST_USER + T30.COST_EXPENSE) * M10.RESERVE_COL_6) as MEDICAL_DEDUCTION,"); //ユーザ負担額と実費請求額を合計した値 × 医療控除率 から算出
		query.append(getFooterPart());

        query.append(" from");

        //短期入所系サービス
        query.append(" (");
        query.append(" select");
        query.append(" SERVICE_DATE,");
        query.append(" ORG_ID,");
        query.append(" USER_ID,");
        query.append(" MAKE_COUNT,");
        query.append(" DATA_KBN,");
        query.append(" PARENT_SERVICE_KBN_CD,");
        query.append(" SERVICE_KBN_CD,");
        query.append(" '2' as POINT_KBN,"); 	//単位区分
        query.append(" sum(POINT_TOTAL) as POINT_TOTAL"); 						//ポイント合計
        query.append(" from");
        query.append(" T_USER_BILL_DETAIL_CARE");
        query.append(" where");
        query.append(" SERVICE_DATE = ?");
        query.append(" and ORG_ID = ?");							//事業所ID単位で合算する
        query.append(" and USER_ID = ?");
        query.append(" and MAKE_COUNT = ?");
        query.append(" and SERVICE_KBN_CD = '59'");	//短期入所系のみ

        // Only the version valid now is read, meaning REC_FROM–REC_TO contains the current time as
        // yyyymmddhh24miss and no deletion mark is set. The T30 branches and M10 follow the same
        // rule.
        query.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
        query.append(" and DEL_ID_ADMIN is null");
        query.append(" and DEL_ID is null");
        query.append(" and DEL_DATE is null");

        // One T10 row per combination of these columns; its POINT_TOTAL is the sum of the detail
        // rows, e.g. 300 and 200 give 500, and POINT_KBN is fixed at '2'.
        query.append(" group by");
        query.append(" SERVICE_DATE,");
        query.append(" ORG_ID,");
        query.append(" USER_ID,");
        query.append(" MAKE_COUNT,");
        query.append(" DATA_KBN,");
        query.append(" PARENT_SERVICE_KBN_CD,");
        query.append(" SERVICE_KBN_CD");
        query.append(" ) T10");


		query.append(" inner join");
		query.append(" (");
		query.append(getNarrowCareofficePart());
		// Inner join on ORG_ID: T10 rows of an office absent from the narrowing subquery are
		// dropped. T20 also supplies CAREOFFICE_ID, MAKE_COUNT and STYLE for the T30 join.
		query.append(" ) T20 on");
		query.append(" T10.ORG_ID = T20.ORG_ID");

		//保険様式毎に請求情報取得
    	StringBuilder subSelectPart = new StringBuilder();

		InsuranceStyle[] values = InsuranceStyle.values();
		for (InsuranceStyle insuranceStyle : values) {
			if (isTargetStyle(insuranceStyle) == false)
				continue;

			// 保険様式毎、union 構文追加
			if (subSelectPart.length() > 0) {
				subSelectPart.append(" union");
			}

			subSelectPart.append(" select");
			subSelectPart.append(" CAREOFFICE_ID,");		//事業所ID
			subSelectPart.append(" SERVICE_DATE,");			//サービス年月日
			subSelectPart.append(" MAKE_COUNT,");			//作成回数
			subSelectPart.append(" USER_ID,");				//利用者ID
			subSelectPart.append(" PARENT_SERVICE_KBN_CD,");	//親サービス区分
			subSelectPart.append(" COL_008 as SERVICE_KBN_CD,");	//サービス区分
			subSelectPart.append(" sum(coalesce(COL_021,0)) as COST_USER,");			//利用者負担額
			// Each column is coalesced before adding, so a single null COL_027, COL_030 or COL_033
			// does not make the whole expense sum null.
			subSelectPart.append(" sum(coalesce(COL_027,0) + coalesce(COL_030,0) + coalesce(COL_033,0)) as COST_EXPENSE,");		//実費請求額
			subSelectPart.append("'"+ insuranceStyle.toString() +"' as STYLE");
			subSelectPart.append(" from");
			subSelectPart.append(" T_CARE_INSU_BILL_" + insuranceStyle.toString() + "_STAY");
			subSelectPart.append(" where");
			subSelectPart.append(" SERVICE_DATE = ?");		//サービス年月日
			subSelectPart.append(" and USER_ID = ?");
	        subSelectPart.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
	        subSelectPart.append(" and DEL_ID_ADMIN is null");
	        subSelectPart.append(" and DEL_ID is null");
	        subSelectPart.append(" and DEL_DATE is null");

	        //事業所とサービス区分ごとに合計を取る
	        subSelectPart.append(" group by");
			subSelectPart.append(" CAREOFFICE_ID,");
			subSelectPart.append(" SERVICE_DATE,");
			subSelectPart.append(" MAKE_COUNT,");
			subSelectPart.append(" USER_ID,");
			subSelectPart.append(" PARENT_SERVICE_KBN_CD,");
			subSelectPart.append(" COL_008");


		}

		//保険様式毎のSELECT句JOIN
		query.append(" inner join");
        query.append(" (");
		query.append(subSelectPart);
		query.append(" ) T30 on");

		// Office, make count and style come from T20, while date, user and both codes come from
		// T10. Because these are inner joins, a T10 row without cost data gets no subtotal row.
		query.append(" T20.CAREOFFICE_ID = T30.CAREOFFICE_ID");


		query.append(" and T10.SERVICE_DATE = T30.SERVICE_DATE");
		query.append(" and T20.MAKE_COUNT = T30.MAKE_COUNT");
		query.append(" and T10.USER_ID = T30.USER_ID");
		query.append(" and T10.PARENT_SERVICE_KBN_CD = T30.PARENT_SERVICE_KBN_CD");
		query.append(" and T10.SERVICE_KBN_CD = T30.SERVICE_KBN_CD");
		query.append(" and T20.STYLE = T30.STYLE");


		//サービス区分マスタの結合
		query.append(" inner join M_KBN_PORTAL M10 on");

        query.append(" M10.KBN_GROUP_ID = '16'");
        query.append(" and T10.PARENT_SERVICE_KBN_CD = M10.KBN_ID");
        // SERVICE_DATE is yyyyMM, so appending '10' makes a valid date. last_day moves it to the
        // month end at midnight, and the 14-character string is compared with DATE_FROM and
        // DATE_TO.
        query.append(" and to_char(last_day(to_date(T10.SERVICE_DATE || '10', 'yyyymmdd')),'yyyymmddhh24miss') between M10.DATE_FROM and M10.DATE_TO");
        query.append(" and to_char(sysdate,'yyyymmddhh24miss') between M10.REC_FROM and M10.REC_TO");
        query.append(" and M10.DEL_ID_ADMIN is null");
        query.append(" and M10.DEL_ID is null");
        query.append(" and M10.DEL_DATE is null");

        // The finished text passes through String.format with org_id and make_count, so any %
        // character in these fragments is read as a format specifier.
        return String.format(query.toString(), this.org_id, this.make_count);
	}

}
