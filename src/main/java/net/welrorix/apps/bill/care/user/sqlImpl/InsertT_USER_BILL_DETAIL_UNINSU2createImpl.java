/*
 * Builds and binds an Oracle-style insert-select that writes non-insurance bill detail rows for
 * service category "50" into T_USER_BILL_DETAIL_UNINSU. queryStringBuilder gives the target column
 * list and getSelectPart the select, in which org id, make count and tax rate are put into the SQL
 * text through String.format while user, category and month are bound as ? markers. For each
 * InsuranceStyle the select unions three schedule sums, one each for days, counts and hours.
 * queryParamBuilder must bind markers in the exact order they appear in the text, so its loop has
 * to stay in step with the union loop in getSelectPart.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;
import net.welrorix.framework.web.business.Classification;
import net.welrorix.framework.web.business.PortalGroupIdConstants;
import net.welrorix.framework.web.business.PortalKbn;

/**
 * 
 * 保険外請求明細（サービス区分50）の作成
 *
 */
public class InsertT_USER_BILL_DETAIL_UNINSU2createImpl extends InsertT_USER_BILL_DETAIL {

	/**
	 * Bound to every SERVICE_KBN = ? marker, three times per insurance style.
	 */
	private static final String SERVICE_KBN = "50";

	@Override
	protected void queryParamBuilder(PreparedStatement param) throws SQLException {
		super.queryParamBuilder(param);

		// JDBC positions start at 1; the first ? in the text is ORG_ID in the M30 subquery, which
		// precedes the union.
		int paramnum = 1;

		param.setString(paramnum++, this.org_id);

		// Each style contributes three union branches, each with user, category and month markers,
		// so nine bindings per style; with two styles this fills positions 2 to 19 and leaves 20
		// as the next free one.
		for (int i = 0; i < InsuranceStyle.values().length; i++) {
			param.setString(paramnum++, this.user_id);
			param.setString(paramnum++, SERVICE_KBN);
			// Compared with substr(CARESERVICE_DATE,1,6), so service_date must be a six-character
			// yyyyMM string; getTaxRate parses it with the same pattern.
			param.setString(paramnum++, this.service_date);
			param.setString(paramnum++, this.user_id);
			param.setString(paramnum++, SERVICE_KBN);
			param.setString(paramnum++, this.service_date);
			param.setString(paramnum++, this.user_id);
			param.setString(paramnum++, SERVICE_KBN);
			param.setString(paramnum++, this.service_date);
		}

		// The markers left are inside getNarrowCareofficePart, which comes after the union in the
		// text, so binding continues from the next free position.
		bindNarrowCareofficePart(param, paramnum);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected String queryStringBuilder() {

		// Insert-select pairs columns by position, so this list must keep the same order as the
		// select list in getSelectPart.
		StringBuilder sb = new StringBuilder();

		sb.append(" insert into T_USER_BILL_DETAIL_UNINSU (");
		sb.append(" SERVICE_DATE,");
		sb.append(" ORG_ID,");
		sb.append(" USER_ID,");
		sb.append(" MAKE_COUNT,");
		sb.append(" DATA_KBN,");
		sb.append(" PARENT_SERVICE_KBN_CD,");
		sb.append(" SERVICE_ID,");
		sb.append(" SERVICE_KBN_CD,");
		sb.append(" SERVICE_COL_CD,");
		sb.append(" SERVICE_COL_NAME,");
		sb.append(" POINT,");
		sb.append(" POINT_KBN,");
		sb.append(" COMP_KBN,");
		sb.append(" SERVICE_DAYS,");
		sb.append(" SERVICE_COUNT,");
		sb.append(" SERVICE_TIME,");
		sb.append(" POINT_TOTAL,");
		sb.append(" TAX_KBN,");
		sb.append(" TAX,");
		// Columns added here must line up by position with those getFooterPart appends after TAX
		// in the select.
		sb.append(getItemSentence(1));
		sb.append(" ) ");

		sb.append(getSelectPart());

		return sb.toString();
	}

	/**
	 * selectパート作成
	 * 
	 * @return
	 */
	protected String getSelectPart() {
		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		//サービス年月日は請求年月をそのまま入れる
		sb.append(" T10.SERVICE_DATE as SERVICE_DATE,");

		// The %n$s markers are text substitutions done at the end of getSelectPart, not bind
		// parameters.
		sb.append(" '%1$s' as ORG_ID,");
		sb.append(" T10.USER_ID as USER_ID,");
		sb.append(" '%2$s' as MAKE_COUNT,");
		//データ区分…税区分が'1'の場合は'52'、それ以外は'51'
		sb.append(" case when M20.TAX_KBN = '1' then '52' else '51' end as DATA_KBN,");
		sb.append(" M10.CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
		sb.append(" T10.SERVICE_ID as SERVICE_ID,");
		sb.append(" T10.SERVICE_KBN_CD as SERVICE_KBN_CD,");
		sb.append(" T10.SERVICE_COL_CD as SERVICE_COL_CD,");
		sb.append(" M20.CARESERVICE_NAME as SERVICE_COL_NAME,");
		//税区分が'1','3'の場合：マスタに入力された単価
		//上記以外の場合：マスタに入力された単価-マスタ.税
		sb.append(" case");
		sb.append(" when M20.TAX_KBN in ('1','3') then M20.CARESERVICE_POINT");
		sb.append(" else M20.CARESERVICE_POINT - M20.TAX end");
		sb.append(" as POINT,");
		sb.append(" M20.CARESERVICE_POINT_KBN as POINT_KBN,");
		sb.append(" M20.CARESERVICE_COMP_KBN as COMP_KBN,");
		sb.append(" T10.SERVICE_DAYS as SERVICE_DAYS,");
		sb.append(" T10.SERVICE_COUNT as SERVICE_COUNT,");
		sb.append(" T10.SERVICE_TIME as SERVICE_TIME,");

		//合計 = (単価 + 税金) × 日数・回数・時間
		sb.append(" (");
		//単価
		sb.append(" case");
		sb.append(" when M20.TAX_KBN in ('1', '3') then M20.CARESERVICE_POINT");
		sb.append(" else M20.CARESERVICE_POINT - M20.TAX end + "); //単価 + 税金

		//税金
		sb.append("  case");
		sb.append("  when M30.INFO_8 = 1 then 0");//消費税を算出しない場合は、0
		sb.append("  else");
		sb.append("  (");
		sb.append("  nvl(");
		sb.append("  case");
		// Tax part: TAX_KBN '1' gives null, turned into 0 by nvl; '4' takes the master TAX; any
		// other computes CARESERVICE_POINT times the rate, rounded by INFO_7. E.g. point 1000,
		// rate 0.1, TAX_KBN '2', TAX 100: unit 900 plus tax 100.
		sb.append("  when M20.TAX_KBN = '1' then null");
		sb.append("  when M20.TAX_KBN = '4' then M20.TAX");
		sb.append("  else");
		sb.append("  case");
		// 1:切上 2:切捨 それ以外:四捨五入
		sb.append("  when M30.INFO_7 = '1' then  ceil(M20.CARESERVICE_POINT * %3$s)");
		sb.append("  when M30.INFO_7 = '2' then trunc(M20.CARESERVICE_POINT * %3$s)");
		sb.append("  else round(M20.CARESERVICE_POINT * %3$s)");
		sb.append("  end end");
		sb.append("  , 0)");
		sb.append("  )");
		sb.append("  end");
		// Multiplier is SERVICE_DAYS when set, else SERVICE_COUNT, else SERVICE_TIME; each T10 row
		// fills only one of them. E.g. unit 900 plus tax 90 with count 4 gives 3960.
		sb.append(" ) * nvl2(T10.SERVICE_DAYS, T10.SERVICE_DAYS, nvl(T10.SERVICE_COUNT, T10.SERVICE_TIME))"); //(日数、回数、時間)
		sb.append(" as POINT_TOTAL,");
		sb.append(" M20.TAX_KBN as TAX_KBN,");

		//税金
		sb.append(" (");
		sb.append(" case");
		// Unlike POINT_TOTAL, when INFO_8 = 1 the TAX column keeps the master TAX instead of 0,
		// and TAX_KBN '1' is not zeroed here.
		sb.append(" when M30.INFO_8 = 1 then M20.TAX"); //マスタの値
		sb.append(" else");
		sb.append(" (");
		sb.append(" case");
		sb.append(" when M20.TAX_KBN = '4' then M20.TAX"); //マスタの値
		sb.append(" else");
		sb.append(" (");
		sb.append(" case");
		// 1:切上 2:切捨 それ以外:四捨五入
		sb.append(" when M30.INFO_7 = '1' then  ceil(M20.CARESERVICE_POINT * %3$s)");
		sb.append(" when M30.INFO_7 = '2' then trunc(M20.CARESERVICE_POINT * %3$s)");
		sb.append(" else round(M20.CARESERVICE_POINT * %3$s)");
		sb.append(" end");
		sb.append(" )");
		sb.append(" end");
		sb.append(" )");
		sb.append(" end");
		sb.append(" )");
		sb.append(" as TAX,");

		sb.append(getFooterPart());

		sb.append(" from");
		sb.append(" (");
		sb.append(" select");
		sb.append(" *");
		sb.append(" from");
		sb.append(" M_BILL_SETTING_ORG");
		sb.append(" where");
		sb.append(" ORG_ID = ?");
		// At most one setting row is kept; M30 is comma-joined with T10, so if no row matches the
		// select is empty and nothing is inserted.
		sb.append(" and rownum <= 1");
		// REC_FROM and REC_TO are compared as yyyymmddhh24miss strings against the current
		// database time.
		sb.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
		sb.append(" and DEL_ID_ADMIN is null");
		sb.append(" and DEL_ID is null");
		sb.append(" and DEL_DATE is null");
		sb.append(" ) M30,");

		StringBuilder sb_union = new StringBuilder();

		for (InsuranceStyle value : InsuranceStyle.values()) {

			// Separator goes only between styles. Plain union drops identical rows across all
			// branches.
			if (sb_union.length() > 0)
				sb_union.append(" union");

			sb_union.append(" select");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER as USER_ID,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6) as SERVICE_DATE,");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD as SERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD as SERVICE_COL_CD,");
			// Days branch, for completion kinds 4, 5 and 6; the inner select distinct keeps
			// identical schedule rows from being summed twice.
			sb_union.append(" sum(CARESERVICE_RESULT)  as SERVICE_DAYS,");
			sb_union.append(" null as SERVICE_COUNT,");
			sb_union.append(" null as SERVICE_TIME,");
			sb_union.append("'" + value.toString() + "' as STYLE");
			sb_union.append(" from (");
			sb_union.append(" select distinct");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER,");
			sb_union.append(" CARESERVICE_DATE,");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_RESULT,");
			sb_union.append(" CARESERVICE_COL_CD");
			sb_union.append(" from");
			// One schedule table per style, its name built from the style's toString.
			sb_union.append(" T_USER_SCHEDULE_CARE_" + value.toString());
			sb_union.append(" where");
			sb_union.append(" USER_ID_CAREUSER = ?");
			sb_union.append(" and SERVICE_KBN = ?");
			sb_union.append(" and substr(CARESERVICE_DATE,1,6) = ?");
			// CARESERVICE_RESULT is compared with the string '1', not a number.
			sb_union.append(" and CARESERVICE_RESULT >= '1'");
			// getEscapeResultValue is placed into the SQL as raw text for the exclusion list.
			sb_union.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
			sb_union.append(" and CARESERVICE_COMP_KBN in ('4','5','6')");
			sb_union.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
			sb_union.append(" and DEL_ID_ADMIN is null");
			sb_union.append(" and DEL_ID is null");
			sb_union.append(" and DEL_DATE is null");
			sb_union.append(" )");

			sb_union.append(" group by");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6),");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD");

			sb_union.append(" union");
			sb_union.append(" select");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER as USER_ID,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6) as SERVICE_DATE,");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD as SERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD as SERVICE_COL_CD,");
			sb_union.append(" null as SERVICE_DAYS,");
			// Count branch, for kinds 2 and 9; it has no distinct step, so every matching row is
			// summed.
			sb_union.append(" sum(CARESERVICE_RESULT)  as SERVICE_COUNT,");
			sb_union.append(" null as SERVICE_TIME,");
			sb_union.append("'" + value.toString() + "' as STYLE");
			sb_union.append(" from");
			sb_union.append(" T_USER_SCHEDULE_CARE_" + value.toString());
			sb_union.append(" where");
			sb_union.append(" USER_ID_CAREUSER = ?");
			sb_union.append(" and SERVICE_KBN = ?");
			sb_union.append(" and substr(CARESERVICE_DATE,1,6) = ?");
			sb_union.append(" and CARESERVICE_RESULT >= '1'");
			sb_union.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
			sb_union.append(" and CARESERVICE_COMP_KBN in ('2','9')");
			sb_union.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
			sb_union.append(" and DEL_ID_ADMIN is null");
			sb_union.append(" and DEL_ID is null");
			sb_union.append(" and DEL_DATE is null");
			sb_union.append(" group by");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6),");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD");

			sb_union.append(" union");
			sb_union.append(" select");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER as USER_ID,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6) as SERVICE_DATE,");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD as SERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD as SERVICE_COL_CD,");
			sb_union.append(" null as SERVICE_DAYS,");
			sb_union.append(" null as SERVICE_COUNT,");
			// Hours per row: adding 1/24/60 of a day adds one minute to the end time before the
			// difference in days is multiplied by 24. E.g. from 10:00:00 to 10:59:00 gives one
			// hour.
			sb_union.append(" sum(((to_date(CARESERVICE_TIME_TO, 'yyyymmddhh24miss') + 1 / 24 / 60) - to_date(CARESERVICE_TIME_FROM, 'yyyymmddhh24miss')) * 24) as SERVICE_TIME,");
			sb_union.append("'" + value.toString() + "' as STYLE");
			sb_union.append(" from");
			sb_union.append(" T_USER_SCHEDULE_CARE_" + value.toString());
			sb_union.append(" where");
			sb_union.append(" USER_ID_CAREUSER = ?");
			sb_union.append(" and SERVICE_KBN = ?");
			sb_union.append(" and substr(CARESERVICE_DATE,1,6) = ?");
			sb_union.append(" and CARESERVICE_RESULT >= '1'");
			sb_union.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
			sb_union.append(" and CARESERVICE_COMP_KBN in ('3')");
			sb_union.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
			sb_union.append(" and DEL_ID_ADMIN is null");
			sb_union.append(" and DEL_ID is null");
			sb_union.append(" and DEL_DATE is null");
			sb_union.append(" group by");
			sb_union.append(" CAREOFFICE_ID,");
			sb_union.append(" USER_ID_CAREUSER,");
			sb_union.append(" substr(CARESERVICE_DATE,1,6),");
			sb_union.append(" SERVICE_KBN,");
			sb_union.append(" SERVICE_ID,");
			sb_union.append(" CARESERVICE_KBN_CD,");
			sb_union.append(" CARESERVICE_COL_CD");

		}

		// T10 has one row per office, user, month, service and style for each of the three
		// measures.
		sb.append(" (");
		sb.append(sb_union);
		sb.append(" ) T10");

		sb.append(" inner join");
		sb.append(" (");
		sb.append(getNarrowCareofficePart());
		sb.append(" ) T20 on");
		sb.append(" T10.CAREOFFICE_ID = T20.CAREOFFICE_ID");
		sb.append(" and T10.SERVICE_DATE = T20.SERVICE_DATE");
		sb.append(" and T10.USER_ID = T20.USER_ID");
		// Joining on STYLE means T20 must carry the same style strings the union writes from
		// toString.
		sb.append(" and T10.STYLE = T20.STYLE");

		sb.append(" inner join V_CAREOFFICE_INFO M10 on");
		sb.append(" T10.CAREOFFICE_ID = M10.CAREOFFICE_ID");
		// The office record used is the one in force on the last day of the service month, e.g.
		// the 28th or 29th for a February month.
		sb.append(" and to_char(last_day(to_date(T10.SERVICE_DATE || '01', 'yyyymmdd')),'yyyymmdd') between M10.DATE_FROM and M10.DATE_TO");

		sb.append(" inner join M_SERVICE_CD_CUSTOM M20 on");
		sb.append(" T10.SERVICE_ID = M20.CARESERVICE_CUSTOM_ID");

		// Arguments fill %1$s, %2$s and %3$s in that order; because the whole text passes through
		// String.format, any literal % elsewhere in the SQL would be read as a format specifier.
		String query = String.format(sb.toString(), this.org_id, this.make_count, getTaxRate());
		logger.debug(query);
		return query;
	}

	private String getTaxRate() {
		String taxRate = "0";

		try {
			// 指定された年月の月末日を基準日とする
			Date date = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", service_date));
			// Takes the first entry of the tax-rate group valid on the month-end date; an empty
			// group would throw ArrayIndexOutOfBoundsException. Its reserve column text is
			// substituted for %3$s as the multiplier of CARESERVICE_POINT.
			Classification clsf = PortalKbn.getInstance().getGroup(PortalGroupIdConstants.KBN_GROUP_ID_TAX_RATE, date).values().toArray(new Classification[0])[0];
			taxRate = clsf.getReserve_col_1();

		} catch (DBException e) {
			// On DBException the error is passed on to the caller.
			throw new RuntimeException(e);
		}

		// Returns the looked-up text; the "0" default is replaced whenever the lookup above
		// completes.
		return taxRate;
	}
}
