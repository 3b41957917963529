package net.welrorix.apps.bill.care.insurance;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.ExpenseCalculatorDao.TARGET;
import net.welrorix.framework.exception.db.DBException;

/**
 * <pre>
 * サービス毎の実績計算
 * </pre>
 *
 */
public class ExpenseStayCalculator extends ExpenseCareCalculator {

	/**
	 * ポイント数で計算
	 * @param param
	 * @param expenseInfo
	 * @return Map<String, ExpenseInfo> 計算結果
	 * @throws DBException
	 */
	public Map<String,ExpenseInfo> calculateWithPoints(BillParameters param, ExpenseInfo expenseInfo) throws DBException {
		// キー=サービスID 値=ExpenseInfo
		return calculate(param, expenseInfo, TARGET.POINTS);
	}

	/**
	 * 実日数で計算
	 * @param param
	 * @param expenseInfo
	 * @return Map<String, ExpenseInfo> 計算結果
	 * @throws DBException
	 */
	public Map<String,ExpenseInfo> calculateWithDays(BillParameters param, ExpenseInfo expenseInfo) throws DBException {
		// キー=サービスID 値=ExpenseInfo
		return calculate(param, expenseInfo, TARGET.DAYS);
	}

	/**
	 * LinkedHashMap keeps the DAO row order. A repeated service ID replaces the earlier result but
	 * keeps its original position.
	 */
	private Map<String,ExpenseInfo> calculate(BillParameters param, ExpenseInfo expenseInfo, TARGET target) throws DBException {
		List<ExpensePointInfo> pointInfoList = getExpensePointInfoList(param, target);

		// キー=サービスID 値=ExpenseInfo
		Map<String,ExpenseInfo> resultMap = new LinkedHashMap<String,ExpenseInfo>();

		// 各サービス毎に計算する
		for (ExpensePointInfo pointInfo: pointInfoList) {
			ExpenseInfo ex = calculate(param, expenseInfo, pointInfo);
			resultMap.put(pointInfo.getService_id(), ex);
		}
		return resultMap;
	}

	/**
	 * ポイント計算に必要な種類事業所情報を返します。
	 * @param param
	 * @param target
	 * @return
	 * @throws DBException
	 */
	public List<ExpensePointInfo> getExpensePointInfoList(BillParameters param, TARGET target) throws DBException {
		// A new DAO is created on every call, and target selects whether points or actual days are
		// fetched.
		return new ExpenseCalculatorDao(param.getCommonInfo()).getPointInfoList(param, target);
	}

}
