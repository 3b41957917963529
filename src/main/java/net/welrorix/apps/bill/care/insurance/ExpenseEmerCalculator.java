/*
 * Runs the same cost split as ExpenseCareCalculator, but on point rows read through
 * SelectT_CARE_INSU_BILL_EMER2expenseImpl.
 */
package net.welrorix.apps.bill.care.insurance;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_CARE_INSU_BILL_EMER2expenseImpl;
import net.welrorix.framework.exception.db.DBException;

public class ExpenseEmerCalculator extends ExpenseCareCalculator {

	/**
	 * Unlike the parent, only a missing row returns null; a row whose point_a is null still goes
	 * on to the split.
	 */
	@Override
	public ExpenseInfo calculate(BillParameters billParams, ExpenseInfo insuranceExpenseInfo) throws DBException {

		ExpenseInfo result = null;

		ExpensePointInfo pointInfo = getExpensePointInfo(billParams);
		if (pointInfo == null)
			return result;

		result = super.calculate(billParams, insuranceExpenseInfo, pointInfo);

		return result;
	}

	@Override
	public ExpensePointInfo getExpensePointInfo(BillParameters billParams) throws DBException {
		ExpenseCalculatorDao dao = new ExpenseCalculatorDao(billParams.getCommonInfo());
		ExpensePointInfo pointInfo = dao.getPointInfo(SelectT_CARE_INSU_BILL_EMER2expenseImpl.class, billParams);
		return pointInfo;
	}
}
