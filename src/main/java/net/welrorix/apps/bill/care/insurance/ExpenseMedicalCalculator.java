/*
 * Gets the point information for medical service records by passing the medical schedule query
 * class and the bill parameters to a new ExpenseCalculatorDao built from the parameters' common
 * info.
 */
package net.welrorix.apps.bill.care.insurance;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_MEDICAL2expenseImpl;
import net.welrorix.framework.exception.db.DBException;

/**
 * <pre>
 * 医療費のサービス実績(医療)
 * </pre>
 *
 */
public class ExpenseMedicalCalculator extends ExpenseCareCalculator {

	@Override
	public ExpensePointInfo getExpensePointInfo(BillParameters param) throws DBException {
		Class<SelectT_USER_SCHEDULE_MEDICAL2expenseImpl> clazz = SelectT_USER_SCHEDULE_MEDICAL2expenseImpl.class;
		// A new DAO is built on each call from the parameters' common info, so no DAO state is
		// kept between calls.
		return new ExpenseCalculatorDao(param.getCommonInfo()).getPointInfo(clazz, param);

	}

}
