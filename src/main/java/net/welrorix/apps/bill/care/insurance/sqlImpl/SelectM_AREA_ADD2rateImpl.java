/*
 * Builds and binds a single-row lookup of the area addition rate for one care office and service
 * kind. The office master row and the area addition master row are joined on the area addition
 * kind and the service kind code. Both rows must be valid on the same reference date. That date is
 * derived from the yyyyMM service date, so all three setters must be called before the parameters
 * are bound.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import net.welrorix.apps.AppsQuery;
import net.welrorix.framework.util.DateUtil;

/**
 * 地域加算率を取得
 */
public class SelectM_AREA_ADD2rateImpl extends AppsQuery {

	/** 事業所ID */
	private String careOffice;
	/** サービス種類コード */
	private String careServiceKbn;
	/** サービス提供日付 */
	private String careServiceDate;

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {
		this.setQueryType("query");

		// Placeholders are filled in text order: office ID, service kind code, then the reference
		// date twice.
		int count = 1;
		statement.setString(count++, this.careOffice);
		statement.setString(count++, this.careServiceKbn);

		// サービス提供日付月末取得
		Date wkDate = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", this.careServiceDate));

		// The first copy feeds the office master period check. The second feeds the area master
		// period check, so both masters are tested against the same month-end value.
		statement.setString(count++, DateUtil.getFormatDate("yyyyMMddHHmmss", wkDate));
		statement.setString(count++, DateUtil.getFormatDate("yyyyMMddHHmmss", wkDate));
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		sql.append(" select");
		sql.append(" M2.AREA_ADD_RATE as AREA_ADD_RATE");

		sql.append(" from");
		sql.append(" M_CAREOFFICE_INFO M1,");
		sql.append(" M_AREA_ADD M2");

		// 事業所情報マスタから取得
		sql.append(" where");
		sql.append(" M1.CAREOFFICE_ID = ?");
		sql.append(" and M1.CARESERVICE_KBN_CD = ?");
		// Inclusive range test: a row with DATE_FROM equal to the reference date still matches.
		sql.append(" and ? between M1.DATE_FROM and M1.DATE_TO");
		sql.append(" and M1.DEL_ID_ADMIN is null");
		sql.append(" and M1.DEL_ID is null");
		sql.append(" and M1.DEL_DATE is null");

		// 地域加算マスタの追加条件
		sql.append(" and M1.AREA_ADD_KBN = M2.AREA_ADD_KBN ");
		// Matching on the service kind code as well keeps a rate defined for a different service
		// kind with the same area kind from joining in.
		sql.append(" and M1.CARESERVICE_KBN_CD = M2.CARESERVICE_KBN_CD ");
		sql.append(" and ? between M2.DATE_FROM and M2.DATE_TO");
		sql.append(" and M2.DEL_ID_ADMIN is null");
		sql.append(" and M2.DEL_ID is null");
		sql.append(" and M2.DEL_DATE is null");

		return sql.toString();
	}

	public void setCareOffice(String careOffice) {
		this.careOffice = careOffice;
	}

	/**
	 * Must hold a yyyyMM string, because it is parsed with that pattern when the parameters are
	 * bound.
	 */
	public void setCareServiceDate(String careServiceDate) {
		this.careServiceDate = careServiceDate;
	}

	public void setCareServiceKbn(String careServiceKbn) {
		this.careServiceKbn = careServiceKbn;
	}
}
