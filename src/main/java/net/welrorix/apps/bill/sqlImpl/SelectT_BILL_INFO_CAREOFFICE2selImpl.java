/*
 * Builds a SQL select over a style-suffixed care-office bill table. It filters by whichever fields
 * of the assumption record are non-null, plus fixed validity and deletion conditions.
 * queryStringBuilder composes the statement through queryWhereBuilder, and queryParamBuilder binds
 * the same non-null fields in the same order, so the two must stay in step. Both read assumption,
 * which has to be set before either runs and left unchanged between them.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoCareoffice;

public class SelectT_BILL_INFO_CAREOFFICE2selImpl extends AppsQuery{
	
	/**
	 * Table suffix with no null fallback, unlike the user-table queries: the table name is always
	 * T_BILL_INFO_CAREOFFICE_ followed by this value.
	 */
	private String style;
	
	private BillInfoCareoffice assumption;
	
	
	@Override
	protected void queryParamBuilder(PreparedStatement preparedStatement ) throws SQLException {
		
		setQueryType("query");

		// Placeholders are numbered from 1, and index advances only for non-null fields, matching
		// the conditional " and X = ?" clauses; e.g. with only careoffice_no and user_id set, they
		// bind to positions 1 and 2.
		int index = 1;
		if(this.assumption.getService_date()!=null){
			preparedStatement.setString(index++, this.assumption.getService_date());
		}
		if(this.assumption.getCareoffice_no()!=null){
			preparedStatement.setString(index++, this.assumption.getCareoffice_no());
		}
		if(this.assumption.getCareoffice_id()!=null){
			preparedStatement.setString(index++, this.assumption.getCareoffice_id());
		}
		if(this.assumption.getBill_kbn()!=null){
			preparedStatement.setString(index++, this.assumption.getBill_kbn());
		}
		if(this.assumption.getOutput_count()!=null){
			preparedStatement.setString(index++, this.assumption.getOutput_count());
		}
		if(this.assumption.getUser_id()!=null){
			preparedStatement.setString(index++, this.assumption.getUser_id());
		}
		if(this.assumption.getMake_count()!=null){
			preparedStatement.setString(index++, this.assumption.getMake_count());
		}
		
	}

	/**
	 * Each optional clause and every fixed condition starts with " and", and the fixed ones are
	 * always appended, so the string always has the four characters substring(4) drops. With no
	 * optional field set, the result begins " REC_FROM <= ..." and selects every row valid at the
	 * current time and not deleted.
	 */
	protected String queryWhereBuilder(){
		StringBuilder where = new StringBuilder();
		
		if(this.assumption.getService_date()!=null){
			where.append(" and SERVICE_DATE = ?");
		}
		if(this.assumption.getCareoffice_no()!=null){
			where.append(" and CAREOFFICE_NO = ?");
		}
		if(this.assumption.getCareoffice_id()!=null){
			where.append(" and CAREOFFICE_ID = ?");
		}
		if(this.assumption.getBill_kbn()!=null){
			where.append(" and BILL_KBN = ?");
		}
		if(this.assumption.getOutput_count()!=null){
			where.append(" and OUTPUT_COUNT = ?");
		}
		if(this.assumption.getUser_id()!=null){
			where.append(" and USER_ID = ?");
		}
		if(this.assumption.getMake_count()!=null){
			where.append(" and MAKE_COUNT = ?");
		}
		where.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		where.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		where.append(" and DEL_ID_ADMIN is null");
		where.append(" and DEL_ID is null");
		where.append(" and DEL_DATE is null");
		
		//先頭の" and"を取り除く
		return where.substring(4);
	}
	
	
	@Override
	protected String queryStringBuilder(){

		StringBuilder sql = new StringBuilder();
		sql.append(" select");
		sql.append(" SERVICE_DATE");
		sql.append(",CAREOFFICE_NO");
		sql.append(",CAREOFFICE_ID");
		sql.append(",BILL_KBN");
		sql.append(",OUTPUT_COUNT");
		sql.append(",USER_ID");
		sql.append(",MAKE_COUNT");
		sql.append(" from");
		sql.append(" T_BILL_INFO_CAREOFFICE_").append(this.style);
		sql.append(" where");
		sql.append(queryWhereBuilder());//任意パラメータが付加される
		return sql.toString();
	}


	public String getStyle() {
		return this.style;
	}
	public void setStyle(String style) {
		this.style = style;
	}

	public BillInfoCareoffice getAssumption() {
		return this.assumption;
	}

	public void setAssumption(BillInfoCareoffice assumption) {
		this.assumption = assumption;
	}
}
