/*
 * Builds and binds an INSERT ... SELECT that adds T_USER_BILL_SUBTOTAL rows per parent service
 * code, holding the uninsured charges of one user, office, month and make count. The charges are
 * totalled from T_USER_BILL_DETAIL_UNINSU. The sum is used unchanged as points, total cost and
 * user cost, with expense and medical deduction at 0. The short name comes from the category
 * master through an outer join. queryParamBuilder binds the subquery's four markers, then the
 * month-end date for the master's validity window.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.framework.util.DateUtil;

/**
 * 利用者単位請求明細（計算）保険外サービス作成
 *
 */
public class InsertT_USER_BILL_SUBTOTAL2uninsuImpl extends InsertT_USER_BILL_DETAIL {

	/**
	 * 実行SQLに対してインデックスに従い値をバインドします。
	 * @param statement　実行SQL
	 * @throws SQLException
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement statement)
			throws SQLException {

		super.queryParamBuilder(statement);

		// Four values for the T10 subquery's WHERE, in the order SERVICE_DATE, ORG_ID, USER_ID,
		// MAKE_COUNT, then the master date for the last ? in the text.
		int targetIndex = 1;

		//サービス年月日
		statement.setString(targetIndex++, service_date);

		//事業所ID
		statement.setString(targetIndex++, org_id);

		//利用者ID
		statement.setString(targetIndex++, user_id);

		//作成回数
		statement.setString(targetIndex++, make_count);

		//サービス年月の月末日（区分マスタの有効期間判定用）
		Date date = DateUtil.getDate("yyyyMM", service_date);
		// service_date is read as yyyyMM and turned into that month's last day as yyyyMMdd, so a
		// 31-day month gives a string ending in 31.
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
		query.append(" T10.SERVICE_DATE,");
        query.append(" T10.ORG_ID,");
        query.append(" T10.USER_ID,");
        query.append(" T10.MAKE_COUNT,");
        query.append(" T10.DATA_KBN,");
        query.append(" T10.PARENT_SERVICE_KBN_CD,");
        query.append(" T10.SERVICE_KBN_CD,");
        // M10 is outer-joined, so a parent code with no valid master row still yields a row, with
        // a null name.
        query.append(" M10.KBN_NAME_RYAKU as PARENT_SERVICE_KBN_NAME,");
        query.append(" null as POINT_KBN,");
        query.append(" T10.POINT_TOTAL as POINT_TOTAL,");
        query.append(" 1.00 as POINT_RATE,");
        query.append(" 0 as OVER_POINT,");
        // Detail rows of 500 and 300 under one parent code give a POINT_TOTAL, COST_ALL and
        // COST_USER of 800 each, since the rate is 1.00.
        query.append(" T10.POINT_TOTAL as COST_ALL,");		// 合計金額をそのまま総費用とする
        query.append(" T10.POINT_TOTAL as COST_USER,");		// 利用者負担額の考え方は、単位と同じ単価とするため総費用トータルが入る
        query.append(" 0 as COST_EXPENSE,"); 			// 保険外は0
        query.append(" 0 as MEDICAL_DEDUCTION,"); // 保険外は0

		query.append(getFooterPart());

		query.append(" from");

		//保険外部分の集計
        query.append(" (");
        query.append(" select");
        query.append(" SERVICE_DATE,");
        query.append(" ORG_ID,");
        query.append(" USER_ID,");
        query.append(" MAKE_COUNT,");
        query.append(" DATA_KBN,");
        query.append(" PARENT_SERVICE_KBN_CD,");
        // The source service code is replaced by 'ZZ' and left out of the grouping, so all codes
        // under one parent code merge into one row.
        query.append(" 'ZZ' as SERVICE_KBN_CD,");
        query.append(" sum(POINT_TOTAL) as POINT_TOTAL");	//合計金額
        query.append(" from");
        query.append(" T_USER_BILL_DETAIL_UNINSU");
        query.append(" where");
        query.append(" SERVICE_DATE = ?");
        query.append(" and ORG_ID = ?");
        query.append(" and USER_ID = ?");
        query.append(" and MAKE_COUNT = ?");
        query.append(" and REC_FROM(+) <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and REC_TO(+) >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and DEL_ID_ADMIN(+) is null");
        query.append(" and DEL_ID(+) is null");
        query.append(" and DEL_DATE(+) is null");

        query.append(" group by");
        query.append(" SERVICE_DATE,");
        query.append(" ORG_ID,");
        query.append(" USER_ID,");
        query.append(" MAKE_COUNT,");
        query.append(" DATA_KBN,");
        query.append(" PARENT_SERVICE_KBN_CD");
        query.append(" ) T10,");


        //サービス区分マスタの結合
        query.append(" M_KBN_PORTAL M10");

        query.append(" where");
        query.append(" T10.PARENT_SERVICE_KBN_CD = M10.KBN_ID(+)");
        query.append(" and M10.KBN_GROUP_ID(+) = '16'");
        // Compares the bound month-end with the first eight characters of DATE_FROM and DATE_TO,
        // so only the day part of the window counts.
        query.append(" and ? between substr(M10.DATE_FROM(+),1,8) and substr(M10.DATE_TO(+),1,8)");
        query.append(" and M10.REC_FROM(+) <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and M10.REC_TO(+) >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
        query.append(" and M10.DEL_ID_ADMIN(+) is null");
        query.append(" and M10.DEL_ID(+) is null");
        query.append(" and M10.DEL_DATE(+) is null");


        return query.toString();
	}

}
