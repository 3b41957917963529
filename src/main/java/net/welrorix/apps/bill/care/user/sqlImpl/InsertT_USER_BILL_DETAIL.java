/*
 * Base for insert queries on user bill tables. It gives subclasses a reusable SQL subquery that
 * finds the latest bill-info make count per care office and the bind step that goes with it. It
 * also gives a footer of literal audit-column values. The subquery text and its binds both loop
 * over InsuranceStyle.values() with the same isTargetStyle test, so their placeholder order lines
 * up.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

@SuppressWarnings("serial")
public abstract class InsertT_USER_BILL_DETAIL extends QueryT_USER_BILL_DETAIL{
	
	/**
	 * Only the query type is set here; subclasses bind their own parameters.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement p) throws SQLException {
		this.setQueryType("update");
	}

	/**
	 * Binds service date and user once for each target style, then the organisation last, and
	 * returns the next free index. Example: with start 3 and two target styles, indices 3 to 6
	 * take date/user pairs, 7 takes org_id, and 8 is returned.
	 */
	protected final int bindNarrowCareofficePart(PreparedStatement p, int nextParmeterIndex) throws SQLException{
		int count = nextParmeterIndex;
		
		for(InsuranceStyle _style: InsuranceStyle.values()){
			if(this.isTargetStyle(_style)){
				p.setString(count++, service_date);
				p.setString(count++, user_id);
			}
		}
		p.setString(count++, org_id);

		return count;
	}

	/**
	 * For each target style, a subquery takes the highest MAKE_COUNT per service date, care office
	 * and user from that style's table. Only rows with BILL_KBN '10' that are current by
	 * REC_FROM/REC_TO and not deleted are used. The subqueries are joined by union and matched to
	 * R_ORG_TO_CAREOFFICE links that are current for the organisation. The STYLE column tags each
	 * row with its source style.
	 */
	protected final String getNarrowCareofficePart() {
		StringBuilder s = new StringBuilder();
		s.append(" select");
		s.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		s.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		s.append(" T1.USER_ID as USER_ID,");
		s.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		s.append(" R1.ORG_ID as ORG_ID,");
		s.append(" T1.STYLE as STYLE");
		s.append(" from");
		s.append(" R_ORG_TO_CAREOFFICE R1,");
		s.append(" (");
		
		StringBuilder t = new StringBuilder();
		
		for(InsuranceStyle _style: InsuranceStyle.values()){
			if(this.isTargetStyle(_style)){
				// Adds union only between subqueries, never before the first one.
				if(t.length() > 0)
					t.append(" union");
				t.append(" select");
				t.append(" SERVICE_DATE,");
				t.append(" CAREOFFICE_ID,");
				t.append(" USER_ID,");
				t.append(" max(MAKE_COUNT) as MAKE_COUNT,");
				t.append("'").append(_style.toString()).append("' as STYLE");
				t.append(" from");
				t.append(" T_BILL_INFO_USER_").append(_style.toString());
				t.append(" where");
				t.append(" SERVICE_DATE = ?");
				t.append(" and USER_ID = ?");
				t.append(" and BILL_KBN = '10'");
				t.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
				t.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
				t.append(" and DEL_ID_ADMIN is null");
				t.append(" and DEL_ID is null");
				t.append(" and DEL_DATE is null");
				t.append(" group by");
				t.append(" SERVICE_DATE,");
				t.append(" CAREOFFICE_ID,");
				t.append(" USER_ID");
			}
		}
		
		s.append(t);
		
		s.append(" ) T1");
		s.append(" where");
		s.append(" R1.ORG_ID = ?");
		s.append(" and R1.REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		s.append(" and R1.REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		s.append(" and R1.DEL_ID_ADMIN is null");
		s.append(" and R1.DEL_ID is null");
		s.append(" and R1.DEL_DATE is null");
		s.append(" and R1.CAREOFFICE_ID = T1.CAREOFFICE_ID");
		return s.toString();
		
	}

	/**
	 * Takes the default audit values for make count 1 and renders each one as a literal SQL column
	 * with an alias, ready to go into a select list.
	 */
	protected final  String getFooterPart(){
		final int makeCount = 1;
		Map<String, Object> m = super.getFooterDefaultValues(makeCount);
		return String.format(
				" %1$s as %2$s, %3$s as %4$s, %5$s as %6$s, %7$s as %8$s, %9$s as %10$s, %11$s as %12$s, %13$s as %14$s, %15$s as %16$s",
				m.get("REC_FROM"), "REC_FROM",
				m.get("REC_TO"), "REC_TO",
				this.convertId((Long)m.get("INS_ID_ADMIN")), "INS_ID_ADMIN",
				this.convertId((Long)m.get("INS_ID")), "INS_ID",
				m.get("INS_DATE"), "INS_DATE",
				this.convertId((Long)m.get("UPD_ID_ADMIN")), "UPD_ID_ADMIN",
				this.convertId((Long)m.get("UPD_ID")), "UPD_ID",
				m.get("UPD_DATE"), "UPD_DATE"
				);
	}

	/**
	 * Positive ids are written as numbers and anything else as SQL NULL. For example, 0 gives
	 * "NULL" and 42 gives "42".
	 */
	private String convertId(long id){
		return (id > 0L) ? String.valueOf(id) : "NULL";
	}
}
