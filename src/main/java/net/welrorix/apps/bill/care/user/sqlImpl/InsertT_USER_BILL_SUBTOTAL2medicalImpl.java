/*
 * Builds and binds an INSERT ... SELECT that adds T_USER_BILL_SUBTOTAL rows with DATA_KBN '20'.
 * The rows hold the special-treatment medical amounts of one user and service month, read from the
 * T_CARE_INSU_BILL_<style>_BASE table of each insurance style except STYLE_3 and STYLE_8.
 * queryStringBuilder puts the insert column list in front of getSelectPart. getSelectPart unions
 * one branch per included style, joins it to the office-narrowing subquery and outer-joins the
 * category master M_KBN_PORTAL. queryParamBuilder fills the ? markers in the order they occur, so
 * both style loops must use the same isTargetStyle filter in the same enum order.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;
import net.welrorix.framework.util.DateUtil;

/**
 * 利用者単位請求明細（計算）医療リレーション付き作成
 *
 */
public class InsertT_USER_BILL_SUBTOTAL2medicalImpl extends InsertT_USER_BILL_DETAIL {


	/**
	 * 実行SQLに対してインデックスに従い値をバインドします。
	 * @param statement　実行SQL
	 * @throws SQLException
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement statement)throws SQLException {

		super.queryParamBuilder(statement);

		// Indices follow the order of the ? markers in the generated text: ORG_ID and MAKE_COUNT
		// in the select list, then two per included style, then the narrowing subquery's markers,
		// then the master's validity date. Moving a fragment in getSelectPart means reordering
		// these calls.
		int targetIndex = 1;

		//事業所ID
		statement.setString(targetIndex++, org_id);

		//作成回数
		statement.setString(targetIndex++, make_count);

		// Each included style owns one union branch whose WHERE holds SERVICE_DATE = ? and USER_ID
		// = ?, so two values are bound per style; STYLE_3 and STYLE_8 skip both the branch and its
		// binding.
		InsuranceStyle[] values = InsuranceStyle.values();
		for (InsuranceStyle insuranceStyle : values) {
			if (isTargetStyle(insuranceStyle) == false)
				continue;

			// 保険様式毎のサブクエリ用にバインド
			statement.setString(targetIndex++, service_date); //サービス年月日
			statement.setString(targetIndex++, user_id); //利用者ID
		}

		//事業所絞り込み部分のバインド
		targetIndex = bindNarrowCareofficePart(statement,targetIndex);

		//サービス年月の月末日バインド
		Date date = DateUtil.getDate("yyyyMM", service_date);
		// service_date is read as yyyyMM, moved to the last day of that month and written as
		// yyyyMMdd; for a 30-day month the bound string ends in 30. This is the date tested
		// against the master row's validity window.
		date = DateUtil.getMonthEndDay(date);
		String serviceDateNumString = DateUtil.getFormatDate("yyyyMMdd", date);
		statement.setString(targetIndex++, serviceDateNumString);

		return;
	}


	@Override
	protected String queryStringBuilder() {

		StringBuilder query = new StringBuilder();

		// INSERT ... SELECT matches columns by position, so the select list in getSelectPart,
		// including getFooterPart, must follow this order and the columns from getItemSentence(1).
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
        // These two markers take the first two bound values, so every inserted row carries this
        // object's org_id and make_count instead of values from the billing tables.
        query.append(" ? as ORG_ID,");
        query.append(" T10.USER_ID as USER_ID,");
        query.append(" ? as MAKE_COUNT,");
        query.append(" '20' as DATA_KBN,");
        query.append(" T10.CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
        query.append(" T10.CARESERVICE_KBN_CD as SERVICE_KBN_CD,");
        // M10 is outer-joined, so with no matching master row KBN_NAME_RYAKU is null. Oracle's ||
        // treats that null as empty, giving just the bracket pair followed by the branch's fixed
        // name.
        query.append(" '【' || M10.KBN_NAME_RYAKU || '】' || T10.PARENT_SERVICE_KBN_NAME as PARENT_SERVICE_KBN_NAME,");
        query.append(" T10.POINT_KBN as POINT_KBN,");
        query.append(" T10.POINT_TOTAL as POINT_TOTAL,");
        query.append(" T10.POINT_RATE as POINT_RATE,");
        query.append(" T10.OVER_POINT as OVER_POINT,");
        // POINT_RATE is 10.00 in every branch, so 150 medical points give a COST_ALL of 1500.00.
        query.append(" T10.POINT_TOTAL * T10.POINT_RATE as COST_ALL,"); //POINT_TOTAL × POINT_RATE
        query.append(" T10.COST_USER as COST_USER,");
        query.append(" T10.COST_EXPENSE as COST_EXPENSE,");
        query.append(" T10.MEDICAL_DEDUCTION as MEDICAL_DEDUCTION,");
		query.append(getFooterPart());
        query.append(" from");

        //保険様式毎に特定治療の請求情報を取得（様式3,8除く）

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
			subSelectPart.append(" CARESERVICE_KBN_CD,");	//サービス区分
			subSelectPart.append(" '特定治療・特別療養' as PARENT_SERVICE_KBN_NAME,");	//サービス名
			subSelectPart.append(" null as POINT,");			//単位
			subSelectPart.append(" null as POINT_KBN,");		//単位区分
			subSelectPart.append(" null as SERVICE_DAYS,");	//サービス日数
			subSelectPart.append(" null as SERVICE_COUNT,");	//サービス回数
			subSelectPart.append(" coalesce(INSU_MEDICAL_POINT,0) as POINT_TOTAL,");			//合計単位
			subSelectPart.append(" 10.00 as POINT_RATE,");						//サービス単価
			subSelectPart.append(" 0 as OVER_POINT,");						//限度額超過単位
			subSelectPart.append(" coalesce(INSU_MEDICAL_USER_COST,0) as COST_USER,");			//利用者負担額
			subSelectPart.append(" coalesce(EXPENSE1_MEDICAL_USER_COST,0) + coalesce(EXPENSE2_MEDICAL_USER_COST,0) + coalesce(EXPENSE3_MEDICAL_USER_COST,0) as COST_EXPENSE,");		//実費請求額
			subSelectPart.append(" 0 as MEDICAL_DEDUCTION,");		//医療控除額
			subSelectPart.append("'"+ insuranceStyle.toString() +"' as STYLE");
			subSelectPart.append(" from");
			// The table name and the STYLE literal both come from the enum's toString, so every
			// included style needs a matching T_CARE_INSU_BILL_<style>_BASE table, and STYLE must
			// equal T20.STYLE for the join.
			subSelectPart.append(" T_CARE_INSU_BILL_" + insuranceStyle.toString() + "_BASE");

			subSelectPart.append(" where");
			subSelectPart.append(" SERVICE_DATE = ?");
			subSelectPart.append(" and USER_ID = ?");
	        subSelectPart.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
	        subSelectPart.append(" and DEL_ID_ADMIN is null");
	        subSelectPart.append(" and DEL_ID is null");
	        subSelectPart.append(" and DEL_DATE is null");
		}

		// 保険様式毎のselect を結合
        query.append(" (");
		query.append(subSelectPart);
		query.append(" ) T10,");


		//事業所絞り込み部分
		query.append(" (");
		query.append(getNarrowCareofficePart());
		query.append(" ) T20,");

		query.append(" M_KBN_PORTAL M10");

        query.append(" where");
        // Plain join on office, date, make count, user and style: a billing row with no matching
        // row in the narrowing subquery produces no subtotal row.
        query.append(" T10.CAREOFFICE_ID = T20.CAREOFFICE_ID");
        query.append(" and T10.SERVICE_DATE = T20.SERVICE_DATE");
        query.append(" and T10.MAKE_COUNT = T20.MAKE_COUNT");
        query.append(" and T10.USER_ID = T20.USER_ID");
        query.append(" and T10.STYLE = T20.STYLE");
        query.append(" and T10.CARESERVICE_KBN_CD = M10.KBN_ID(+)");
        query.append(" and M10.KBN_GROUP_ID(+) = '16'");
        // The bound month-end yyyyMMdd is compared with the first eight characters of DATE_FROM
        // and DATE_TO, so only the day part of the validity window counts.
        query.append(" and ? between substr(M10.DATE_FROM(+),1,8) and substr(M10.DATE_TO(+),1,8)");
        query.append(" and M10.REC_FROM(+) <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and M10.REC_TO(+) >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and M10.DEL_ID_ADMIN(+) is null");
        query.append(" and M10.DEL_ID(+) is null");
        query.append(" and M10.DEL_DATE(+) is null");

        // The finished text passes through String.format with org_id and make_count, so any %
        // character in these fragments is read as a format specifier.
        return String.format(query.toString(), this.org_id, this.make_count);
	}


	/**
	 * 集計対象の保険様式なら true（様式3,8は対象外）
	 * @param style
	 * @return　集計対象の保険様式なら true
	 */
	@Override
	protected boolean isTargetStyle(InsuranceStyle style){

		return (style != InsuranceStyle.STYLE_3 && style != InsuranceStyle.STYLE_8);
	}

}
