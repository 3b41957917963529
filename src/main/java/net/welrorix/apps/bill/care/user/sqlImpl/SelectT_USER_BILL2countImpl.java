package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Counts the user bill rows (details, subtotals and totals) for one service date, org, user and
 * make count.
 */
@SuppressWarnings("serial")
public class SelectT_USER_BILL2countImpl extends QueryT_USER_BILL_DETAIL {

	/** 利用者請求の表 */
	private static final String[] TABLES = { "T_USER_BILL_DETAIL_CARE", "T_USER_BILL_DETAIL_EMER",
			"T_USER_BILL_DETAIL_MEDICAL", "T_USER_BILL_DETAIL_UNINSU", "T_USER_BILL_SUBTOTAL", "T_USER_BILL_TOTAL" };

	@Override
	protected void queryParamBuilder(PreparedStatement p) throws SQLException {
		this.setQueryType("query");

		// The bind order must match each table's where clause: date, org, user, make count.
		int count = 1;
		// Each table takes four binds, so six tables give parameters 1 to 24, in the same order as
		// queryStringBuilder writes the branches.
		for (int i = 0; i < TABLES.length; i++) {
			p.setString(count++, service_date);
			p.setString(count++, org_id);
			p.setString(count++, user_id);
			p.setString(count++, make_count);
		}
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder s = new StringBuilder();
		s.append(" select count(*) from (");
		for (int i = 0; i < TABLES.length; i++) {
			// This must be union all: a plain union would merge every "1" row, so the count could
			// never exceed 1.
			s.append(i == 0 ? "" : " union all");
			s.append(" select 1 from ").append(TABLES[i]);
			s.append(" where SERVICE_DATE = ? and ORG_ID = ? and USER_ID = ? and MAKE_COUNT = ?");
		}
		s.append(")");
		return s.toString();
	}

}
