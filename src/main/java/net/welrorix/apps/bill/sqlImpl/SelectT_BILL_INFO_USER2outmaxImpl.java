/*
 * Narrows the user bill select to the rows with the highest MAKE_COUNT among current, undeleted
 * rows sharing a service date, care office, user and bill kind. It reuses the parent's select
 * list, table choice and ORG_ID rewrite, overriding only the where clause and its bindings. The
 * four key fields are bound twice, once for the outer match and once for the max subquery, in the
 * same order as the placeholders.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.BillInfoUser;

public class SelectT_BILL_INFO_USER2outmaxImpl extends SelectT_BILL_INFO_USER2selImpl {

	
	@Override
	protected void queryParamBuilder(PreparedStatement preparedStatement ) throws SQLException {
		
		setQueryType("query");

		int index = 1;
		
		BillInfoUser billInfoUser = getAssumption();
		
		// Unlike the parent, all four keys are bound unconditionally, so the eight positions are
		// fixed.
		preparedStatement.setString(index++, billInfoUser.getService_date());
		preparedStatement.setString(index++, billInfoUser.getCareoffice_id());
		preparedStatement.setString(index++, billInfoUser.getUser_id());
		preparedStatement.setString(index++, billInfoUser.getBill_kbn());

		preparedStatement.setString(index++, billInfoUser.getService_date());
		preparedStatement.setString(index++, billInfoUser.getCareoffice_id());
		preparedStatement.setString(index++, billInfoUser.getUser_id());
		preparedStatement.setString(index++, billInfoUser.getBill_kbn());
		
	}

	@Override
	protected String queryWhereBuilder(){
		// A null style makes the subquery read the main table; the parent's ORG_ID replacement
		// runs on the finished statement, so it also renames CAREOFFICE_ID inside this subquery.
		StringBuilder where = new StringBuilder();
		
		where.append(" and SERVICE_DATE = ?");
		where.append(" and CAREOFFICE_ID = ?");
		where.append(" and USER_ID = ?");
		where.append(" and BILL_KBN = ?");
		where.append(" and MAKE_COUNT =");
		where.append(" (");
		where.append(" select max(MAKE_COUNT) from T_BILL_INFO_USER");
		where.append((getStyle()==null)?"":"_"+getStyle());
		
		where.append(" where");
		where.append(" SERVICE_DATE = ?");
		where.append(" and CAREOFFICE_ID = ?");
		where.append(" and USER_ID = ?");
		where.append(" and BILL_KBN = ?");
		
		//指定条件に合致するかつ最大値をとるレコードを抽出する
		
		where.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		where.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		where.append(" and DEL_ID_ADMIN is null");
		where.append(" and DEL_ID is null");
		where.append(" and DEL_DATE is null");
		where.append(" )");
		
		// Drops the leading " and", leaving " SERVICE_DATE = ? ..." after the parent's " where".
		return where.substring(4);
	}
	
}
