/*
 * Updates one current, undeleted user bill row, in the main table when style is null and in a
 * suffixed table otherwise. It locates the row by the old record's five key fields and writes the
 * new record's seven fields plus the footer columns. Binding runs new values, then footer values,
 * then old keys, mirroring the set and where clauses. Unlike the care-office user update, there is
 * no UPD_DATE condition.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;

public class UpdateT_BILL_INFO_USER2updImpl extends AppsQuery{
	
	/**
	 * Null selects the main table, whose care-office column is ORG_ID.
	 */
	private String style;
	
	private BillInfoUser newRecord;
	private BillInfoUser oldRecord;
	
	@Override
	protected void queryParamBuilder(PreparedStatement preparedStatement ) throws SQLException {
		
		setQueryType("update");
		
		int index = 1;
		preparedStatement.setString(index++, this.newRecord.getService_date());
		preparedStatement.setString(index++, this.newRecord.getCareoffice_id());
		preparedStatement.setString(index++, this.newRecord.getUser_id());
		preparedStatement.setString(index++, this.newRecord.getBill_kbn());
		preparedStatement.setString(index++, this.newRecord.getMake_count());
		preparedStatement.setString(index++, this.newRecord.getOutput_flag());
		preparedStatement.setString(index++, this.newRecord.getOutput_act());

		// Footer values fill the placeholders getItemSentence(2) adds; the returned index, just
		// past the footer, is the first where position.
		index = bindFooterValues(preparedStatement , getFooterDefaultValues(2), index);
		
		
		// Old keys bind in the where clause's order; binding newRecord here would match the row by
		// its new key instead.
		preparedStatement.setString(index++, this.oldRecord.getService_date());
		preparedStatement.setString(index++, this.oldRecord.getCareoffice_id());
		preparedStatement.setString(index++, this.oldRecord.getUser_id());
		preparedStatement.setString(index++, this.oldRecord.getBill_kbn());
		preparedStatement.setString(index++, this.oldRecord.getMake_count());
		
	}

	
	@Override
	protected String queryStringBuilder(){

		StringBuilder sql = new StringBuilder();
		sql.append(" update T_BILL_INFO_USER").append((this.style==null)?"":"_"+this.style);//スタイルが指定されなかった場合はメインテーブル
		
		sql.append(" set");
		sql.append(" SERVICE_DATE = ?");
		sql.append(",CAREOFFICE_ID = ?");
		sql.append(",USER_ID = ?");
		sql.append(",BILL_KBN = ?");
		sql.append(",MAKE_COUNT = ?");
		sql.append(",OUTPUT_FLAG = ?");
		sql.append(",OUTPUT_ACT = ?");
		sql.append(",").append(getItemSentence(2));
		
		sql.append(" where");
		sql.append(" SERVICE_DATE = ?");
		sql.append(" and CAREOFFICE_ID = ?");
		sql.append(" and USER_ID = ?");
		sql.append(" and BILL_KBN = ?");
		sql.append(" and MAKE_COUNT = ?");
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		sql.append(" and DEL_ID is null");
		sql.append(" and DEL_ID_ADMIN is null");
		sql.append(" and DEL_DATE is null");
		
		String sqlString = sql.toString();
		//メインテーブルではCAREOFFICE_IDの代わりにORG_IDを使う
		if(this.style==null){
			// Rewrites the column in both the set and where clauses, so the placeholder positions
			// are unchanged.
			sqlString = sqlString.replace("CAREOFFICE_ID", "ORG_ID");
		}
		return sqlString;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}

	public void setNewRecord(BillInfoUser newRecord) {
		this.newRecord = newRecord;
	}

	public void setOldRecord(BillInfoUser oldRecord) {
		this.oldRecord = oldRecord;
	}
}
