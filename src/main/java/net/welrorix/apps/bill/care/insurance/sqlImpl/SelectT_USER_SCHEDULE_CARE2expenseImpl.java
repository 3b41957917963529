/*
 * Totals one user's monthly care service points at one office, split by the combination of three
 * expense flags. Schedule rows with completion kind 2 or 9 and rows with completion kind 4 or 5
 * are gathered by two union branches and summed into one row per month, office and user. That row
 * is then left-joined to M_CAREOFFICE_USER for the planned points. For styles 3 and 4, each total
 * is capped at planned points plus points outside the limit target. Both condition and style must
 * be set before building; the style also picks the source table through getTableName, which the
 * emergency subclass overrides.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * サービス提供実績から給付率等の計算結果を取得
 */
public class SelectT_USER_SCHEDULE_CARE2expenseImpl extends AppsQuery {

	/**
	 * Supplies office, user, yyyyMM service month and service kind code; both union branches read
	 * it.
	 */
	protected BillParameters condition;
	protected InsuranceStyle style;

	@Override
	protected void queryParamBuilder(PreparedStatement statement)
			throws SQLException {
		this.setQueryType("query");

		// Ten placeholders: the same five values twice, one set per union branch. The service kind
		// is fixed at "10".
		int count = 1;
		statement.setString(count++, condition.getCareOffice());
		statement.setString(count++, condition.getUserId());
		statement.setString(count++, condition.getCareServiceDate());
		statement.setString(count++, "10");
		statement.setString(count++, condition.getCareServiceKbn());
		statement.setString(count++, condition.getCareOffice());
		statement.setString(count++, condition.getUserId());
		statement.setString(count++, condition.getCareServiceDate());
		statement.setString(count++, "10");
		statement.setString(count++, condition.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		sql.append(" select");

		// 様式3・4は区分支給限度基準額(計画点数＋対象外点数)で上限を設ける
		switch(style){
		case STYLE_3:
		case STYLE_4:
		// Example: PLAN_POINT 800, NOTARGET_POINT 50 and point_a 1000 give least(850, 1000) = 850.
		// With no matching M_CAREOFFICE_USER row, nvl makes the plan 0, so the cap is just
		// NOTARGET_POINT.
		sql.append(" least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_a) as point_a");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_b) as point_b");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_c) as point_c");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_d) as point_d");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_e) as point_e");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_f) as point_f");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_g) as point_g");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_h) as point_h");
		sql.append(",least(nvl(y.PLAN_POINT,0) + z.NOTARGET_POINT,z.point_i) as point_i");
			break;
		case STYLE_8:
		case STYLE_9:
		sql.append(" z.point_a as point_a");
		sql.append(",z.point_b as point_b");
		sql.append(",z.point_c as point_c");
		sql.append(",z.point_d as point_d");
		sql.append(",z.point_e as point_e");
		sql.append(",z.point_f as point_f");
		sql.append(",z.point_g as point_g");
		sql.append(",z.point_h as point_h");
		sql.append(",z.point_i as point_i");
			break;
		default:
			break;
		}

		sql.append(" from (");
		sql.append(" select");
		sql.append(" substr(a.CARESERVICE_DATE,1,6) as SERVICE_DATE");
		sql.append(",a.CAREOFFICE_ID");
		sql.append(",a.USER_ID_CAREUSER as USER_ID");
		// Rows whose LIMIT_TARGET_FLAG is null, including those with no M_SERVICE_CD_CARE match,
		// fail the = 0 test and add nothing here.
		sql.append(",sum(case when a.LIMIT_TARGET_FLAG = 0 then a.CARESERVICE_POINT else 0 end) as notarget_point");
		sql.append(",sum(a.CARESERVICE_POINT) as point_a");
		// point_b through point_i each take one of the eight 0/1 combinations of the three flags,
		// so any row with all flags 0 or 1 lands in exactly one of them. Rows with other or null
		// flag values count only toward point_a.
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 0"
						+ " then a.CARESERVICE_POINT else 0 end) as point_b");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 0"
						+ " then a.CARESERVICE_POINT else 0 end) as point_c");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 1"
						+ " then a.CARESERVICE_POINT else 0 end) as point_d");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 1"
						+ " then a.CARESERVICE_POINT else 0 end) as point_e");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 0"
						+ " then a.CARESERVICE_POINT else 0 end) as point_f");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 1"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 1"
						+ " then a.CARESERVICE_POINT else 0 end) as point_g");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 1"
						+ " then a.CARESERVICE_POINT else 0 end) as point_h");
		sql.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE2_FLAG = 0"
						+ " and a.CARESERVICE_EXPENSE3_FLAG = 0"
						+ " then a.CARESERVICE_POINT else 0 end) as point_i");
		sql.append(" from (");
		sql.append(" select");
		sql.append(" aa.CARESERVICE_DATE");
		sql.append(",aa.CAREOFFICE_ID");
		sql.append(",aa.USER_ID_CAREUSER");
		sql.append(",aa.SERVICE_ID");
		sql.append(",aa.CARESERVICE_KBN_CD");
		sql.append(",aa.CARESERVICE_COL_CD");
		sql.append(",ba.LIMIT_TARGET_FLAG");
		// Unit points are multiplied by the result count. For example, 250 points with a result of
		// 2 contribute 500.
		sql.append(",aa.CARESERVICE_POINT * aa.CARESERVICE_RESULT as CARESERVICE_POINT");
		sql.append(",aa.CARESERVICE_EXPENSE1_FLAG");
		sql.append(",aa.CARESERVICE_EXPENSE2_FLAG");
		sql.append(",aa.CARESERVICE_EXPENSE3_FLAG");
		sql.append(" from");
		sql.append(this.getTableName()).append(" aa");
		sql.append(" left join M_SERVICE_CD_CARE ba on");
		sql.append(" aa.SERVICE_ID = ba.CARESERVICE_ID");
		sql.append(" where 1 = 1");
		sql.append(" and aa.CAREOFFICE_ID = ?");
		sql.append(" and aa.USER_ID_CAREUSER = ?");
		sql.append(" and substr(aa.CARESERVICE_DATE,1,6) = ?");
		sql.append(" and aa.SERVICE_KBN = ?");
		sql.append(" and aa.CARESERVICE_KBN_CD = ?");
		sql.append(" and aa.CARESERVICE_COMP_KBN in ('2', '9')");
		sql.append(" and aa.CARESERVICE_RESULT >= '1'");
		// The values from getEscapeResultValue are inserted straight into the SQL text rather than
		// bound, so they must already be valid SQL list items.
		sql.append(String.format(" and aa.CARESERVICE_RESULT not in (%s)", this.getEscapeResultValue()));
		sql.append(" and to_char(sysdate,'yyyymmddhh24miss') between aa.REC_FROM and aa.REC_TO");
		sql.append(" and aa.DEL_ID_ADMIN is null");
		sql.append(" and aa.DEL_ID is null");
		sql.append(" and aa.DEL_DATE is null");
		// union all keeps rows that appear in both branches, so such rows are summed twice.
		sql.append(" union all");
		sql.append(" select");
		// distinct applies to the whole row of this branch only, so identical kind 4 or 5 rows
		// count once.
		sql.append(" distinct ab.CARESERVICE_DATE");
		sql.append(",ab.CAREOFFICE_ID");
		sql.append(",ab.USER_ID_CAREUSER");
		sql.append(",ab.SERVICE_ID");
		sql.append(",ab.CARESERVICE_KBN_CD");
		sql.append(",ab.CARESERVICE_COL_CD");
		sql.append(",bb.LIMIT_TARGET_FLAG");
		sql.append(",ab.CARESERVICE_POINT * ab.CARESERVICE_RESULT as CARESERVICE_POINT");
		sql.append(",ab.CARESERVICE_EXPENSE1_FLAG");
		sql.append(",ab.CARESERVICE_EXPENSE2_FLAG");
		sql.append(",ab.CARESERVICE_EXPENSE3_FLAG");
		sql.append(" from");
		sql.append(this.getTableName()).append(" ab");
		sql.append(" left join M_SERVICE_CD_CARE bb on");
		sql.append(" ab.SERVICE_ID = bb.CARESERVICE_ID");
		sql.append(" where 1 = 1");
		sql.append(" and ab.CAREOFFICE_ID = ?");
		sql.append(" and ab.USER_ID_CAREUSER = ?");
		sql.append(" and substr(ab.CARESERVICE_DATE,1,6) = ?");
		sql.append(" and ab.SERVICE_KBN = ?");
		sql.append(" and ab.CARESERVICE_KBN_CD = ?");
		sql.append(" and ab.CARESERVICE_COMP_KBN in ('4', '5')");
		sql.append(" and ab.CARESERVICE_RESULT >= '1'");
		sql.append(String.format(" and ab.CARESERVICE_RESULT not in (%s)", this.getEscapeResultValue()));
		sql.append(" and to_char(sysdate,'yyyymmddhh24miss') between ab.REC_FROM and ab.REC_TO");
		sql.append(" and ab.DEL_ID_ADMIN is null");
		sql.append(" and ab.DEL_ID is null");
		sql.append(" and ab.DEL_DATE is null");
		sql.append(" ) a");
		// Every row is already filtered to one office, user and month, so the grouping yields at
		// most one row.
		sql.append(" group by");
		sql.append(" substr(a.CARESERVICE_DATE,1,6)");
		sql.append(",a.CAREOFFICE_ID");
		sql.append(",a.USER_ID_CAREUSER");
		sql.append(" ) z");
		sql.append(" left join M_CAREOFFICE_USER y on");
		// The join uses the yyyyMM month produced by substr, so M_CAREOFFICE_USER.SERVICE_DATE
		// must hold the same six-character form to match.
		sql.append(" z.SERVICE_DATE = y.SERVICE_DATE");
		sql.append(" and z.CAREOFFICE_ID = y.CAREOFFICE_ID");
		sql.append(" and z.USER_ID = y.USER_ID");
		sql.append(" and to_char(sysdate,'yyyymmddhh24miss') between y.REC_FROM and y.REC_TO");
		sql.append(" and y.DEL_ID_ADMIN is null");
		sql.append(" and y.DEL_ID is null");
		sql.append(" and y.DEL_DATE is null");

		return sql.toString();
	}

	protected String getTableName() {
		// A null style gives " T_USER_SCHEDULE_CARE"; otherwise "_" plus the style's toString() is
		// appended. The leading space lets the name follow "from" directly.
		InsuranceStyle style = this.style;
		return String.format(" T_USER_SCHEDULE_CARE%1$s",
					(style == null) ? "" : "_" + style.toString());
	}

	public void setCondition(BillParameters condition)
	{
		this.condition = condition;
	}

	/**
	 * Selects both the source table suffix and the point cap rule in queryStringBuilder.
	 */
	public void setStyle(InsuranceStyle style)
	{
		this.style = style;
	}
}
