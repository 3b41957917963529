/*
 * Contract shared by expense calculators: from billing parameters and the insurance ExpenseInfo,
 * produce a computed ExpenseInfo.
 */
package net.welrorix.apps.bill.care.insurance;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.exception.db.DBException;

public interface ExpenseCalculator {
	ExpenseInfo calculate(BillParameters billParams, ExpenseInfo insuranceExpenseInfo) throws DBException;
}
