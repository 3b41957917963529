/*
 * Abstract base for the style-9 billing units. It keeps the BillParameters and BillInfoUser given
 * at construction and uses the parameters' common info, user id, office, service date and service
 * category as lookup keys. The single-record getters each take the first element of the array
 * returned by the superclass lookup or DAO, and return null when that array is empty, so the
 * caller decides whether a missing row is an error. Expense priorities are looked up as of the
 * last day of the service month, with service kbn "10" by default.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserExpense;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.AddRateDao;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.ExpensePriorityDao;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

/**
 *    機能名          ： 介護保険請求データ作成
 *    クラス名        ： AbstractUnit4Style9.java
 *    概要            ： 共通
 */
public abstract class AbstractUnit4Style9 extends AbstractInsuranceUnit{

	// パラメータ
	protected BillParameters parameter;

	/**
	 * Key of the billing record that subclasses delete and rebuild; it stays null when the
	 * one-argument constructor is used.
	 */
	protected BillInfoUser billInfoUser;

	/**
	 * @param _parameter
	 */
	public AbstractUnit4Style9(BillParameters _parameter) {
		// Delegates with a null billing user, so code that reads billInfoUser must not be reached
		// through this constructor.
		this(_parameter, null);
	}

	public AbstractUnit4Style9(	BillParameters _parameter , BillInfoUser _billInfoUser) {
		this.parameter = _parameter;
		this.billInfoUser = _billInfoUser;
	}

	/*
	 *　対象使用判定
	 * @see net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit#isTargetService(java.lang.String)
	 */
	@Override
	public boolean isTargetService(String _serviceKbnCD){

		// Putting the literal first makes a null code return false rather than throw.
		return "52".equals(_serviceKbnCD);
	}

	public UserCareInsurance getUserCareInsurance() throws DBException{

		UserCareInsurance userCareInsurances[] = super.getUserCareInsurance(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		// When several rows come back, only the first is used, in whatever order the superclass
		// lookup returns them.
		return userCareInsurances.length == 0 ? null : userCareInsurances[0];
	}

	/*
	 * 事業所情報の取得
	 */
	public CareOfficeInfo getCareOfficeInfo() throws DBException{

		CareOfficeInfo careOfficeInfos[] = super.getCareOfficeInfo(parameter.getCommonInfo(), parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getCareServiceKbn());

		return careOfficeInfos.length == 0 ? null : careOfficeInfos[0];
	}

	/*
	 * 利用者在宅施設情報の取得
	 */
	public UserStay getUserStay() throws DBException{

		UserStay userStays[] = super.getUserStay(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		return userStays.length == 0 ? null : userStays[0];
	}

	/*
	 * 利用者マスタ情報の取得
	 */
	public UserInfo getUserInfo() throws DBException{

		UserInfo userInfos[] = super.getUserInfo(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		return userInfos.length == 0 ? null : userInfos[0];
	}

	/*
	 * 事業所利用者情報の取得
	 */
	public CareOfficeUser getCareOfficeUser() throws DBException{

		CareOfficeUser careOfficeUsers[] = super.getCareOfficeUser(parameter.getCommonInfo(), parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getUserId());

		return careOfficeUsers.length == 0 ? null : careOfficeUsers[0];
	}

	/*
	* 加算換算情報の取得
	*/
	public AddRate getAddRate() throws DBException{

		AddRateDao dao = new AddRateDao(parameter.getCommonInfo());

		AddRate[] addRates = dao.getAddRate(parameter.getCareOffice(), parameter.getCareServiceKbn(), parameter.getCareServiceDate());

		return addRates.length == 0 ? null : addRates[0];
	}

	/*
	 * 優先順位公費取得
	 */
	public ExpensePriority[] getExpensePriorities() throws DBException{

		// Uses service kbn "10" for the priority lookup; callers needing another kbn use the
		// overload.
		return getExpensePriorities("10");
	}

	/*
	 * 優先順位公費取得
	 */
	public ExpensePriority[] getExpensePriorities(String _serviceKbn) throws DBException{

		// A new DAO is built on each call from the parameters' common info.
		ExpensePriorityDao dao = new ExpensePriorityDao(parameter.getCommonInfo());

		// 対象年月の月末日の順位設定を使う
		String date = DateUtil.getFormatDate("yyyyMMddHHmmss"
				, DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", parameter.getCareServiceDate())));

		// Every from/to pair below is set to the same month-end timestamp, so the lookup only
		// matches user, service and expense settings in force at that one moment. For example, a
		// service month of March uses its 31st.
		UserExpense userExpense = new UserExpense();
		userExpense.setDate_from(date);
		userExpense.setDate_to(date);
		userExpense.setUser_id(parameter.getUserId());

		ExpenseService expenseService = new ExpenseService();
		expenseService.setService_kbn(_serviceKbn);
		expenseService.setService_kbn_cd(parameter.getCareServiceKbn());
		expenseService.setDate_from(date);
		expenseService.setDate_to(date);

		Expense expense = new Expense();
		expense.setDate_from(date);
		expense.setDate_to(date);

		// Returns the DAO's array as is; callers use its order as priority order.
		return dao.getExpensePriority(userExpense, expenseService, expense);
	}
}
