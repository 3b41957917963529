/*
 * Summarises, for one month, a user's unit usage periods at a care office. It gives the overall
 * start and end of the periods overlapping the month, the day counts inside it, and the out and in
 * kinds of the rows ending on that end date. queryParamBuilder binds ten placeholders from the
 * BillParameters passed to setAssumption, which must be set first.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_USER_SCHEDULE_CARE2longspanImpl extends AppsQuery {
	
	private BillParameters assumption;
	
	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		
		setQueryType("query");
		
		int count = 1;

		// バインド変数
		ps.setString(count++, assumption.getCareServiceDate());
		ps.setString(count++, assumption.getCareServiceDate());
		ps.setString(count++, assumption.getUserId());
		ps.setString(count++, assumption.getCareServiceKbn());
		ps.setString(count++, assumption.getCareServiceDate());
		
		// This office closes the first subquery. The user and office pairs that follow, split
		// across the blank lines, feed subqueries c and d in turn.
		ps.setString(count++, assumption.getCareOffice());
		ps.setString(count++, assumption.getUserId());

		ps.setString(count++, assumption.getCareOffice());
		ps.setString(count++, assumption.getUserId());

		ps.setString(count++, assumption.getCareOffice());

	}

	@Override
	protected String queryStringBuilder() {
		
		StringBuilder query = new StringBuilder();
		
		query.append(" select");
		query.append(" to_char(b.DATE_FROM, 'yyyymmdd') STAY_DATE_FROM");
		query.append(" ,to_char(");
		// A DATE_TO past the month's last day means the usage runs on, so the end date and OUT_KBN
		// come back null.
		query.append("  case when b.DATE_TO > b.THE_LAST_DAY then null");
		query.append("  else to_char(b.DATE_TO, 'yyyymmdd') end");
		query.append(" ) STAY_DATE_TO");
		query.append(" ,b.RESULT_DAYS - b.OUT_DAYS STAY_DAYS");
		query.append(",b.OUT_DAYS INTERVAL_DAYS");
		query.append(" ,case when b.DATE_TO > b.THE_LAST_DAY then null");
		query.append("  else c.OUT_KBN end OUT_KBN");
		query.append(" ,d.IN_KBN");
		query.append(" from (");
		query.append("  select");
		// With no group by this yields exactly one row, with nulls when nothing matches, so the
		// outer joins always keep a b row.
		query.append("   min(DATE_FROM) DATE_FROM");
		query.append("   ,max(DATE_TO) DATE_TO");
		query.append("   ,max(THE_LAST_DAY) THE_LAST_DAY");
		// Each distinct period is clipped to the month. OVER_KBN 1 adds the clipped span minus one
		// to OUT_DAYS, and other periods add their inclusive day count. Example: the 3rd to the
		// 10th with OVER_KBN 0 gives 8, the 10th to the 15th with OVER_KBN 1 gives 4, and
		// STAY_DAYS is 8 - 4 = 4.
		query.append("   ,sum(");
		query.append("     case when OVER_KBN = 1 then");
		query.append("       0");
		query.append("     else");
		query.append("       least(DATE_TO, THE_LAST_DAY) - greatest(DATE_FROM, THE_FIRST_DAY) + 1");
		query.append("     end");
		query.append("   ) RESULT_DAYS");
		query.append("   ,sum(");
		query.append("     case");
		query.append("     when least(DATE_TO, THE_LAST_DAY) - greatest(DATE_FROM, THE_FIRST_DAY) = 0 then 0");
		query.append("     when OVER_KBN = 1 then");
		query.append("       least(DATE_TO, THE_LAST_DAY) - greatest(DATE_FROM, THE_FIRST_DAY) - 1");
		query.append("     else");
		query.append("       0");
		query.append("     end");
		query.append("   ) OUT_DAYS");
		query.append("  from (");
		query.append("   select distinct");
		query.append("    to_date(uu.DATE_FROM, 'yyyymmdd') DATE_FROM");
		query.append("    ,to_date(uu.DATE_TO, 'yyyymmdd') DATE_TO");
		query.append("    ,to_date(?, 'yyyymm') THE_FIRST_DAY");
		query.append("    ,last_day(to_date(?, 'yyyymm')) THE_LAST_DAY");
		query.append("    ,OVER_KBN");
		query.append("   from");
		query.append("    T_UNIT_USAGE uu");
		query.append("   ,M_BUILUNIT mbu");
		query.append("   ,R_BUILUNIT_TO_CAREOFFICE b2c");
		query.append("   where");
		query.append("    uu.USER_ID = ?");
		query.append("    and uu.CARESERVICE_KBN_CD = '59'");
		query.append("    and substr(uu.CARESERVICE_COL_CD,1,2) = ?");
		query.append("    and ? between substr(uu.DATE_FROM, 1, 6) and substr(uu.DATE_TO, 1, 6)");
		query.append("    and b2c.CAREOFFICE_ID = ?");
		query.append("    and to_char(sysdate, 'yyyymmddhh24miss') between b2c.DATE_FROM and b2c.DATE_TO");
		query.append("    and mbu.BUILUNIT_ID = uu.BUILUNIT_ID");
		query.append("    and mbu.TOP_PUNIT_ID = b2c.BUILUNIT_ID");

		query.append("    and").append(this.getCommonFooterOf("uu"));
		query.append("    and").append(this.getCommonFooterOf("mbu"));
		query.append("    and").append(this.getCommonFooterOf("b2c"));
		
		query.append("  ) a");
		query.append(" ) b,");
		// c and d match b only by DATE_TO text equal to b's end, without the month or '59'
		// filters. (+) keeps b when neither matches, and several matches give several rows.
		query.append("(   select uu.OUT_KBN, uu.DATE_TO");
		query.append("        from T_UNIT_USAGE uu ,M_BUILUNIT mbu   ,R_BUILUNIT_TO_CAREOFFICE b2c");
		query.append("        where uu.USER_ID = ?");
		query.append("        and uu.OVER_KBN != 1");
		query.append("        and b2c.CAREOFFICE_ID = ?");
		query.append("        and to_char(sysdate, 'yyyymmddhh24miss') between b2c.DATE_FROM and b2c.DATE_TO");
		query.append("        and mbu.BUILUNIT_ID = uu.BUILUNIT_ID    ");
		query.append("        and mbu.TOP_PUNIT_ID = b2c.BUILUNIT_ID");

		query.append("    and").append(this.getCommonFooterOf("uu"));
		query.append("    and").append(this.getCommonFooterOf("mbu"));
		query.append("    and").append(this.getCommonFooterOf("b2c"));
		
		query.append("        ) c,");

		query.append("(  select uu.IN_KBN, uu.DATE_TO");
		query.append("        from T_UNIT_USAGE uu ,M_BUILUNIT mbu ,R_BUILUNIT_TO_CAREOFFICE b2c");
		query.append("        where uu.USER_ID = ?  ");
		query.append("        and uu.OVER_KBN != 1   ");
		query.append("        and b2c.CAREOFFICE_ID = ?");
		query.append("        and to_char(sysdate, 'yyyymmddhh24miss') between b2c.DATE_FROM and b2c.DATE_TO");
		query.append("        and mbu.BUILUNIT_ID = uu.BUILUNIT_ID    ");
		query.append("        and mbu.TOP_PUNIT_ID = b2c.BUILUNIT_ID");

		query.append("    and").append(this.getCommonFooterOf("uu"));
		query.append("    and").append(this.getCommonFooterOf("mbu"));
		query.append("    and").append(this.getCommonFooterOf("b2c"));
		
		query.append("        ) d");

		query.append(" where to_char(b.DATE_TO, 'yyyymmdd') = c.DATE_TO(+)");
		query.append(" and to_char(b.DATE_TO, 'yyyymmdd') = d.DATE_TO(+)");
		
		logger.debug(query.toString());
		
		return query.toString();
		
	}

	public void setAssumption(BillParameters assumption) {
		this.assumption = assumption;
	}

	
}
