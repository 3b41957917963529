/*
 * Inserts into T_USER_BILL_SUBTOTAL one row per DATA_KBN, each holding the summed POINT_TOTAL of
 * the current T_USER_BILL_DETAIL_FREE rows for one date, organisation, user and make count. The
 * points pass through unchanged: the rate is 1.00, COST_ALL and COST_USER equal the point total,
 * and the care-specific fields are 0, null or 'ZZ'. queryParamBuilder binds the four where-clause
 * values after the parent's bindings.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InsertT_USER_BILL_SUBTOTAL2freeImpl extends InsertT_USER_BILL_DETAIL {

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		super.queryParamBuilder(stmt);
		// The index starts again at 1, so these four values replace anything the parent bound at
		// those positions.
		int idx = 1;
		stmt.setString(idx++, service_date);
		stmt.setString(idx++, org_id);
		stmt.setString(idx++, user_id);
		stmt.setString(idx++, make_count);
	}

	@Override
	protected String queryStringBuilder() {
	    StringBuilder query = new StringBuilder();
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
	    // Columns are matched to the select list by position, so the getItemSentence(1) tail must
	    // line up with what getFooterPart adds there.
	    query.append(getItemSentence(1));
	    query.append(" ) ");
	    query.append(getSelectPart());

		return query.toString();
	}

	protected String getSelectPart() {
	    StringBuilder query = new StringBuilder();
	    query.append(" select");
	    query.append(" T10.SERVICE_DATE,");
	    query.append(" T10.ORG_ID,");
	    query.append(" T10.USER_ID,");
	    query.append(" T10.MAKE_COUNT,");
	    query.append(" T10.DATA_KBN,");
	    // The grouping has no service kind, so both kind codes are filled with 'ZZ'.
	    query.append(" 'ZZ' as PARENT_SERVICE_KBN_CD,");
	    query.append(" 'ZZ' as SERVICE_KBN_CD,");
	    query.append(" null as PARENT_SERVICE_KBN_NAME,");
	    query.append(" null as POINT_KBN,");
	    query.append(" T10.POINT_TOTAL as POINT_TOTAL,");
	    // With no rate applied, a point total of 3000 gives COST_ALL and COST_USER of 3000.
	    query.append(" 1.00 as POINT_RATE,");
	    query.append(" 0 as OVER_POINT,");
	    query.append(" T10.POINT_TOTAL as COST_ALL,");
	    query.append(" T10.POINT_TOTAL as COST_USER,");
	    query.append(" 0 as COST_EXPENSE,");
	    query.append(" 0 as MEDICAL_DEDUCTION,");
	    query.append(getFooterPart());
	    query.append(" from");
	    query.append(" (");
	    query.append(" select");
	    query.append(" SERVICE_DATE,");
	    query.append(" ORG_ID,");
	    query.append(" USER_ID,");
	    query.append(" MAKE_COUNT,");
	    query.append(" DATA_KBN,");
	    query.append(" sum(POINT_TOTAL) as POINT_TOTAL");
	    query.append(" from");
	    query.append(" T_USER_BILL_DETAIL_FREE");
	    query.append(" where");
		query.append(" SERVICE_DATE = ?");
		query.append(" and ORG_ID = ?");
		query.append(" and USER_ID = ?");
		query.append(" and MAKE_COUNT = ?");
		// Only detail rows valid at the current time and carrying no deletion marks are summed.
		query.append(" and REC_FROM(+) <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		query.append(" and REC_TO(+) >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		query.append(" and DEL_ID_ADMIN(+) is null");
		query.append(" and DEL_ID(+) is null");
		query.append(" and DEL_DATE(+) is null");
	    // Gives one row per DATA_KBN for the key; if there are no current details, nothing is
	    // inserted.
	    query.append(" group by");
	    query.append(" SERVICE_DATE,");
	    query.append(" ORG_ID,");
	    query.append(" USER_ID,");
	    query.append(" MAKE_COUNT,");
	    query.append(" DATA_KBN");
	    query.append(" ) T10");

		// Unlike the care version, the text is not passed through String.format, so a percent sign
		// in the footer stays as written.
		String sql = query.toString();
		return sql;
	}

}
