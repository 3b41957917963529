/*
 * Copies current T_USER_BILL_DETAIL_CARE rows from one make count (old_count) into new rows. It
 * keeps each row's detail columns and swaps in fresh audit footer values. The target make count is
 * either given as a parameter or left as the source rows' own MAKE_COUNT.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

@SuppressWarnings("serial")
public class InsertT_USER_BILL_DETAIL_CARE2copyImpl extends
		InsertT_USER_BILL_DETAIL_CARE2createImpl {

	/**
	 * The make count whose rows are read; it is bound to the MAKE_COUNT placeholder in the where
	 * clause.
	 */
	private String old_count;
	
	@Override
	protected void queryParamBuilder(PreparedStatement p) throws SQLException {
		this.setQueryType("update");

		int count = 1;
		// make_count is bound first because its %1$s placeholder comes in the select list, before
		// the where placeholders. When it is null, no value is bound and the indices move down by
		// one.
		if (make_count != null)
			p.setString(count++, make_count);
		p.setString(count++, service_date);
		p.setString(count++, org_id);
		p.setString(count++, user_id);
		p.setString(count++, old_count);
	}

	@Override
	protected String getSelectPart() {
		StringBuilder s = new StringBuilder();
		s.append(" select");
		s.append(" SERVICE_DATE");
		s.append(",ORG_ID");
		s.append(",USER_ID");
		s.append(",%1$s");
		s.append(",DATA_KBN");
		s.append(",PARENT_SERVICE_KBN_CD");
		s.append(",SERVICE_CUSTOM_FLAG");
		s.append(",SERVICE_ID");
		s.append(",SERVICE_KBN_CD");
		s.append(",SERVICE_COL_CD");
		s.append(",POINT");
		s.append(",SERVICE_COL_NAME");
		s.append(",POINT_KBN");
		s.append(",COMP_KBN");
		s.append(",SERVICE_DAYS");
		s.append(",SERVICE_COUNT");
		s.append(",POINT_TOTAL");
		// The footer replaces the source rows' audit columns with default literals.
		s.append(",").append(this.getFooterPart());

		s.append(" from");
		s.append(" T_USER_BILL_DETAIL_CARE");
		s.append(" where");
		s.append(" SERVICE_DATE = ?");
		s.append(" and ORG_ID = ?");
		s.append(" and USER_ID = ?");
		s.append(" and MAKE_COUNT = ?");
		s.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		s.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		s.append(" and DEL_ID_ADMIN is null");
		s.append(" and DEL_ID is null");
		s.append(" and DEL_DATE is null");

		// Fills %1$s with "?" when a new make count is given, and otherwise with the MAKE_COUNT
		// column, so the copied rows keep the old count.
		return String.format(s.toString(),
				(make_count == null) ? "MAKE_COUNT" : "?");
	}

	public void setOld_count(String old_count) {
		this.old_count = old_count;
	}
}
