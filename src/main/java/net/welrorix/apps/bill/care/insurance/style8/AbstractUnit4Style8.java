/*
 * Base for style8 insurance units: it accepts only service kind codes 51 and 54 and offers lookups
 * keyed by fields of the shared BillParameters. Most lookups delegate to the inherited
 * AbstractInsuranceUnit queries or a DAO and reduce the returned array to its first element, or
 * null when it is empty. The expense-priority lookup builds three condition objects, all pinned to
 * one timestamp derived from the service month. Every lookup reads parameter, so it must not be
 * null; billInfoUser may be null.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserExpense;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.AddRateDao;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.ExpensePriorityDao;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

public abstract class AbstractUnit4Style8 extends AbstractInsuranceUnit {

	/**
	 * Source of common info, user, office, service date and service kind for every lookup.
	 */
	protected BillParameters parameter;

	/**
	 * Left null by the one-argument constructor.
	 */
	protected BillInfoUser billInfoUser;

	public AbstractUnit4Style8(BillParameters parameter) {
		this(parameter, null);
	}

	public AbstractUnit4Style8(BillParameters parameter, BillInfoUser billInfoUser) {
		this.parameter = parameter;
		this.billInfoUser = billInfoUser;
	}

	/**
	 * ユニットの実行判定を行う。<br>
	 *
	 * @param serviceKbnCode
	 *            サービス区分コード
	 * @return　True:実行 false:未実行
	 */
	@Override
	public boolean isTargetService(String serviceKbnCode) {
		// Exact string match; null or any other code returns false.
		if ("51".equals(serviceKbnCode) || "54".equals(serviceKbnCode)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 介護保険種別情報を取得します。<br>
	 *
	 * @return 介護保険種別情報
	 * @throws DBException
	 */
	public UserCareInsurance getUserCareInsurance() throws DBException {
		// The explicit super call runs the inherited three-argument query non-virtually, so a
		// subclass override of that overload is bypassed.
		UserCareInsurance[] data = super.getUserCareInsurance(parameter.getCommonInfo(), parameter.getUserId(),
				parameter.getCareServiceDate());
		// Only the first element is kept; an empty result gives null, which callers must check.
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 事業所マスタ利用者情報を取得します。<br>
	 *
	 * @return 事業所マスタ利用者情報
	 * @throws DBException
	 */
	public CareOfficeInfo getCareOfficeInfo() throws DBException {
		// Unlike the user lookups, this one is also keyed by service kind.
		CareOfficeInfo[] data = super.getCareOfficeInfo(parameter.getCommonInfo(), parameter.getCareOffice(),
				parameter.getCareServiceDate(), parameter.getCareServiceKbn());
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 介護保険情報(介護保険施設の入所状況)を取得します。<br>
	 *
	 * @return 介護保険情報(介護保険施設の入所状況)
	 * @throws DBException
	 */
	public UserStay getUserStay() throws DBException {
		UserStay[] data = super.getUserStay(parameter.getCommonInfo(), parameter.getUserId(),
				parameter.getCareServiceDate());
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 基本情報のユーザ詳細情報を取得します。<br>
	 *
	 * @return 基本情報のユーザ詳細情報
	 * @throws DBException
	 */
	public UserInfo getUserInfo() throws DBException {
		UserInfo[] data = super.getUserInfo(parameter.getCommonInfo(), parameter.getUserId(),
				parameter.getCareServiceDate());
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 事業所マスタ利用者詳細情報を取得します。<br>
	 *
	 * @return 事業所マスタ利用者詳細情報
	 * @throws DBException
	 */
	public CareOfficeUser getCareOfficeUser() throws DBException {
		// Arguments go as office, service date, then user.
		CareOfficeUser[] data = super.getCareOfficeUser(parameter.getCommonInfo(), parameter.getCareOffice(),
				parameter.getCareServiceDate(), parameter.getUserId());
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 利用者の減額対象者詳細情報を取得します。<br>
	 *
	 * @return 利用者の減額対象者詳細情報
	 * @throws DBException
	 */
	protected UserReduction getUserReduction() throws DBException {
		// Called without super, so this dispatches virtually and a subclass override of the
		// three-argument method would be used.
		UserReduction[] data = getUserReduction(parameter.getCommonInfo(), parameter.getUserId(),
				parameter.getCareServiceDate());
		return 0 == data.length ? null : data[0];
	}

	/**
	 * 加算情報を取得します。<br>
	 *
	 * @return 加算情報
	 * @throws DBException
	 */
	public AddRate getAddRate() throws DBException {
		// A new DAO is created on every call.
		AddRateDao addRateDao = new AddRateDao(parameter.getCommonInfo());
		AddRate[] data = addRateDao.getAddRate(parameter.getCareOffice(), parameter.getCareServiceKbn(),
				parameter.getCareServiceDate());
		return 0 == data.length ? null : data[0];

	}

	/**
	 * 優先情報区分優先度リストを取得します。<br>
	 *
	 * @return 優先情報区分優先度リスト
	 * @throws DBException
	 */
	public ExpensePriority[] getExpensePriorities() throws DBException {
		// Uses "10" as the default service kind for the priority lookup.
		return getExpensePriorities("10");
	}

	/**
	 * 優先情報区分優先度リストを取得します。<br>
	 *
	 * @return 優先情報区分優先度リスト
	 * @throws DBException
	 */
	public ExpensePriority[] getExpensePriorities(String Kbn) throws DBException {
		ExpensePriorityDao dao = new ExpensePriorityDao(parameter.getCommonInfo());

		// targetDate comes from the service date parsed with a yyyyMM pattern, moved to the month
		// end and formatted as a 14-digit yyyyMMddHHmmss string.
		String targetDate = DateUtil.getFormatDate("yyyyMMddHHmmss", DateUtil.getMonthEndDay(DateUtil
				.getDate("yyyyMM", parameter.getCareServiceDate())));

		// from and to both get targetDate, so each condition is a single point in time, not a
		// range.
		UserExpense condition = new UserExpense();
		condition.setDate_from(targetDate);
		condition.setDate_to(targetDate);
		condition.setUser_id(parameter.getUserId());

		ExpenseService serviceCondition = new ExpenseService();
		// Kbn goes into service_kbn, while the care service kind from parameter goes into
		// service_kbn_cd.
		serviceCondition.setService_kbn(Kbn);
		serviceCondition.setService_kbn_cd(parameter.getCareServiceKbn());
		serviceCondition.setDate_from(targetDate);
		serviceCondition.setDate_to(targetDate);

		Expense expenseCondition = new Expense();
		expenseCondition.setDate_from(targetDate);
		expenseCondition.setDate_to(targetDate);

		// Passed in the order user, service, expense.
		return dao.getExpensePriority(condition, serviceCondition, expenseCondition);
	}

}
