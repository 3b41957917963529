/*
 * Fetches a user's expense entries that are valid at the end of the service month, each joined
 * with its M_EXPENSE master for RANK and BENEFITSRATE, and sorts them by rank. Only expense kinds
 * whose master row has ST_FLAG8 = '1' are kept. Three placeholders are bound in this order: the
 * user ID, the end-of-month timestamp for the user row's date range, and the same timestamp for
 * the master's date range. setParameter must be called first.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.util.DateUtil;

@SuppressWarnings("serial")
public class SelectM_USER_EXPENSE2priorityImpl extends AppsQuery {

	/** request parameter */
	private BillParameters parameter;

	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");
		int cnt = 1;
		stmt.setString(cnt++, parameter.getUserId());
		Date date = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", parameter.getCareServiceDate()));
		stmt.setString(cnt++, DateUtil.getFormatDate("yyyyMMddHHmmss", date));
		stmt.setString(cnt++, DateUtil.getFormatDate("yyyyMMddHHmmss", date));
	}

	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();

		str.append(" select");
		str.append(" M1.USER_EXPENSE_ID as USER_EXPENSE_ID,");
		str.append(" M1.USER_ID as USER_ID,");
		str.append(" M1.DATE_FROM as DATE_FROM,");
		str.append(" M1.DATE_TO as DATE_TO,");
		str.append(" M1.EXPENSE_KBN as EXPENSE_KBN,");
		str.append(" M1.BENEFICIARYCD as BENEFICIARYCD,");
		str.append(" M1.BURDENCD as BURDENCD,");
		str.append(" M1.EXPENSE_USER_COST as EXPENSE_USER_COST,");
		str.append(" M2.RANK as RANK,");
		str.append(" M2.BENEFITSRATE as BENEFITSRATE");
		str.append(" from");
		str.append(" M_USER_EXPENSE M1 left join");
		str.append(" M_EXPENSE M2 on M1.EXPENSE_KBN = M2.EXPENSE_KBN");
		str.append(" where");
		str.append(" M1.USER_ID = ?"); // 対象利用者
		str.append(" and ? between M1.DATE_FROM and M1.DATE_TO");
		// REC_FROM and REC_TO are compared with the database's current time, not with the service
		// month. Only the record versions current at query time are read.
		str.append(" and to_char(sysdate, 'yyyymmddhh24miss') between M1.REC_FROM and M1.REC_TO");
		str.append(" and M1.DEL_ID_ADMIN is null");
		str.append(" and M1.DEL_ID is null");
		str.append(" and M1.DEL_DATE is null");

		// These M2 conditions sit in the where clause, so a user row with no matching M_EXPENSE
		// row is filtered out even though the join is a left join.
		str.append(" and M2.ST_FLAG8 = '1'");
		str.append(" and ? between M2.DATE_FROM and M2.DATE_TO");
		str.append(" and to_char(sysdate, 'yyyymmddhh24miss') between M2.REC_FROM and M2.REC_TO");
		str.append(" and M2.DEL_ID_ADMIN is null");
		str.append(" and M2.DEL_ID is null");
		str.append(" and M2.DEL_DATE is null");
		// Rows come back with the lowest RANK first. Rows that share a rank have no defined order.
		str.append(" order by M2.RANK");

		return str.toString();
	}

	/**
	 * parameterを設定します。
	 * 
	 * @param parameter
	 *            parameter
	 */
	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

}
