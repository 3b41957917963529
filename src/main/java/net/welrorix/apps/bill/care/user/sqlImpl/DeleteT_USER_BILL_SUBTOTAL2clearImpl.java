/*
 * Deletes T_USER_BILL_SUBTOTAL rows by service date, organisation, user and make count. A data
 * kind can be set to narrow the delete further.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

@SuppressWarnings("serial")
public class DeleteT_USER_BILL_SUBTOTAL2clearImpl extends QueryT_USER_BILL_DETAIL {

	/**
	 * When null, every data kind for the four keys is deleted; when set, only that kind is
	 * deleted.
	 */
	private String data_kbn;
	
	@Override
	protected void queryParamBuilder(PreparedStatement p) throws SQLException {
		this.setQueryType("update");

		int count = 1;
		p.setString(count++, service_date);
		p.setString(count++, org_id);
		p.setString(count++, user_id);
		p.setString(count++, make_count);
		
		// This must match the null test in queryStringBuilder, or the statement gets a placeholder
		// with no value bound, or one value too many.
		if(data_kbn != null)
			p.setString(count++, data_kbn);
		
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder s = new StringBuilder();
		s.append(" delete");
		s.append(" from T_USER_BILL_SUBTOTAL");
		s.append(" where");
		s.append(" SERVICE_DATE = ?");
		s.append(" and ORG_ID = ?");
		s.append(" and USER_ID = ?");
		s.append(" and MAKE_COUNT = ?");
		StringBuilder q = new StringBuilder();
		// When set, the fifth placeholder goes at the end, after MAKE_COUNT, which matches the
		// bind order.
		if(data_kbn != null){
			q.append(" and DATA_KBN = ?");
		}
		s.append(q);
		return s.toString();
	}
	
	public String getData_kbn() {
		return data_kbn;
	}

	public void setData_kbn(String data_kbn) {
		this.data_kbn = data_kbn;
	}
}
