/*
 * Returns one row describing a user's short-stay span in a service month for one care office: the
 * first start date, an end date kept inside the month, and the stay days counted in that month.
 * Each matching unit-usage record of service kind 59 is clipped to the month and to 30 days from
 * its in-month start, and then all records are aggregated into that row. setAssumption must be
 * called before the builders run.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * 短期入所期間を取得する。
 *
 *	入所期間はこの月の期間を一まとめに集計とする。
 *
 */
public class SelectT_USER_SCHEDULE_CARE2shortspanImpl extends AppsQuery {

	/**
	 * Source of the month, user, service kind and care office; only queryParamBuilder reads it.
	 */
	private BillParameters assumption;

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {

		setQueryType("query");
		// Seven values in placeholder order: the month three times for the inner date columns,
		// then user, kind, the month again for the overlap check, and the office. The month must
		// be yyyymm, as to_date(?, 'yyyymm') and ? || '01' require.
		int i = 1;
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getUserId());
		statement.setString(i++, assumption.getCareServiceKbn());
		statement.setString(i++, assumption.getCareServiceDate());
		statement.setString(i++, assumption.getCareOffice());

	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder query = new StringBuilder();
		query.append(" select");
		query.append(" to_char(DATE_FROM, 'yyyymmdd') STAY_DATE_FROM");
		query.append(" ,to_char(DATE_TO, 'yyyymmdd') STAY_DATE_TO");
		query.append(" ,STAY_DAYS");
		query.append(" ,null as INTERVAL_DAYS");
		query.append(" ,null as OUT_KBN");
		query.append(" ,null as IN_KBN");
		query.append(" from(");
		query.append("  select");
		query.append("  min(DATE_FROM) DATE_FROM");
		query.append("  ,min(");
		query.append("   case");
		// The end date is null when a record runs past the month end, capped at the 30-day limit
		// when it runs past that, and otherwise kept. min ignores nulls, so the result is the
		// earliest in-month end and is null only when every record continues past the month.
		query.append("   when DATE_TO > THE_LAST_DAY then null");
		query.append("   when DATE_TO > THE_29_DAYS_FROM_NOW then THE_29_DAYS_FROM_NOW");
		query.append("   else DATE_TO end) DATE_TO");
		// Days per record run from the later of its start and the month's first day to the
		// earliest of its end, the month end and the 30-day limit, inclusive. For example, in
		// month 202404 a stay from 20240325 to 20240410 counts 0410 - 0401 + 1 = 10 days.
		query.append("  ,sum(least(DATE_TO, THE_LAST_DAY, THE_29_DAYS_FROM_NOW) - greatest(DATE_FROM, THE_FIRST_DAY) + 1) STAY_DAYS");
		query.append("  from");
		query.append("  (");
		query.append("   select distinct");
		query.append("   to_date(uu.DATE_FROM, 'yyyymmdd') DATE_FROM");
		query.append("   ,to_date(uu.DATE_TO) DATE_TO");
		// greatest picks the later of DATE_FROM and the month's first day, and adding 29 gives the
		// 30th day counted from that date.
		query.append("   ,to_date(greatest(uu.DATE_FROM, ? || '01')) + 29 THE_29_DAYS_FROM_NOW");
		query.append("   ,last_day(to_date(?, 'yyyymm')) THE_LAST_DAY");
		query.append("   ,to_date(?, 'yyyymm') THE_FIRST_DAY");
		query.append("   from");
		query.append("   T_UNIT_USAGE uu");
		query.append("   ,M_BUILUNIT mbu");
		query.append("   ,R_BUILUNIT_TO_CAREOFFICE b2c");
		query.append("   where");
		query.append("   uu.USER_ID = ?");
		query.append("   and uu.OVER_KBN != '1'");
		query.append("   and uu.CARESERVICE_KBN_CD = '59'");
		query.append("   and substr(uu.CARESERVICE_COL_CD, 1, 2) = ?");
		// A record matches when the month lies between its start and end months, so stays that
		// began earlier or end later are included and then clipped above.
		query.append("   and ? between substr(uu.DATE_FROM, 1, 6) and substr(uu.DATE_TO, 1, 6)");
		query.append("   and b2c.CAREOFFICE_ID = ?");
		// Only the building-unit-to-office link valid now is used, and the record's unit must have
		// that linked unit as its top unit.
		query.append("   and to_char(sysdate, 'yyyymmddhh24miss') between b2c.DATE_FROM and b2c.DATE_TO");
		query.append("   and mbu.BUILUNIT_ID = uu.BUILUNIT_ID");
		query.append("   and mbu.TOP_PUNIT_ID = b2c.BUILUNIT_ID");
		query.append("   and").append(getCommonFooterOf("uu"));
		query.append("   and").append(getCommonFooterOf("mbu"));
		query.append("   and").append(getCommonFooterOf("b2c"));
		query.append("  )");
		query.append(" )");

		logger.debug(query.toString());
		return query.toString();
	}

	public void setAssumption(BillParameters assumption) {
		this.assumption = assumption;
	}

}
