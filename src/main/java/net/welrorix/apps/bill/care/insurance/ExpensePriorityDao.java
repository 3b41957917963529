/*
 * Fetches priority rows for a user expense, a service and an expense, and copies each row into an
 * ExpensePriority bean. getExpensePriority sets all three inputs on the query object, runs it
 * through the inherited doExecute, and hands the cached row set to repack. repack builds one bean
 * per row, filling properties by column name, and closes the row set whether or not copying
 * succeeds.
 */
package net.welrorix.apps.bill.care.insurance;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.UserExpense;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectM_USER_EXPENSE2priorityImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <pre>
 * 優先順位についてDB接続
 * </pre>
 *
 */
public class ExpensePriorityDao extends AppsDao {

	private CommonInfo commonInfo;

	/**
	 * コンストラクタ
	 * @param commonInfo
	 */
	public ExpensePriorityDao(CommonInfo commonInfo) {
		super();
		this.commonInfo = commonInfo;
	}

	/**
	 * 優先順位を取得
	 * @param userExpense
	 * @param expenseService
	 * @param expense
	 * @return ExpensePriority[] DBを検索した結果
	 * @throws DBException DBへの接続で例外が発生した場合
	 */
	public ExpensePriority[] getExpensePriority(UserExpense userExpense, ExpenseService expenseService, Expense expense) throws DBException {
		SelectM_USER_EXPENSE2priorityImpl sql = new SelectM_USER_EXPENSE2priorityImpl();
		sql.setUserExpense(userExpense);
		sql.setExpenseService(expenseService);
		sql.setExpense(expense);
		QueryResult queryResult = doExecute(sql);
		return repack(queryResult.getQueryCachedRowSet());
	}

	/**
	 * 検索結果を配列に詰め替え
	 * @param rs
	 * @return ExpensePriority[] 詰め替えた結果
	 * @throws DBException DBへの接続で例外が発生した場合
	 */
	public ExpensePriority[] repack(RowSet rs) throws DBException {
		List<ExpensePriority> priorityList = new ArrayList<ExpensePriority>();
		try {
			ResultSetMetaData meta = rs.getMetaData();
			while(rs.next()) {
				ExpensePriority priority = new ExpensePriority();
				for(int i=1; i<=meta.getColumnCount(); i++) {
					// Column names are lowercased so that they match bean property names, e.g. a
					// column BENEFITSRATE sets benefitsrate.
					String columnName = meta.getColumnName(i).toLowerCase();
					// Every value is read as a string, so numeric columns reach the bean as text.
					BeanUtils.setProperty(priority, columnName, rs.getString(i));
				}
				// Each row gets its own bean, so the array keeps the row order of the query.
				priorityList.add(priority);
			}

		} catch (SQLException e) {
			// Each of the three checked failures is wrapped in DBException, so callers only handle
			// that one type.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		} finally {
			// The row set is closed even after a successful read, so callers cannot read it again
			// after repack returns.
			closeResultSet(rs);
		}
		// A query with no rows gives an array of length zero, not null.
		return priorityList.toArray(new ExpensePriority[0]);
	}

	/**
	 * リソースの解放を行うメソッドを持ったリソースのクローズ
	 * @param rs
	 */
	private void closeResultSet(ResultSet rs) {
		if (rs == null) {
			return;
		}
		// A failure on close is swallowed so that it cannot replace the exception or result
		// already produced.
		try {
			rs.close();
		} catch (SQLException e1) {
		}
	}

}
