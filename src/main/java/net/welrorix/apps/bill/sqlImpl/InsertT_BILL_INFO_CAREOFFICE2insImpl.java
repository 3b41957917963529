/*
 * Inserts one bill-info row for a care office into a table whose name is completed by a style
 * suffix. The seven fixed columns in queryStringBuilder and the seven setString calls in
 * queryParamBuilder share one order, and the footer columns and values follow both. setStyle and
 * setNewRecord must both be called before the query is built and bound.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoCareoffice;

public class InsertT_BILL_INFO_CAREOFFICE2insImpl extends AppsQuery {
	/**
	 * Appended unchanged after T_BILL_INFO_CAREOFFICE_, so style "X" targets
	 * T_BILL_INFO_CAREOFFICE_X; no other table name is produced.
	 */
	private String style;
	private BillInfoCareoffice newRecord;

	@Override
	protected void queryParamBuilder(PreparedStatement st) throws SQLException {
		setQueryType("update");
		int i = 1;
		st.setString(i++, newRecord.getService_date());
		st.setString(i++, newRecord.getCareoffice_no());
		st.setString(i++, newRecord.getCareoffice_id());
		st.setString(i++, newRecord.getBill_kbn());
		st.setString(i++, newRecord.getOutput_count());
		st.setString(i++, newRecord.getUser_id());
		st.setString(i++, newRecord.getMake_count());
		// i is 8 here, the first position after the seven fixed placeholders, which is where the
		// footer placeholders begin.
		bindFooterValues(st, getFooterDefaultValues(1), i++);
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder queryString = new StringBuilder();
		queryString.append(" insert ");
		queryString.append(" into T_BILL_INFO_CAREOFFICE_").append(style);

		queryString.append("(");
		queryString.append(" SERVICE_DATE");
		queryString.append(",CAREOFFICE_NO");
		queryString.append(",CAREOFFICE_ID");
		queryString.append(",BILL_KBN");
		queryString.append(",OUTPUT_COUNT");
		queryString.append(",USER_ID");
		queryString.append(",MAKE_COUNT");
		queryString.append(","+getItemSentence(1));
		queryString.append(")");

		queryString.append(" values(");
		queryString.append("  ?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(","+getItemBindSentence(1));
		queryString.append(" )");
		return  queryString.toString();
	}

	public void setNewRecord(BillInfoCareoffice newRecord) {
		this.newRecord = newRecord;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
