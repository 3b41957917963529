/*
 * Builds and binds a query that totals one user's short-stay service records at one care office
 * for one month, one row per service code. Each total is also split by the combination of three
 * expense flags. queryStringBuilder picks what POINT holds from the target given to setTarget, so
 * setTarget must run before the SQL is built. queryParamBuilder then fills the twelve placeholders
 * in the order they appear.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.ExpenseCalculatorDao;

/*
 * 短期減算のサービスコード等を取得
 */
public class SelectT_USER_SCHEDULE_CARE2expenseStayImpl extends SelectT_USER_SCHEDULE_CARE2expenseImpl {

	/**
	 * Chooses the POINT expression; while it is null, the switch in queryStringBuilder throws
	 * NullPointerException.
	 */
	private ExpenseCalculatorDao.TARGET target;
	
	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {
		
		setQueryType("query");
		
		// count++ advances once per bind, so the calls below must follow the order of the ? marks:
		// five for the aa branch, five for the ab branch, then two for the M_USER_STAY subquery.
		int count = 1;

		// バインド変数
		ps.setString(count++, condition.getCareOffice());
		ps.setString(count++, condition.getUserId());
		// Compared with substr(CARESERVICE_DATE,1,6), so rows match only when this is the
		// six-character month prefix.
		ps.setString(count++, condition.getCareServiceDate());
		ps.setString(count++, "11");
		ps.setString(count++, "59");

		// The second union branch repeats the same five filters, so the same values are bound
		// again.
		ps.setString(count++, condition.getCareOffice());
		ps.setString(count++, condition.getUserId());
		ps.setString(count++, condition.getCareServiceDate());
		ps.setString(count++, "11");
		ps.setString(count++, "59");
		
		// 短期利用時の月ごとに保持しているマスタのデータを取得
		ps.setString(count++, condition.getUserId());
		// Tested against each M_USER_STAY row's month span, so any stay period overlapping the
		// month is a candidate.
		ps.setString(count++, condition.getCareServiceDate());
		
	}

	@Override
	protected String queryStringBuilder() {
		
		StringBuilder query = new StringBuilder();

		query.append(" select");
		query.append(" a.SERVICE_ID");
		query.append(",a.CARESERVICE_KBN_CD");
		query.append(",a.CARESERVICE_COL_CD");
		// point_b through point_i each keep one of the eight 0/1 combinations of the three flags,
		// from b as 1,0,0 to i as 0,0,0. When every flag is 0 or 1, they add up to point_a.
		// Example: rows of 300 with flags 1,0,0 and 200 with 0,0,0 give point_a 500, point_b 300
		// and point_i 200.
		query.append(",sum(a.POINT) as point_a");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 0 then a.POINT else 0 end) as point_b");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 0 then a.POINT else 0 end) as point_c");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 1 then a.POINT else 0 end) as point_d");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 1 then a.POINT else 0 end) as point_e");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 0 then a.POINT else 0 end) as point_f");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 1 then a.POINT else 0 end) as point_g");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 1 then a.POINT else 0 end) as point_h");
		query.append(",sum(case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 0 then a.POINT else 0 end) as point_i");
		
		query.append(" from (");
		query.append(" select");
		query.append(" z.SERVICE_ID");
		query.append(",z.CARESERVICE_KBN_CD");
		query.append(",z.CARESERVICE_COL_CD");
		
		// 対象に応じて POINT 列の内容を切り替える
		switch (target) {
		
			case POINTS:

				// Caps each row by one limit from the stay row w, picked by the first set flag of
				// y in the order FOOD, STAY1 to STAY5. Example: CARESERVICE_POINT 500 times
				// CARESERVICE_RESULT 3 is 1500, and with FOOD_FLAG 1 and LIMIT_COST01 1200 the row
				// adds 1200. With no flag set the limit is 0, so a positive amount adds 0.
				query.append(",least(z.CARESERVICE_POINT,");
				// 上限額を超えないようにする
			    query.append(" case");

				query.append(" when y.FOOD_FLAG  = 1 then w.LIMIT_COST01");
				query.append(" when y.STAY1_FLAG = 1 then w.LIMIT_COST02");
				query.append(" when y.STAY2_FLAG = 1 then w.LIMIT_COST03");
				query.append(" when y.STAY3_FLAG = 1 then w.LIMIT_COST04");
				query.append(" when y.STAY4_FLAG = 1 then w.LIMIT_COST05");
				query.append(" when y.STAY5_FLAG = 1 then w.LIMIT_COST06");

				query.append(" else 0 end");
				query.append(" ) as POINT");

				break;
		
			case DAYS:
				// Sums the recorded count itself instead of points.
				query.append(",to_number(z.CARESERVICE_RESULT) as POINT");
				break;
			default:
				break;
		}

		query.append(",z.CARESERVICE_EXPENSE1_FLAG");
		query.append(",z.CARESERVICE_EXPENSE2_FLAG");
		query.append(",z.CARESERVICE_EXPENSE3_FLAG");
		query.append(" from (");

		query.append(" select");
		query.append(" aa.USER_ID_CAREUSER");
		query.append(",aa.CARESERVICE_DATE");
		query.append(",aa.SERVICE_KBN");
		query.append(",aa.SERVICE_ID");
		query.append(",aa.CARESERVICE_KBN_CD");
		query.append(",aa.CARESERVICE_COL_CD");
		query.append(",aa.CARESERVICE_POINT * aa.CARESERVICE_RESULT as CARESERVICE_POINT");
		query.append(",aa.CARESERVICE_RESULT");
		query.append(",aa.CARESERVICE_EXPENSE1_FLAG");
		query.append(",aa.CARESERVICE_EXPENSE2_FLAG");
		query.append(",aa.CARESERVICE_EXPENSE3_FLAG");
		query.append(" from");
		query.append(getTableName()).append(" aa");
		query.append(" where 1 = 1");

		query.append(" and aa.CAREOFFICE_ID = ?");
		query.append(" and aa.USER_ID_CAREUSER = ?");
		query.append(" and substr(aa.CARESERVICE_DATE,1,6) = ?");
		// 短期利用は11
		query.append(" and aa.SERVICE_KBN = ?");
		// サービスコード区分の絞り込み
		query.append(" and aa.CARESERVICE_KBN_CD = ?");
		
		// Values 2 and 9 are read here, and 4 and 5 by the branch below. union all keeps equal
		// rows from both branches.
		query.append(" and aa.CARESERVICE_COMP_KBN in ('2', '9')");

		query.append(" and aa.CARESERVICE_RESULT >= '1'");
		
	    // The excluded values are written into the SQL text, not bound, so they add no
	    // placeholders to the twelve.
	    query.append(String.format(" and aa.CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));

		
		// Keeps only record versions whose REC_FROM..REC_TO window holds the current time and that
		// carry no deletion mark.
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between aa.REC_FROM and aa.REC_TO");
		query.append(" and aa.DEL_ID_ADMIN is null");
		query.append(" and aa.DEL_ID is null");
		query.append(" and aa.DEL_DATE is null");

		query.append(" union all");

		// distinct merges identical rows inside this branch only.
		query.append(" select distinct");
		query.append(" ab.USER_ID_CAREUSER");
		query.append(",ab.CARESERVICE_DATE");
		query.append(",ab.SERVICE_KBN");
		query.append(",ab.SERVICE_ID");
		query.append(",ab.CARESERVICE_KBN_CD");
		query.append(",ab.CARESERVICE_COL_CD");

		query.append(",ab.CARESERVICE_POINT * ab.CARESERVICE_RESULT as CARESERVICE_POINT");
		query.append(",ab.CARESERVICE_RESULT");
		query.append(",ab.CARESERVICE_EXPENSE1_FLAG");
		query.append(",ab.CARESERVICE_EXPENSE2_FLAG");
		query.append(",ab.CARESERVICE_EXPENSE3_FLAG");
		query.append(" from");
		query.append(getTableName()).append(" ab");
		query.append(" where 1 = 1");
		query.append(" and ab.CAREOFFICE_ID = ?");
		query.append(" and ab.USER_ID_CAREUSER = ?");
		query.append(" and substr(ab.CARESERVICE_DATE,1,6) = ?");
		query.append(" and ab.SERVICE_KBN = ?");
		// サービスコード区分の絞り込み
		query.append(" and ab.CARESERVICE_KBN_CD = ?");

		query.append(" and ab.CARESERVICE_COMP_KBN in ('4', '5')");
		
		query.append(" and ab.CARESERVICE_RESULT >= '1'");
		
	    query.append(String.format(" and ab.CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
		
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between ab.REC_FROM and ab.REC_TO");
		query.append(" and ab.DEL_ID_ADMIN is null");
		query.append(" and ab.DEL_ID is null");
		query.append(" and ab.DEL_DATE is null");
		query.append(" ) z");
		// Records with no service master row for the month are dropped. The month prefix plus
		// '01000000' is midnight of the first day in yyyymmddhh24miss form.
		query.append(" inner join M_SERVICE_CD_CARE y on");
		query.append(" z.SERVICE_KBN = y.SERVICE_KBN");
		query.append(" and z.CARESERVICE_KBN_CD = y.CARESERVICE_KBN_CD");
		query.append(" and z.CARESERVICE_COL_CD = y.CARESERVICE_COL_CD");
		query.append(" and substr(z.CARESERVICE_DATE,1,6) || '01000000' between y.DATE_FROM and y.DATE_TO");
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between y.REC_FROM and y.REC_TO");
		query.append(" and y.DEL_ID_ADMIN is null");
		query.append(" and y.DEL_ID is null");
		query.append(" and y.DEL_DATE is null");
		// Takes the latest DATE_FROM among the user's stay rows that cover the month, and w is
		// joined on that start only. The left joins keep service records that have no stay row,
		// and then the w limits are null.
		query.append(" left join (");
		query.append(" select");
		query.append(" USER_ID");
		query.append(",max(DATE_FROM) as DATE_FROM");
		query.append(" from");
		query.append(" M_USER_STAY");
		query.append(" where USER_ID = ?");
		query.append(" and ? between substr(DATE_FROM,1,6) and substr(DATE_TO,1,6)");
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
		query.append(" and DEL_ID_ADMIN is null");
		query.append(" and DEL_ID is null");
		query.append(" and DEL_DATE is null");
		query.append(" group by USER_ID");
		query.append(" ) x on");
		query.append(" z.USER_ID_CAREUSER = x.USER_ID");
		query.append(" left join M_USER_STAY w on");
		query.append(" x.USER_ID = w.USER_ID");
		query.append(" and x.DATE_FROM = w.DATE_FROM");
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between w.REC_FROM and w.REC_TO");
		query.append(" and w.DEL_ID_ADMIN is null");
		query.append(" and w.DEL_ID is null");
		query.append(" and w.DEL_DATE is null");

		query.append(" ) a");
		query.append(" group by");
		query.append(" a.SERVICE_ID");
		query.append(",a.CARESERVICE_KBN_CD");
		query.append(",a.CARESERVICE_COL_CD");

		return query.toString();

	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(ExpenseCalculatorDao.TARGET target) {
		this.target = target;
	}
	
}
