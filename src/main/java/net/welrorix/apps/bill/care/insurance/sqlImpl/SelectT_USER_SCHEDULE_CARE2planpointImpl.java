/*
 * Computes one total of planned service units, as the PLAN_POINT column, for a user, care office,
 * service month and service kind. The query unions two reads of the style-specific schedule table:
 * one for completion kinds 2 and 9, and a distinct one for kinds 4 and 5. It keeps only services
 * whose code master row has LIMIT_TARGET_FLAG 1, and it left-joins the monthly attached table for
 * its over-limit units. queryParamBuilder binds the same four values to each branch in the order
 * of that branch's placeholders. setAssumption and setStyle must be called before either builder
 * runs, because the builders read these fields.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * 計画された提供差分単位数を取得する。
 * 下記以外のサービス提供を対象とする。
 * ・サービス提供結果=0(廃止)
 * ・サービス種類マスタ.サービス提供別単位数見込対象=0(対象外)
 *
 * STYLE_3、STYLE_4 の場合、実績、予定、仮実績の単位数を集計し、サービス付帯表の超過単位数と差し引きを行う。
 * それ以外の場合、単位数の合計のみを取得する。
 */
public class SelectT_USER_SCHEDULE_CARE2planpointImpl extends AppsQuery {

	/**
	 * Supplies office, user, service month and service kind for the bind parameters; only
	 * queryParamBuilder reads it.
	 */
	private BillParameters assumption;

	/**
	 * Chooses both the PLAN_POINT formula and the text filled into every %1$s, so the schedule and
	 * attached table names carry the style text.
	 */
	private String style;

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {

		setQueryType("query");
		// Four values per union branch, in that branch's placeholder order; the month is compared
		// with substr(CARESERVICE_DATE,1,6), so only a six-character yyyymm value can match.
		int i = 1;
		//TT1
		statement.setString(i++, assumption.getCareOffice());
		statement.setString(i++, assumption.getUserId());
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getCareServiceKbn());
		//TT2
		statement.setString(i++, assumption.getCareOffice());
		statement.setString(i++, assumption.getUserId());
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getCareServiceKbn());

	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder query = new StringBuilder();
		query.append(" select");
		// STYLE_3、STYLE_4 の場合は、サービス付帯表の超過単位数を差し引く。
		if(InsuranceStyle.STYLE_3.toString().equals(style)
				|| InsuranceStyle.STYLE_4.toString().equals(style)){
			// For STYLE_3 and STYLE_4 the over-limit units are subtracted once: every service row
			// of a month joins the same attached row, and max takes that repeated OVER_POINT once
			// instead of summing it per row. For example, services of 1200 units with OVER_POINT
			// 200 give 1000, and with no attached row nvl gives 1200.
			query.append(" nvl(sum(T1.CARESERVICE_POINT), 0) - nvl(max(T2.OVER_POINT), 0) as PLAN_POINT");
		}else{
			// Other styles return the plain sum; nvl turns an empty result into 0 instead of null.
			query.append(" nvl(sum(T1.CARESERVICE_POINT), 0) as PLAN_POINT");
		}
		query.append(" from");
		query.append(" (");
		query.append(" select");
		query.append("  TT1.CARESERVICE_DATE");
		query.append(" ,TT1.CARESERVICE_KBN_CD");
		query.append(" ,TT1.CARESERVICE_COL_CD");
		// Units are weighted by CARESERVICE_RESULT, so a result of 2 counts the row's units twice.
		query.append(" ,TT1.CARESERVICE_POINT * TT1.CARESERVICE_RESULT as CARESERVICE_POINT");
		query.append(" ,TT1.CAREOFFICE_ID");
		query.append(" ,TT1.USER_ID_CAREUSER");
		query.append(" ,TT1.SERVICE_ID");
		query.append(" from");
		query.append(" T_USER_SCHEDULE_CARE_%1$s TT1");
		query.append(" where 1 = 1");
		query.append(" and TT1.CAREOFFICE_ID = ?");
		query.append(" and TT1.USER_ID_CAREUSER = ?");
		query.append(" and substr(TT1.CARESERVICE_DATE,1,6) = ?");
		query.append(" and TT1.SERVICE_KBN = '10'");
		query.append(" and TT1.CARESERVICE_KBN_CD = ?");
		query.append(" and TT1.CARESERVICE_COMP_KBN in ('2', '9')");
		query.append(" and TT1.CARESERVICE_RESULT >= '1'");
		// Result values listed by getEscapeResultValue are excluded on top of the >= '1' filter.
		query.append(String.format(" and TT1.CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
		// Only the row version whose REC_FROM to REC_TO window contains the current timestamp is
		// read, and soft-deleted rows are dropped.
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between TT1.REC_FROM and TT1.REC_TO");
		query.append(" and TT1.DEL_ID_ADMIN is null");
		query.append(" and TT1.DEL_ID is null");
		query.append(" and TT1.DEL_DATE is null");
		query.append(" union all");
		// Only this branch removes its own duplicate rows; union all keeps rows from both branches
		// even when they are equal.
		query.append(" select distinct");
		query.append("  TT2.CARESERVICE_DATE");
		query.append(" ,TT2.CARESERVICE_KBN_CD");
		query.append(" ,TT2.CARESERVICE_COL_CD");
		query.append(" ,TT2.CARESERVICE_POINT * TT2.CARESERVICE_RESULT as CARESERVICE_POINT");
		query.append(" ,TT2.CAREOFFICE_ID");
		query.append(" ,TT2.USER_ID_CAREUSER");
		query.append(" ,TT2.SERVICE_ID");
		query.append(" from T_USER_SCHEDULE_CARE_%1$s TT2");
		query.append(" where 1 = 1");
		query.append(" and TT2.CAREOFFICE_ID = ?");
		query.append(" and TT2.USER_ID_CAREUSER = ?");
		query.append(" and substr(TT2.CARESERVICE_DATE,1,6) = ?");
		query.append(" and TT2.SERVICE_KBN = '10'");
		query.append(" and TT2.CARESERVICE_KBN_CD = ?");
		query.append(" and TT2.CARESERVICE_COMP_KBN in ('4', '5')");
		query.append(" and TT2.CARESERVICE_RESULT >= '1'");
		query.append(String.format(" and TT2.CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between TT2.REC_FROM and TT2.REC_TO");
		query.append(" and TT2.DEL_ID_ADMIN is null");
		query.append(" and TT2.DEL_ID is null");
		query.append(" and TT2.DEL_DATE is null");
		query.append(" ) T1");
		/* ---------------------------------------
		 * サービス付帯表
		 */
		query.append(",(");
		query.append(" select");
		query.append(" SERVICE_DATE");
		query.append(",CAREOFFICE_ID");
		query.append(",USER_ID");
		query.append(",OVER_POINT");
		query.append(" from T_SERVICE_ATTACHED_TABLE_%1$s");
		query.append(" ) T2");
		query.append(",M_SERVICE_CD_CARE M1");
		query.append(" where");
		// The (+) markers make the attached table an outer join, so services in a month with no
		// attached row still count, with OVER_POINT null.
		query.append(" substr(T1.CARESERVICE_DATE,1,6) = T2.SERVICE_DATE(+)");
		query.append(" and T1.CAREOFFICE_ID = T2.CAREOFFICE_ID(+)");
		query.append(" and T1.USER_ID_CAREUSER = T2.USER_ID(+)");
		// Inner join to the service code master: a service whose code has no master row, or whose
		// LIMIT_TARGET_FLAG is not 1, is left out of the total.
		query.append(" and T1.SERVICE_ID = M1.CARESERVICE_ID");
		query.append(" and M1.LIMIT_TARGET_FLAG = '1'");

		// Every %1$s becomes the style, naming both the schedule table and the attached table for
		// that style.
		return String.format(query.toString(), style);
	}

	public void setAssumption(BillParameters assumption) {
		this.assumption = assumption;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
