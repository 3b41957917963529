/*
 * Deletes the T_USER_BILL_DETAIL_UNINSU rows that match one service date, organisation, user and
 * make count. It uses the four inherited key fields.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

@SuppressWarnings("serial")
public class DeleteT_USER_BILL_DETAIL_UNINSU2clearImpl extends QueryT_USER_BILL_DETAIL {

	@Override
	protected void queryParamBuilder(PreparedStatement p) throws SQLException {
		this.setQueryType("update");

		// The bind order must match the four placeholders in the where clause, starting at index
		// 1.
		int count = 1;
		p.setString(count++, service_date);
		p.setString(count++, org_id);
		p.setString(count++, user_id);
		p.setString(count++, make_count);
		
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder s = new StringBuilder();
		s.append(" delete");
		s.append(" from T_USER_BILL_DETAIL_UNINSU");
		s.append(" where");
		s.append(" SERVICE_DATE = ?");
		s.append(" and ORG_ID = ?");
		s.append(" and USER_ID = ?");
		s.append(" and MAKE_COUNT = ?");
		return s.toString();
	}

}
