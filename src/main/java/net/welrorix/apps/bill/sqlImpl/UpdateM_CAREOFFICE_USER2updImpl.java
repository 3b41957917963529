/*
 * Updates one current, undeleted M_CAREOFFICE_USER row, identified by the old record's care
 * office, service date and user, writing the new record's fields plus the footer columns. The
 * where clause also requires UPD_DATE to equal the old record's value, or to be null when that
 * value is null. The row is therefore changed only if it still carries the UPD_DATE the caller
 * read. queryStringBuilder and queryParamBuilder both branch on oldRecord's UPD_DATE, so it must
 * not change between the two calls.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.CareOfficeUser;

public class UpdateM_CAREOFFICE_USER2updImpl extends AppsQuery {

	/**
	 * Values written by the set clause; its key fields may differ from oldRecord, so the update
	 * can change the row's key itself.
	 */
	private CareOfficeUser newRecord;
	private CareOfficeUser oldRecord;
	
	@Override
	protected void queryParamBuilder(PreparedStatement preparedStatement ) throws SQLException {
		
		setQueryType("update");
		
		int index = 1;
		// Order must match the set clause: the eleven new values fill positions 1 to 11.
		preparedStatement.setString(index++, this.newRecord.getCareoffice_id());
		preparedStatement.setString(index++, this.newRecord.getService_date());
		preparedStatement.setString(index++, this.newRecord.getUser_id());
		preparedStatement.setString(index++, this.newRecord.getPlan_point());
		preparedStatement.setString(index++, this.newRecord.getStay_date_from());
		preparedStatement.setString(index++, this.newRecord.getStay_date_to());
		preparedStatement.setString(index++, this.newRecord.getStay_days());
		preparedStatement.setString(index++, this.newRecord.getInterval_days());
		preparedStatement.setString(index++, this.newRecord.getIn_kbn());
		preparedStatement.setString(index++, this.newRecord.getOut_kbn());
		preparedStatement.setString(index++, this.newRecord.getInput_flag());

		// Footer values fill the placeholders that getItemSentence(2) adds to the set clause; the
		// returned index is where the where-clause bindings start.
		index = bindFooterValues(preparedStatement , getFooterDefaultValues(2), index);
		
		
		preparedStatement.setString(index++, this.oldRecord.getCareoffice_id());
		preparedStatement.setString(index++, this.oldRecord.getService_date());
		preparedStatement.setString(index++, this.oldRecord.getUser_id());
		//UPD_DATEがnullの場合は"is null"で比較するためバインドしない
		if(this.oldRecord.getUpd_date()!=null){
			preparedStatement.setString(index++, this.oldRecord.getUpd_date());
		}
		
	}

	
	@Override
	protected String queryStringBuilder(){

		StringBuilder sql = new StringBuilder();
		sql.append(" update M_CAREOFFICE_USER");
		
		sql.append(" set ");
		sql.append(" CAREOFFICE_ID = ?");
		sql.append(",SERVICE_DATE = ?");
		sql.append(",USER_ID = ?");
		sql.append(",PLAN_POINT = ?");
		sql.append(",STAY_DATE_FROM = ?");
		sql.append(",STAY_DATE_TO = ?");
		sql.append(",STAY_DAYS = ?");
		sql.append(",INTERVAL_DAYS = ?");
		sql.append(",IN_KBN = ?");
		sql.append(",OUT_KBN = ?");
		sql.append(",INPUT_FLAG = ?");
		sql.append(",").append(getItemSentence(2));//FooterValueにあたる項目を選択
		
		sql.append(" where");
		sql.append(" CAREOFFICE_ID = ? and");
		sql.append(" SERVICE_DATE = ? and");
		sql.append(" USER_ID = ?");
		// With a null UPD_DATE no placeholder is added, matching the skipped bind, so the count
		// stays aligned: the where clause then has three placeholders instead of four.
		String whereConst = (this.oldRecord.getUpd_date()==null)?" is null ":" = ? ";
		sql.append(" and UPD_DATE ").append(whereConst);
		
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO");
		sql.append(" and DEL_ID is null");
		sql.append(" and DEL_ID_ADMIN is null");
		sql.append(" and DEL_DATE is null");
		
		return sql.toString();
	}
	public void setNewRecord(CareOfficeUser newRecord) {
		this.newRecord = newRecord;
	}

	public void setOldRecord(CareOfficeUser oldRecord) {
		this.oldRecord = oldRecord;
	}
}
