/*
 * Looks up the area add rate for one care office and service kind. It joins the office master to
 * the area master on area kind and service kind, and keeps only rows that are not deleted and
 * whose date range covers the end of the service month. queryStringBuilder writes four
 * placeholders and queryParamBuilder fills them, so both must keep the same order. setParameter
 * must be called before the query runs.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.util.DateUtil;

/**
 * 地域別_地域区分単位数取得
 *
 */
@SuppressWarnings("serial")
public class SelectM_AREA_ADD2rateImpl extends AppsQuery {

	/** request parameter */
	private BillParameters parameter;

	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");
		int cnt = 1;
		stmt.setString(cnt++, parameter.getCareOffice());
		stmt.setString(cnt++, parameter.getCareServiceKbn());
		// The service month is read with the pattern yyyyMM and passed through
		// DateUtil.getMonthEndDay. The result is formatted as yyyyMMddHHmmss and bound twice:
		// first for the office master's date range, then for the area master's.
		Date date = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", parameter.getCareServiceDate()));
		stmt.setString(cnt++, DateUtil.getFormatDate("yyyyMMddHHmmss", date));
		stmt.setString(cnt++, DateUtil.getFormatDate("yyyyMMddHHmmss", date));
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();

		str.append(" select");
		str.append(" M2.AREA_ADD_RATE as AREA_ADD_RATE");
		str.append(" from");
		str.append(" M_CAREOFFICE_INFO M1,");
		str.append(" M_AREA_ADD M2");
		str.append(" where");
		str.append(" M1.CAREOFFICE_ID = ?"); // 対象事業所
		str.append(" and M1.CARESERVICE_KBN_CD = ?"); // サービス種類
		str.append(" and ? between M1.DATE_FROM and M1.DATE_TO");
		str.append(" and M1.DEL_ID_ADMIN is null");
		str.append(" and M1.DEL_ID is null");
		str.append(" and M1.DEL_DATE is null");

		// When the office has no matching M_AREA_ADD row, or the office row itself is missing, the
		// query returns no rows at all.
		str.append(" and M1.AREA_ADD_KBN = M2.AREA_ADD_KBN ");
		str.append(" and M1.CARESERVICE_KBN_CD = M2.CARESERVICE_KBN_CD ");
		str.append(" and ? between M2.DATE_FROM and M2.DATE_TO");
		str.append(" and M2.DEL_ID_ADMIN is null");
		str.append(" and M2.DEL_ID is null");
		str.append(" and M2.DEL_DATE is null");

		return str.toString();
	}

	/**
	 * parameterを設定します。
	 * 
	 * @param parameter
	 *            parameter
	 */
	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

}
