/*
 * Reads the expense entries that apply to one user, with rank and benefit rate, for a given
 * service kind and service code. M_USER_EXPENSE is joined to M_EXPENSE_SERVICE and then to
 * M_EXPENSE through EXPENSE_KBN. Each table is filtered by its own date range, by record validity
 * at the database's current time, and by the three deletion columns being null. Results come back
 * in ascending rank order. The three parameter objects must be set before binding, because each
 * supplies its own dates.
 */
package net.welrorix.apps.bill.care.insurance.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.UserExpense;

/**
 * M_USER_EXPENSE、M_EXPENSE_SERVICE、M_EXPENSE を読み込み
 */
public class SelectM_USER_EXPENSE2priorityImpl extends AppsQuery {

	/**
	 * Supplies the user ID and the period checked against M_USER_EXPENSE; if it is unset, the
	 * getter calls throw NullPointerException.
	 */
	private UserExpense userExpense;
	private ExpenseService expenseService;
	private Expense expense;

	@Override
	protected void queryParamBuilder(PreparedStatement statement) throws SQLException {
		this.setQueryType("query");

		int count = 1;

		/* M_USER_EXPENSE用設定 */
		statement.setString(count++, userExpense.getUser_id());
		// Bound to DATE_FROM <= ? and then DATE_TO >= ?, so the master row must span the whole
		// given period. For example, given 20240401 to 20240430, a row from 20240101 to 20241231
		// matches, but a row starting 20240415 does not.
		statement.setString(count++, userExpense.getDate_from());
		statement.setString(count++, userExpense.getDate_to());

		/* M_EXPENSE_SERVICE用設定 */
		statement.setString(count++, expenseService.getService_kbn());
		// Binding order must follow placeholder order in the SQL: three user-expense values, four
		// expense-service values, then two expense values, nine in all.
		statement.setString(count++, expenseService.getService_kbn_cd());
		statement.setString(count++, expenseService.getDate_from());
		statement.setString(count++, expenseService.getDate_to());

		/* M_EXPENSE用設定 */
		statement.setString(count++, expense.getDate_from());
		statement.setString(count++, expense.getDate_to());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sql = new StringBuilder();

		// M_USER_EXPENSEを元にした全カラム取得
		sql.append(" select");
		sql.append(" M1.USER_EXPENSE_ID as USER_EXPENSE_ID,");
		sql.append(" M1.USER_ID as USER_ID,");
		sql.append(" M1.DATE_FROM as DATE_FROM,");
		sql.append(" M1.DATE_TO as DATE_TO,");
		sql.append(" M1.EXPENSE_KBN as EXPENSE_KBN,");
		sql.append(" M1.BENEFICIARYCD as BENEFICIARYCD,");
		sql.append(" M1.BURDENCD as BURDENCD,");
		sql.append(" M1.EXPENSE_USER_COST as EXPENSE_USER_COST,");
		sql.append(" M3.RANK as RANK,");
		sql.append(" M3.BENEFITSRATE as BENEFITSRATE");

		sql.append(" from");
		sql.append(" M_USER_EXPENSE M1,");
		sql.append(" M_EXPENSE_SERVICE M2,");
		sql.append(" M_EXPENSE M3");

		/*利用者IDで検索. また、適用期間内に設定されているデータも追加*/
		sql.append(" where");
		sql.append(" M1.USER_ID = ?");
		sql.append(" and M1.DATE_FROM <= ?");
		sql.append(" and M1.DATE_TO >= ?");
		// Keeps only record versions whose REC_FROM to REC_TO window contains the current database
		// time, formatted as yyyymmddhh24miss.
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between M1.REC_FROM and M1.REC_TO");
		sql.append(" and M1.DEL_ID_ADMIN is null");
		sql.append(" and M1.DEL_ID is null");
		sql.append(" and M1.DEL_DATE is null");

		/*M_USER_EXPENSE とM_EXPENSE_SERVICE の紐づけ。そのうえで、適用期間内、サービス種類、サービス種類コードより設定*/
		sql.append(" and M1.EXPENSE_KBN = M2.EXPENSE_KBN");
		sql.append(" and M2.SERVICE_KBN = ?");
		sql.append(" and M2.SERVICE_KBN_CD = ?");
		sql.append(" and M2.DATE_FROM <= ?");
		sql.append(" and M2.DATE_TO >= ?");
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between M2.REC_FROM and M2.REC_TO");
		sql.append(" and M2.DEL_ID_ADMIN is null");
		sql.append(" and M2.DEL_ID is null");
		sql.append(" and M2.DEL_DATE is null");

		//M_EXPENSE_SERVICEとM_EXPENSEの紐づけ。
		sql.append(" and M2.EXPENSE_KBN = M3.EXPENSE_KBN");
		sql.append(" and M3.DATE_FROM <= ?");
		sql.append(" and M3.DATE_TO >= ?");
		sql.append(" and to_char(sysdate, 'yyyymmddhh24miss') between M3.REC_FROM and M3.REC_TO");
		sql.append(" and M3.DEL_ID_ADMIN is null");
		sql.append(" and M3.DEL_ID is null");
		sql.append(" and M3.DEL_DATE is null");

		//M_EXPENSEのランクの昇順で並べ変え
		sql.append(" order by M3.RANK");

		return sql.toString();
	}


	public void setUserExpense(UserExpense userExpense) {
		this.userExpense = userExpense;
	}

	public void setExpense(Expense expense) {
		this.expense = expense;
	}

	public void setExpenseService(ExpenseService expenseService) {
		this.expenseService = expenseService;
	}

}
