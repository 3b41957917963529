/*
 * Sums a user's medical-schedule service units for one care office, service month and service
 * kind, both in total and split into eight buckets by three expense flags. The inherited condition
 * and style fields are reused, while parameter binding, query text and table name are overridden.
 * queryStringBuilder appends getTableName() twice, unioning completion kinds 2 and 9 with a
 * distinct read of kinds 4 and 5, and queryParamBuilder fills both branches the same way. Both
 * builders depend on condition and style already holding the wanted values.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * Only the three methods below differ from the parent; condition and style are inherited fields.
 */
public class SelectT_USER_SCHEDULE_MEDICAL2expenseImpl extends SelectT_USER_SCHEDULE_CARE2expenseImpl {

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {

		setQueryType("query");
		// Five values per branch in placeholder order: office, user, month as yyyymm, the
		// SERVICE_KBN value and the service kind. SERVICE_KBN is fixed to '20', so only those
		// schedule rows are read.
		int i = 1;

		statement.setString(i++, condition.getCareOffice());
		statement.setString(i++, condition.getUserId());
		statement.setString(i++, condition.getCareServiceDate());
		statement.setString(i++, "20");
		statement.setString(i++, condition.getCareServiceKbn());
		statement.setString(i++, condition.getCareOffice());
		statement.setString(i++, condition.getUserId());
		statement.setString(i++, condition.getCareServiceDate());
		statement.setString(i++, "20");
		statement.setString(i++, condition.getCareServiceKbn());

	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder query = new StringBuilder();
		query.append(" select");
		// 当月実績
		query.append(" sum(a.CARESERVICE_POINT) as point_a");
		// 前月未実施でかつサービス内容の当月訪問回数が、前月訪問回数+本月中の回数で5回以上になる場合に更にサービスを行う場合
		query.append(",sum(");
		// Each bucket from b to i tests one combination of EXPENSE1, EXPENSE2 and EXPENSE3. When
		// the flags hold only 0 or 1, each row falls into exactly one bucket, so b through i add
		// up to point_a. For example, a row of 300 units with flags 1,0,0 and a row of 200 with
		// 0,0,0 give point_a 500, point_b 300 and point_i 200.
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 0");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_b");
		// 前月未実施でかつサービス内容の当月訪問回数が、前月訪問回数+本月中の回数で5回以上になる場合に更にサービスを行う場合＋後方支援
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 0");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_c");
		// 前月未実施でかつサービス内容の当月訪問回数が、前月訪問回数+本月中の回数で5回以上になる場合に更にサービスを行う場合＋訪問診療
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 1");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_d");
		// 前月未実施でかつサービス内容の当月訪問回数が、前月訪問回数+本月中の回数で5回以上になる場合に更にサービスを行う場合＋後方支援+訪問診療
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 1 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 1");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_e");
		// 後方支援
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 0");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_f");
		// 後方支援+訪問診療
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 1 and a.CARESERVICE_EXPENSE3_FLAG = 1");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_g");
		// 訪問診療
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 1");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_h");
		// 無加算
		query.append(",sum(");
		query.append(" case when a.CARESERVICE_EXPENSE1_FLAG = 0 and a.CARESERVICE_EXPENSE2_FLAG = 0 and a.CARESERVICE_EXPENSE3_FLAG = 0");
		query.append(" then a.CARESERVICE_POINT else 0 end");
		query.append(" ) as point_i");
		query.append(" from (");
		query.append(" select");
		query.append(" aa.CARESERVICE_DATE");
		query.append(",aa.SICK_NAME");
		query.append(",aa.SERVICE_ID");
		query.append(",aa.CARESERVICE_KBN_CD");
		query.append(",aa.CARESERVICE_COL_CD");
		query.append(",aa.CARESERVICE_POINT");
		query.append(",aa.CARESERVICE_EXPENSE1_FLAG");
		query.append(",aa.CARESERVICE_EXPENSE2_FLAG");
		query.append(",aa.CARESERVICE_EXPENSE3_FLAG");
		query.append(" from");
		query.append(getTableName()).append(" aa");
		query.append(" where 1 = 1");
		query.append(" and aa.CAREOFFICE_ID = ?");
		query.append(" and aa.USER_ID_CAREUSER = ?");
		query.append(" and substr(aa.CARESERVICE_DATE,1,6) = ?");
		query.append(" and aa.SERVICE_KBN = ?");
		query.append(" and aa.CARESERVICE_KBN_CD = ?");
		query.append(" and aa.CARESERVICE_COMP_KBN in ('2', '9')");
		// Only rows whose result is exactly '1' are read, and their points are summed without
		// being multiplied by the result.
		query.append(" and aa.CARESERVICE_RESULT = '1'");
		// Only the row version valid at the current timestamp is read, and soft-deleted rows are
		// excluded.
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between aa.REC_FROM and aa.REC_TO");
		query.append(" and aa.DEL_ID_ADMIN is null");
		query.append(" and aa.DEL_ID is null");
		query.append(" and aa.DEL_DATE is null");
		// union all keeps rows from both branches; only the second branch drops its own duplicate
		// rows with distinct.
		query.append(" union all");
		query.append(" select");
		query.append(" distinct ab.CARESERVICE_DATE");
		query.append(",ab.SICK_NAME");
		query.append(",ab.SERVICE_ID");
		query.append(",ab.CARESERVICE_KBN_CD");
		query.append(",ab.CARESERVICE_COL_CD");
		query.append(",ab.CARESERVICE_POINT");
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
		query.append(" and ab.CARESERVICE_KBN_CD = ?");
		// This branch reads completion kinds 4 and 5, where the first branch reads 2 and 9.
		query.append(" and ab.CARESERVICE_COMP_KBN in ('4', '5')");
		query.append(" and ab.CARESERVICE_RESULT = '1'");
		query.append(" and to_char(sysdate,'yyyymmddhh24miss') between ab.REC_FROM and ab.REC_TO");
		query.append(" and ab.DEL_ID_ADMIN is null");
		query.append(" and ab.DEL_ID is null");
		query.append(" and ab.DEL_DATE is null");
		query.append(" ) a");
		return query.toString();
	}

	@Override
	protected String getTableName() {
		// A null style gives the bare T_USER_SCHEDULE_MEDICAL table; otherwise an underscore and
		// the style text are appended. The leading space keeps the name apart from the preceding
		// "from".
		InsuranceStyle style = this.style;
		return String.format(" T_USER_SCHEDULE_MEDICAL%1$s", style == null ? "" : "_" + style.toString());
	}

}
