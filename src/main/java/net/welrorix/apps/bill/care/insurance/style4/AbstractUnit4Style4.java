/*
 * Provides the style-4 insurance bill units with their base class. isTargetService accepts only
 * service class codes 22 and 25. Each getter builds one lookup from the held BillParameters
 * (common info, user, office, service date or service class) and returns the first row found, or
 * null when the lookup yields an empty array. getExpensePriorities instead builds search objects
 * dated to the end of the service month and returns the DAO's whole array.
 */
package net.welrorix.apps.bill.care.insurance.style4;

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
 * 請求保険スタイル４
 */
abstract public class AbstractUnit4Style4 extends AbstractInsuranceUnit {

	/** 請求パラメータ */
	protected BillParameters parameter;

	/** 受給者から参照された保険情報 */
	protected BillInfoUser billInfoUser;

	/**
	 * The single-argument form leaves billInfoUser null, so a subclass built this way must not
	 * read that field before assigning it.
	 */
	public AbstractUnit4Style4(BillParameters parameter) {
		this(parameter, null);
	}

	public AbstractUnit4Style4(BillParameters parameter, BillInfoUser billInfoUser) {
		this.parameter = parameter;
		this.billInfoUser = billInfoUser;
	}

	/**
	 * [通過施設の保険] に対応するかの判定をする<br />
	 * 通過施設の保険による請求は、<br />
	 * サービス区分コードが 22, 25 の場合対応する<br />
	 * @param careServiceKbnCd
	 * @return
	 */
	@Override
	public boolean isTargetService(String careServiceKbnCd) {
		// Calling equals on the literal makes a null code return false rather than throw.
		return "22".equals(careServiceKbnCd)
			||  "25".equals(careServiceKbnCd);
	}

	/**
	 *
	 * @throws DBException
	 */
	public UserCareInsurance getUserCareInsurance() throws DBException {

		// Only element 0 is used and further rows are ignored. An empty result becomes null, so
		// every caller of these getters must check for null.
		UserCareInsurance[] careoffice = super.getUserCareInsurance(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		// データが存在しない場合
		if (careoffice.length == 0) {
			return null;
		}

		return careoffice[0];
	}

	/**
	 *
	 * @throws DBException
	 */
	public CareOfficeInfo getCareOfficeInfo() throws DBException {

		CareOfficeInfo[] careoffice = super.getCareOfficeInfo(parameter.getCommonInfo(), parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getCareServiceKbn());

		// データが存在しない場合
		if (careoffice.length == 0) {
			return null;
		}

		return careoffice[0];
	}

	/**
	 *
	 * @return
	 * @throws DBException
	 */
	public UserStay getUserStay() throws DBException {

		UserStay[] result = super.getUserStay(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		// データが存在しない場合
		if (result.length == 0) {
			return null;
		}

		return result[0];
	}

	/**
	 *
	 * @return
	 * @throws DBException
	 */
	public UserInfo getUserInfo() throws DBException {

		UserInfo[] result = super.getUserInfo(parameter.getCommonInfo(), parameter.getUserId(), parameter.getCareServiceDate());

		// データが存在しない場合
		if (result.length == 0) {
			return null;
		}

		return result[0];
	}

	/**
	 *
	 * @return
	 * @throws DBException
	 */
	public CareOfficeUser getCareOfficeUser() throws DBException {

		CareOfficeUser[] result = super.getCareOfficeUser(parameter.getCommonInfo(), parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getUserId());

		// データが存在しない場合
		if (result.length == 0) {
			return null;
		}

		return result[0];
	}

	/**
	 *
	 * @return
	 * @throws DBException
	 */
	public AddRate getAddRate() throws DBException {

		// A new DAO is built from the common info on each call. It is keyed by office, service
		// class and service date, the same three values getCareOfficeInfo uses.
		AddRateDao dao = new AddRateDao(parameter.getCommonInfo());
		AddRate result[] = dao.getAddRate(parameter.getCareOffice(), parameter.getCareServiceKbn(), parameter.getCareServiceDate());

		// データが存在しない場合
		if (result.length == 0) {
			return null;
		}

		return result[0];
	}

	/**
	 * 負担割合のリストを得る
	 * @return
	 */
	public ExpensePriority[] getExpensePriorities() throws DBException {

		// 負担割合の取得
		//  - 検索条件を設定し DB を検索する
		//  - 基準日を決定する  サービス提供年月の月末日
		ExpensePriorityDao dao = new ExpensePriorityDao(parameter.getCommonInfo());
		// The yyyyMM service month is parsed, moved to the last day of that month, and rewritten
		// in yyyyMMddHHmmss form. That one string is then used as both ends of every date range
		// below.
		String strAdjustedDate = DateUtil.getFormatDate("yyyyMMddHHmmss", DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", parameter.getCareServiceDate())));
		// 利用者情報の設定
		UserExpense expense = new UserExpense();
		expense.setDate_from(strAdjustedDate);
		expense.setDate_to(strAdjustedDate);
		expense.setUser_id(parameter.getUserId());
		// サービス区分情報の設定
		ExpenseService service = new ExpenseService();
		// The service kind is a fixed "10", and only the class code comes from the parameters.
		service.setService_kbn("10");
		service.setService_kbn_cd(parameter.getCareServiceKbn());
		service.setDate_from(strAdjustedDate);
		service.setDate_to(strAdjustedDate);
		// 利用負担情報の設定はデフォルト
		Expense totalExpense = new Expense();
		totalExpense.setDate_from(strAdjustedDate);
		totalExpense.setDate_to(strAdjustedDate);

		// The DAO's array is returned unchanged, with no first-row or null handling. BaseDao reads
		// at most its first three elements, in order, as priorities one to three.
		return dao.getExpensePriority(expense, service, totalExpense);
	}

}
