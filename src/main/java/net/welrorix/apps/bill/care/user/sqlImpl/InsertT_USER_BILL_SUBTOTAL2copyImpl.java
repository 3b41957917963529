/*
 * Copies the current subtotal rows with DATA_KBN 10, 20, 51 or 52 from one make count to another
 * inside T_USER_BILL_SUBTOTAL. It keeps the inherited insert column list but swaps in a select
 * that reads that same table. setOld_count supplies the source count. make_count, when set,
 * becomes the new count; when it is null, each row keeps its own MAKE_COUNT.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InsertT_USER_BILL_SUBTOTAL2copyImpl extends InsertT_USER_BILL_SUBTOTAL2careImpl {

	private String old_count;

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		// 更新用にSQL文を更新
		setQueryType("update");
		// super is not called. The make_count marker sits in the select list ahead of the where
		// clause, so old_count ends up at position 5 when make_count is set and at 4 when it is
		// null.
		int idx = 1;
		if (make_count != null) {
			stmt.setString(idx++, make_count);
		}
		stmt.setString(idx++, service_date);
		stmt.setString(idx++, org_id);
		stmt.setString(idx++, user_id);
		stmt.setString(idx++, old_count);
	}


	@Override
	protected String getSelectPart() {
	    StringBuilder query = new StringBuilder();
	    query.append(" select");
	    query.append(" SERVICE_DATE");
	    query.append(",ORG_ID");
	    query.append(",USER_ID");
	    // The format call below replaces this with the MAKE_COUNT column or a ? marker.
	    query.append(",%1$s");
	    query.append(",DATA_KBN");
	    query.append(",PARENT_SERVICE_KBN_CD");
	    query.append(",SERVICE_KBN_CD");
	    query.append(",PARENT_SERVICE_KBN_NAME");
	    query.append(",POINT_KBN");
	    query.append(",POINT_TOTAL");
	    query.append(",POINT_RATE");
	    query.append(",OVER_POINT");
	    query.append(",COST_ALL");
	    query.append(",COST_USER");
	    query.append(",COST_EXPENSE");
	    query.append(",MEDICAL_DEDUCTION");
	    query.append(",").append(getFooterPart());
	    query.append(" from");
	    query.append(" T_USER_BILL_SUBTOTAL");
	    query.append(" where");
	    query.append(" SERVICE_DATE = ?");
	    query.append(" and ORG_ID = ?");
	    query.append(" and USER_ID = ?");
	    query.append(" and MAKE_COUNT = ?");
	    // Only these data kinds are copied.
	    query.append(" and DATA_KBN in ('10','20','51','52')");
		query.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		query.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		query.append(" and DEL_ID_ADMIN is null");
		query.append(" and DEL_ID is null");
		query.append(" and DEL_DATE is null");

		// This null check must match the one in queryParamBuilder, or the marker count and the
		// bindings diverge.
		String sql = String.format(query.toString(),
				make_count==null? "MAKE_COUNT" : "?");
		return sql;
	}

	/**
	 * @param old_count old_count をセットする。
	 */
	public void setOld_count(String old_count) {
		this.old_count = old_count;
	}

}
