/*
 * Builds a select over the user bill table, using the main table when style is null and a suffixed
 * table otherwise. It filters by whichever assumption fields are non-null, plus fixed validity and
 * deletion conditions. queryStringBuilder embeds the clause from queryWhereBuilder, and
 * queryParamBuilder binds the same non-null fields in the same order, so a field added to one must
 * be added to the other at the same position. A subclass overrides the where clause and bindings
 * and relies on getStyle and getAssumption.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;

public class SelectT_BILL_INFO_USER2selImpl extends AppsQuery{
	
	/**
	 * Null means the main table, whose care-office column is ORG_ID; any other value is appended
	 * after an underscore.
	 */
	private String style;
	
	private BillInfoUser assumption;
	
	
	@Override
	protected void queryParamBuilder(PreparedStatement preparedStatement ) throws SQLException {
		
		setQueryType("query");

		// index advances only for fields that got a placeholder; e.g. with service_date and
		// output_flag set, they bind to positions 1 and 2.
		int index = 1;
		if(this.assumption.getService_date()!=null){
			preparedStatement.setString(index++, this.assumption.getService_date());
		}
		if(this.assumption.getCareoffice_id()!=null){
			preparedStatement.setString(index++, this.assumption.getCareoffice_id());
		}
		if(this.assumption.getUser_id()!=null){
			preparedStatement.setString(index++, this.assumption.getUser_id());
		}
		if(this.assumption.getBill_kbn()!=null){
			preparedStatement.setString(index++, this.assumption.getBill_kbn());
		}
		if(this.assumption.getMake_count()!=null){
			preparedStatement.setString(index++, this.assumption.getMake_count());
		}
		if(this.assumption.getOutput_flag()!=null){
			preparedStatement.setString(index++, this.assumption.getOutput_flag());
		}
		if(this.assumption.getOutput_act()!=null){
			preparedStatement.setString(index++, this.assumption.getOutput_act());
		}
		
	}

	/**
	 * Every clause starts with " and" and the fixed conditions are always appended, so the leading
	 * four characters can always be removed. With no field set, only the validity window and the
	 * three deletion checks remain.
	 */
	protected String queryWhereBuilder(){
		StringBuilder where = new StringBuilder();
		
		if(this.assumption.getService_date()!=null){
			where.append(" and SERVICE_DATE = ?");
		}
		if(this.assumption.getCareoffice_id()!=null){
			where.append(" and CAREOFFICE_ID = ?");
		}
		if(this.assumption.getUser_id()!=null){
			where.append(" and USER_ID = ?");
		}
		if(this.assumption.getBill_kbn()!=null){
			where.append(" and BILL_KBN = ?");
		}
		if(this.assumption.getMake_count()!=null){
			where.append(" and MAKE_COUNT = ?");
		}
		if(this.assumption.getOutput_flag()!=null){
			where.append(" and OUTPUT_FLAG = ?");
		}
		if(this.assumption.getOutput_act()!=null){
			where.append(" and OUTPUT_ACT = ?");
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
		sql.append(",CAREOFFICE_ID");
		sql.append(",USER_ID");
		sql.append(",BILL_KBN");
		sql.append(",MAKE_COUNT");
		sql.append(",OUTPUT_FLAG");
		sql.append(",OUTPUT_ACT");
		sql.append(" from");
		sql.append(" T_BILL_INFO_USER").append((this.style==null)?"":"_"+this.style);//スタイルが指定されなかった場合はメインテーブル
		sql.append(" where");
		sql.append(queryWhereBuilder());//任意パラメータが付加される
		String sqlString = sql.toString();
		//メインテーブルではCAREOFFICE_IDの代わりにORG_IDを使う
		if(this.style==null){
			// Replaces every occurrence in the statement, so the select list, this where clause
			// and any subclass where clause all use ORG_ID on the main table, and the result
			// column is named ORG_ID there.
			sqlString = sqlString.replace("CAREOFFICE_ID", "ORG_ID");
		}
		return sqlString;
	}


	public String getStyle(){
		return this.style;
	}
	public void setStyle(String style) {
		this.style = style;
	}

	public void setAssumption(BillInfoUser assumption) {
		this.assumption = assumption;
	}

	public BillInfoUser getAssumption() {
		return this.assumption;
	}
}
