/*
 * Copies the currently valid, non-deleted rows of T_USER_BILL_DETAIL_UNINSU for one service date,
 * organisation, user and source make count, as the row source for the create variant it extends.
 * When make_count is set, each copy gets it as its count; otherwise the stored MAKE_COUNT is kept.
 * The select and the binding make the same choice, so the placeholders line up.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 転記クラス 
 */
public class InsertT_USER_BILL_DETAIL_UNINSU2copyImpl extends
		InsertT_USER_BILL_DETAIL_UNINSU2createImpl {

	/**
	 * This is the make count of the rows to copy, and setOld_count must set it before binding.
	 */
	private String old_count;
	@Override
	protected void queryParamBuilder(PreparedStatement psmt) throws SQLException {
		this.setQueryType("update");
		
		int index = 1;
		// The first placeholder is bound only when getSelectPart put a ? into the fourth column,
		// which keeps the later positions aligned.
		if (this.make_count != null) {
			psmt.setString(index++, make_count);
		}
		psmt.setString(index++, service_date);
		psmt.setString(index++, org_id);
		psmt.setString(index++, user_id);
		psmt.setString(index++, old_count);
	}

	@Override
	protected String getSelectPart() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(" select");
		sb.append(" SERVICE_DATE");
		sb.append(",ORG_ID");
		sb.append(",USER_ID");
		// The fourth column becomes ? when make_count is set; otherwise it is the MAKE_COUNT
		// column itself.
		sb.append(",%1$s");
		sb.append(",DATA_KBN");
		sb.append(",PARENT_SERVICE_KBN_CD");
		sb.append(",SERVICE_ID");
		sb.append(",SERVICE_KBN_CD");
		sb.append(",SERVICE_COL_CD");
		sb.append(",SERVICE_COL_NAME");
		sb.append(",POINT");
		sb.append(",POINT_KBN");
		sb.append(",COMP_KBN");
		sb.append(",SERVICE_DAYS");
		sb.append(",SERVICE_COUNT");
		sb.append(",SERVICE_TIME");
		sb.append(",POINT_TOTAL");
		sb.append(",TAX_KBN");
		sb.append(",TAX");
		
		sb.append(",").append(getFooterPart());
		
		sb.append(" from");
		sb.append(" T_USER_BILL_DETAIL_UNINSU");
		sb.append(" where");
		sb.append(" SERVICE_DATE = ?");
		sb.append(" and ORG_ID = ?");
		sb.append(" and USER_ID = ?");
		sb.append(" and MAKE_COUNT = ?");
		sb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and DEL_ID_ADMIN is null");
		sb.append(" and DEL_ID is null");
		sb.append(" and DEL_DATE is null");
		
		return String.format(sb.toString(), this.make_count == null ? "MAKE_COUNT" : "?");
	}

	public void setOld_count(String old_count) {
		this.old_count = old_count;
	}

}
