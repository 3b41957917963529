/*
 * Builds a read-only query that sums one user's medical schedule rows for a service kbn into
 * numbered bill lines, binding its values from the BillParameters given to setParameter. The
 * innermost union merges two row sets, an outer group counts rows and flagged rows per sick name,
 * column code and point, and the top select derives per-line amounts and a running line number.
 * setParameter must be called before queryParamBuilder, which reads the field.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_04_MEDICAL2summaryImpl extends AppsQuery {

	/**
	 * Supplies user id, date prefix and service kbn; it is read only when parameters are bound, so
	 * it stays null until setParameter runs.
	 */
	private BillParameters parameter;

	@Override
	protected void queryParamBuilder(PreparedStatement parement)
			throws SQLException {

		// クエリタイプの設定
		setQueryType("query");

		// The SQL has six placeholders, three per union branch, each in the order user, date, kbn,
		// so the same three values are bound twice and index runs from 1 to 6.
		int index = 1;

		parement.setString(index++, parameter.getUserId());
		// The trailing % turns the date into a prefix match for like, so every CARESERVICE_DATE
		// that starts with the given value matches.
		parement.setString(index++, parameter.getCareServiceDate() + "%");
		parement.setString(index++, parameter.getCareServiceKbn());

		parement.setString(index++, parameter.getUserId());
		parement.setString(index++, parameter.getCareServiceDate() + "%");
		parement.setString(index++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		sql.append(" select");
		sql.append(" null as CAREOFFICE_ID,");
		sql.append(" SERVICE_DATE,");
		sql.append(" null as MAKE_COUNT,");
		sql.append(" USER_ID,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" COL_010 as CARESERVICE_POINT,");
		// Maps service kbn '22' and '25' to fixed codes; any other kbn yields a single space
		// rather than null.
		sql.append(" case when CARESERVICE_KBN_CD = '22' then '7155' when CARESERVICE_KBN_CD = '25' then '7156' else ' ' end as COL_001,");
		sql.append(" '04' as COL_002,");
		sql.append(" SERVICE_DATE as COL_003,");
		sql.append(" null as COL_004,");
		sql.append(" null as COL_005,");
		sql.append(" null as COL_006,");
		// rownum is taken in this outer select, after the inner query has been ordered by sick
		// name and column code, so lines are numbered in that order; the '00' format pads to two
		// digits and trim strips the sign space Oracle puts in front, so 3 becomes '03'.
		sql.append(" trim(to_char(rownum, '00')) as COL_007,");
		sql.append(" SICK_NAME as COL_008,");
		// Takes characters 3 and 4 of the column code, so a code of 'ab12cd' gives '12'.
		sql.append(" substr(CARESERVICE_COL_CD, 3, 2) as COL_009,");
		sql.append(" COL_010,");
		sql.append(" COL_011,");
		// Each amount is the point times a count; with COL_010 500, COL_011 3 and COL_014 2,
		// COL_012 is 1500 and COL_015 is 1000.
		sql.append(" COL_010 * COL_011 as COL_012,");
		sql.append(" null as COL_013,");
		sql.append(" COL_014,");
		sql.append(" COL_010 * COL_014 as COL_015,");
		sql.append(" null as COL_016,");
		sql.append(" COL_017,");
		sql.append(" COL_010 * COL_017 as COL_018,");
		sql.append(" null as COL_019,");
		sql.append(" COL_020,");
		sql.append(" COL_010 * COL_020 as COL_021,");
		sql.append(" null as COL_022,");
		sql.append(" COL_023,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" CARESERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
		sql.append(" SERVICE_ID as SERVICE_ID");
		sql.append(" from");
		sql.append(" (");
		sql.append(" select");
		sql.append(" USER_ID_CAREUSER as USER_ID,");
		sql.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
		sql.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_POINT as COL_010,");
		// count(1) counts every row that survives the union, while each sum counts only rows whose
		// expense flag equals 1, so COL_014, COL_017 and COL_020 never exceed COL_011.
		sql.append(" count(1) as COL_011,");
		sql.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then 1 else 0 end) as COL_014,");
		sql.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then 1 else 0 end) as COL_017,");
		sql.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then 1 else 0 end) as COL_020,");
		sql.append(" max(REMARK) as COL_023,");
		sql.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
		sql.append(" max(SERVICE_ID) as SERVICE_ID");
		sql.append(" from");
		sql.append(" (");
		// The first branch, for comp kbn 4 and 5, groups by every column except remark, custom
		// flag and service id, so duplicate rows on the same date with the same flags collapse
		// into one and count once in COL_011.
		sql.append(" select");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG,");
		sql.append(" max(REMARK) as REMARK,");
		sql.append(" max(SERVICE_CUSTOM_FLAG) as SERVICE_CUSTOM_FLAG,");
		sql.append(" max(SERVICE_ID) as SERVICE_ID");
		sql.append(" from");
		sql.append(" T_USER_SCHEDULE_MEDICAL_04");
		sql.append(" where");
		sql.append(" USER_ID_CAREUSER = ?");
		sql.append(" and CARESERVICE_DATE like ?");
		sql.append(" and SERVICE_KBN = '20'");
		sql.append(" and CARESERVICE_KBN_CD = ?");
		sql.append(" and CARESERVICE_COMP_KBN in ('4', '5')");
		sql.append(" and CARESERVICE_RESULT = '1'");
		sql.append(" group by");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG ");

		// union all keeps every row of both branches, so a row from the second branch is never
		// merged with an equal row from the first.
		sql.append(" union all");

		// The second branch, for comp kbn 2 and 9, is not grouped, so each matching row counts
		// separately.
		sql.append(" select");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" CARESERVICE_DATE,");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_POINT,");
		sql.append(" CARESERVICE_EXPENSE1_FLAG,");
		sql.append(" CARESERVICE_EXPENSE2_FLAG,");
		sql.append(" CARESERVICE_EXPENSE3_FLAG,");
		sql.append(" REMARK,");
		sql.append(" SERVICE_CUSTOM_FLAG,");
		sql.append(" SERVICE_ID");
		sql.append(" from");
		sql.append(" T_USER_SCHEDULE_MEDICAL_04");
		sql.append(" where");
		sql.append(" USER_ID_CAREUSER = ?");
		sql.append(" and CARESERVICE_DATE like ?");
		sql.append(" and SERVICE_KBN = '20'");
		sql.append(" and CARESERVICE_KBN_CD = ?");
		sql.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
		sql.append(" and CARESERVICE_RESULT = '1'");

		sql.append(" )");
		// Grouping by the first six characters of the date folds every day sharing that prefix
		// into one line per user, kbn, column code, sick name and point.
		sql.append(" group by");
		sql.append(" USER_ID_CAREUSER,");
		sql.append(" substr(CARESERVICE_DATE,1,6),");
		sql.append(" CARESERVICE_KBN_CD,");
		sql.append(" CARESERVICE_COL_CD,");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_POINT");
		sql.append(" order by");
		sql.append(" SICK_NAME,");
		sql.append(" CARESERVICE_COL_CD");
		sql.append(" )");

		return sql.toString();
	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}
}
