/*
 * Reads the stored expense point totals for one office, user, month, service kind and make count
 * from the emergency bill table instead of recomputing them from schedules. It reuses the parent's
 * condition and style fields and its setters, but replaces the SQL, the bindings and the table
 * name. Only the REC_NO '99' row is read.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * T_CARE_INSU_BILL(_EMER)から給付率等の計算結果を取得
 */
public class SelectT_CARE_INSU_BILL_EMER2expenseImpl
		extends SelectT_USER_SCHEDULE_CARE2expenseImpl {

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {
		this.setQueryType("query");

		// The binding order differs from the parent's: office, service date, make count, user,
		// then service kind code.
		int count = 1;
		statement.setString(count++, condition.getCareOffice());
		statement.setString(count++, condition.getCareServiceDate());
		statement.setString(count++, condition.getMakeCount());
		statement.setString(count++, condition.getUserId());
		statement.setString(count++, condition.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		sql.append(" select");

		// Only point_a, point_b, point_f, point_h and point_i are produced here.
		sql.append(" COL_046 as point_a");
		sql.append(",EXPENSE1_POINT as point_b");
		sql.append(",EXPENSE2_POINT as point_f");
		sql.append(",EXPENSE3_POINT as point_h");
		// point_i is the remainder after the three expense points. For example, 1000 - 300 - 200 -
		// 100 gives 400. Standard SQL arithmetic yields null if any operand is null.
		sql.append(",COL_046 - EXPENSE1_POINT - EXPENSE2_POINT - EXPENSE3_POINT as point_i");

		sql.append(" from");
		sql.append(this.getTableName());
		sql.append(" where 1 = 1");
		sql.append(" and CAREOFFICE_ID = ?");
		sql.append(" and SERVICE_DATE = ?");
		sql.append(" and MAKE_COUNT = ?");
		sql.append(" and USER_ID = ?");
		sql.append(" and CARESERVICE_KBN_CD = ?");
		sql.append(" and REC_NO = '99'");

		sql.append(" and to_char(sysdate,'yyyymmddhh24miss') between REC_FROM and REC_TO");
		sql.append(" and DEL_ID_ADMIN is null");
		sql.append(" and DEL_ID is null");
		sql.append(" and DEL_DATE is null");

		return sql.toString();
	}

	@Override
	protected String getTableName() {
		InsuranceStyle style = this.style;
		// A null style gives " T_CARE_INSU_BILL_EMER"; otherwise "_" plus the style's toString()
		// is inserted before "_EMER". The leading space lets the name follow "from" directly.
		return String.format(" T_CARE_INSU_BILL%1$s_EMER",
				(style == null) ? "" : "_" + style.toString());
	}
}
