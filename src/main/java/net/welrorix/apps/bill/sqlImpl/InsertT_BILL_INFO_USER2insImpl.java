/*
 * Inserts one per-user bill-info row, either into T_BILL_INFO_USER_ followed by the style or, with
 * no style, into T_BILL_INFO_USER. The column list and the bound values share one seven-item order
 * followed by footer columns. The style changes only the table name and, when absent, the key
 * column name, never the number or order of parameters.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;

public class InsertT_BILL_INFO_USER2insImpl extends AppsQuery {
	/**
	 * Optional: null gives T_BILL_INFO_USER while "A" gives T_BILL_INFO_USER_A.
	 */
	private String style;
	private BillInfoUser newRecord;

	@Override
	protected void queryParamBuilder(PreparedStatement st) throws SQLException {
		setQueryType("update");
		int i = 1;
		st.setString(i++, newRecord.getService_date());
		// Under a null style this value lands in the ORG_ID column, because the column is renamed
		// only in the SQL text.
		st.setString(i++, newRecord.getCareoffice_id());
		st.setString(i++, newRecord.getUser_id());
		st.setString(i++, newRecord.getBill_kbn());
		st.setString(i++, newRecord.getMake_count());
		st.setString(i++, newRecord.getOutput_flag());
		st.setString(i++, newRecord.getOutput_act());

		//フッタ項目のバインド
		bindFooterValues(st, getFooterDefaultValues(1), i++);
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder queryString = new StringBuilder();
		queryString.append(" insert ");
		queryString.append(" into T_BILL_INFO_USER").append((style==null)?"":("_"+style));

		queryString.append("(");
		queryString.append(" SERVICE_DATE");
		queryString.append(",CAREOFFICE_ID");
		queryString.append(",USER_ID");
		queryString.append(",BILL_KBN");
		queryString.append(",MAKE_COUNT");
		queryString.append(",OUTPUT_FLAG");
		queryString.append(",OUTPUT_ACT");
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
		String strQuery = queryString.toString();

		// without a style the table keys on ORG_ID instead of CAREOFFICE_ID
		if(style==null) {
			// String.replace swaps every occurrence in the finished statement, so any footer
			// column text containing CAREOFFICE_ID is renamed as well.
			strQuery = strQuery.replace("CAREOFFICE_ID", "ORG_ID");
		}

		return  strQuery;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setNewRecord(BillInfoUser newRecord) {
		this.newRecord = newRecord;
	}
}
