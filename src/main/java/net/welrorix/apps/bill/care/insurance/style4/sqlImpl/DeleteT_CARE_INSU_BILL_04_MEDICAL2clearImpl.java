/*
 * Deletes T_CARE_INSU_BILL_04_MEDICAL rows keyed by office, service date, make count and user.
 * Both setters must be called before the query runs, because the parameter builder dereferences
 * both fields.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 *「T_CARE_INSU_BILL_04_MEDICAL」テーブルから条件に一致する行を削除します。
 *
 */
public class DeleteT_CARE_INSU_BILL_04_MEDICAL2clearImpl extends AppsQuery
{
	private BillParameters parameter;
	private BillInfoUser insurance;

	@Override
	protected void queryParamBuilder(PreparedStatement pstmt) throws SQLException
	{
		setQueryType("update");
		// Values are bound in the same order as the four placeholders in queryStringBuilder. Any
		// key added to one side must be added at the same position on the other.
		int pos = 1;

		pstmt.setString(pos++, parameter.getCareOffice());
		pstmt.setString(pos++, parameter.getCareServiceDate());
		pstmt.setString(pos++, insurance.getMake_count());
		pstmt.setString(pos++, parameter.getUserId());
	}

	@Override
	protected String queryStringBuilder()
	{
		StringBuilder query = new StringBuilder();
		query.append(" delete");
		query.append(" from T_CARE_INSU_BILL_04_MEDICAL");
		query.append(" where");
		query.append(" CAREOFFICE_ID = ?");
		query.append(" and SERVICE_DATE = ?");
		query.append(" and MAKE_COUNT = ?");
		query.append(" and USER_ID = ?");
		return query.toString();
	}

	/**
	 * Supplies the office, date and user. No service category is bound, so rows of every category
	 * for that key are removed.
	 */
	public void setParameter(BillParameters parameter)
	{
		this.parameter = parameter;
	}

	public void setInsurance(BillInfoUser user)
	{
		this.insurance = user;
	}

}
