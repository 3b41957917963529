/*
 * Builds and binds an insert-select that fills T_USER_BILL_DETAIL_EMER for one user and service
 * date from the per-style _EMER billing tables. Five point columns of the REC_NO '99' row become
 * up to five detail rows. getSelectPart unions five subselects for each style isTargetStyle
 * accepts, joins them to the office-narrowing subquery T20 and outer-joins names from
 * M_KBN_PORTAL. queryParamBuilder binds the ? marks in the same order, so the loop bounds, the
 * style filter and the marker order must stay in step.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;
import net.welrorix.framework.util.DateUtil;

/**
 * 明細行登録(月見込み生成用)_緊急・有事トランSQLImpl。
 *
 */
public class InsertT_USER_BILL_DETAIL_EMER2createImpl extends InsertT_USER_BILL_DETAIL {
	/** サービス区分（緊急・有事） */
	private static final String SERVICE_KBN = "20";

	@Override
	protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
		super.queryParamBuilder(pst);
		int index = 1;
		// MAKE_COUNT
		pst.setString(index++, make_count);
		// After MAKE_COUNT come five SERVICE_DATE and USER_ID pairs per accepted style, date
		// before user as in each subselect. Skipping a style here but not in getSelectPart, or
		// changing 5 in only one loop, shifts every later value.
		for (InsuranceStyle style : InsuranceStyle.values()) {
			// 除外保険は処理をスキップします。
			if (!isTargetStyle(style)) continue;
			for (int d=1; d <= 5; d++) {
				pst.setString(index++, service_date);
				pst.setString(index++, user_id);
			}
		}
		// The returned next index is kept because one more value follows the narrowing part.
		index = bindNarrowCareofficePart(pst, index);
		// メインSQLのM10.?
		{
			// This fills the last marker, the one in the M10 validity range. service_date is read
			// as yyyyMM, passed to DateUtil.getMonthEndDay and written as eight digits yyyyMMdd.
			// The result is compared with the first eight characters of DATE_FROM and DATE_TO.
			Date targetMonthLast = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", service_date));
			pst.setString(index++, DateUtil.getFormatDate("yyyyMMdd", targetMonthLast));
		}
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into T_USER_BILL_DETAIL_EMER (");
		sb.append(" SERVICE_DATE,");
		sb.append(" ORG_ID,");
		sb.append(" USER_ID,");
		sb.append(" MAKE_COUNT,");
		sb.append(" DATA_KBN,");
		sb.append(" SERVICE_KBN_CD,");
		sb.append(" SERVICE_COL_CD,");
		sb.append(" SERVICE_COL_NAME,");
		sb.append(" POINT,");
		sb.append(getItemSentence(1));
		sb.append(" ) ");
		sb.append(getSelectPart());
		return sb.toString();
	}


	protected String getSelectPart() {
		StringBuilder sb = new StringBuilder();
		// メインSQL
		sb.append(" select");
		sb.append(" T10.SERVICE_DATE,");
		sb.append(" T20.ORG_ID as ORG_ID,");
		sb.append(" T10.USER_ID as USER_ID,");
		sb.append(" ? as MAKE_COUNT,");
		sb.append(" %1$s as DATA_KBN,");
		sb.append(" T10.CARESERVICE_KBN_CD as SERVICE_KBN_CD,");
		sb.append(" T10.SERVICE_COL_CD as SERVICE_COL_CD,");
		// The alias is not used by the insert, which takes this value positionally into
		// SERVICE_COL_NAME.
		sb.append(" M10.KBN_NAME as CARESERVICE_COL_NAME,");
		sb.append(" T10.POINT as POINT,");
		// 非正規ごとのテーブルの共通項目
		sb.append(getFooterPart());

		// 非正規化前データのASP
		sb.append(" from");
		// 明細行のasp
		StringBuilder detailRowAspSb = new StringBuilder();
		for (InsuranceStyle style : InsuranceStyle.values()) {
			// 除外保険は処理をスキップします。
			if (!isTargetStyle(style)) continue;
			if (detailRowAspSb.length() > 0) detailRowAspSb.append(" union");
			for (int d=1; d <= 5; d++) {
				if (d != 1) {
					detailRowAspSb.append(" union");
				}
				// Each pass formats this template with d. For d = 3 that gives '03' as
				// SERVICE_COL_CD and COL_023 as POINT, and the row is kept only when COL_023 is
				// above zero. A null or zero column yields no detail row.
				StringBuilder sbitem = new StringBuilder();
				sbitem.append(" select");
				sbitem.append(" CAREOFFICE_ID,");
				sbitem.append(" SERVICE_DATE,");
				sbitem.append(" MAKE_COUNT,");
				sbitem.append(" USER_ID,");
				sbitem.append(" CARESERVICE_KBN_CD,");
				sbitem.append(" '%1$02d' as SERVICE_COL_CD,");
				sbitem.append(" COL_02%1$d as POINT,");
				sbitem.append("'").append(style.toString()).append("' as STYLE");
				sbitem.append(" from");
				sbitem.append(" T_CARE_INSU_BILL_").append(style.toString()).append("_EMER");
				sbitem.append(" where");
				sbitem.append(" SERVICE_DATE = ?");
				sbitem.append(" and USER_ID = ?");
				sbitem.append(" and REC_NO = '99'");
				sbitem.append(" and nvl(COL_02%1$d,0) > 0");
				sbitem.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
				sbitem.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
				sbitem.append(" and DEL_ID_ADMIN is null");
				sbitem.append(" and DEL_ID is null");
				sbitem.append(" and DEL_DATE is null");
				detailRowAspSb.append(String.format(sbitem.toString(), d));
			}
		}
		sb.append(" (");
		sb.append(detailRowAspSb);
		sb.append(" ) T10,");

		// 対象事業所ASP
		sb.append(" (");
		sb.append(getNarrowCareofficePart());
		sb.append(" ) T20,");

		// 標準マスタ
		sb.append(" M_KBN_PORTAL M10");

		// JOIN条件
		sb.append(" where");
		sb.append(" T10.CAREOFFICE_ID = T20.CAREOFFICE_ID");
		sb.append(" and T10.SERVICE_DATE = T20.SERVICE_DATE");
		sb.append(" and T10.MAKE_COUNT = T20.MAKE_COUNT");
		sb.append(" and T10.USER_ID = T20.USER_ID");
		sb.append(" and T10.STYLE = T20.STYLE");
		// 標準サービス
		sb.append(" and T10.SERVICE_COL_CD = M10.KBN_ID(+)");
		// Every M10 condition carries (+); one without it would make the join inner and drop rows
		// with no matching name.
		sb.append(" and M10.KBN_GROUP_ID(+) = '41'");
		sb.append(" and ? between substr(M10.DATE_FROM(+),1,8) and substr(M10.DATE_TO(+),1,8)");
		sb.append(" and M10.REC_FROM(+) <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and M10.REC_TO(+) >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and M10.DEL_ID_ADMIN(+) is null");
		sb.append(" and M10.DEL_ID(+) is null");
		sb.append(" and M10.DEL_DATE(+) is null");

		return String.format(sb.toString(), SERVICE_KBN);
	}

	/**
	 * 保険種類が対象かどうか判定する。
	 * @param style 保険種類。
	 * @return 対象の場合はtrue
	 */
	@Override
	protected boolean isTargetStyle(InsuranceStyle style) {
		// STYLE_3 and STYLE_8 are left out, and both the binding loop and the SQL loop use this
		// same test.
		return style != InsuranceStyle.STYLE_3 && style != InsuranceStyle.STYLE_8;
	}
}
