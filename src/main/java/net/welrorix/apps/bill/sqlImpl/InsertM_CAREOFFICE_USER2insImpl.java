/*
 * Builds a parameterized insert of one care-office user row into M_CAREOFFICE_USER for the
 * AppsQuery base class. queryStringBuilder lists eleven fixed columns plus the common footer
 * columns, and queryParamBuilder fills the matching placeholders in the same order from the record
 * given to setNewRecord, so the record must be set before binding.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.CareOfficeUser;

public class InsertM_CAREOFFICE_USER2insImpl extends AppsQuery {
	/**
	 * Values are bound from this record without null checks, so all eleven fixed columns always
	 * appear in the insert.
	 */
	private CareOfficeUser newRecord;

	@Override
	protected void queryParamBuilder(PreparedStatement st) throws SQLException {
		setQueryType("update");
		// Positions 1 to 11 follow the column list in queryStringBuilder one for one, so adding or
		// reordering a column means changing both methods together.
		int i = 1;
		st.setString(i++, newRecord.getCareoffice_id());
		st.setString(i++, newRecord.getService_date());
		st.setString(i++, newRecord.getUser_id());
		st.setString(i++, newRecord.getPlan_point());
		st.setString(i++, newRecord.getStay_date_from());
		st.setString(i++, newRecord.getStay_date_to());
		st.setString(i++, newRecord.getStay_days());
		st.setString(i++, newRecord.getInterval_days());
		st.setString(i++, newRecord.getIn_kbn());
		st.setString(i++, newRecord.getOut_kbn());
		st.setString(i++, newRecord.getInput_flag());

		//フッタ項目のバインド
		bindFooterValues(st, getFooterDefaultValues(1), i++);

	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder queryString = new StringBuilder();
		queryString.append(" insert ");
		queryString.append(" into M_CAREOFFICE_USER");

		queryString.append("(");
		queryString.append(" CAREOFFICE_ID");
		queryString.append(",SERVICE_DATE");
		queryString.append(",USER_ID");
		queryString.append(",PLAN_POINT");
		queryString.append(",STAY_DATE_FROM");
		queryString.append(",STAY_DATE_TO");
		queryString.append(",STAY_DAYS");
		queryString.append(",INTERVAL_DAYS");
		queryString.append(",IN_KBN");
		queryString.append(",OUT_KBN");
		queryString.append(",INPUT_FLAG");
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
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,?");
		queryString.append(" ,"+getItemBindSentence(1));
		queryString.append(" )");
		return  queryString.toString();
	}

	public void setNewRecord(CareOfficeUser newRecord) {
		this.newRecord = newRecord;
	}

}
