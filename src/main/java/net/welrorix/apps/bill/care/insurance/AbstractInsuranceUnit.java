/*
 * Gives insurance billing units a shared base: a subclass builds its rows in createData and reads
 * user, office, stay, service-code, reduction and expense records through the lookup helpers here.
 * Most lookups come in pairs. One overload takes a ready filter, creates a new DAO from the
 * CommonInfo and returns that DAO's array. The other fills a new filter from ids and a yyyyMM
 * month, then delegates to the first. An ExpenseInfo slot holds whatever a subclass or caller
 * stores through its setter.
 */
package net.welrorix.apps.bill.care.insurance;

import java.util.Date;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillInfoUserDao;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeInfoDao;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.CareOfficeUserDao;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseDao;
import net.welrorix.apps.bill.ServiceCdCare;
import net.welrorix.apps.bill.ServiceCdCareDao;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserCareInsuranceDao;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.UserInfoDao;
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.UserReductionDao;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.UserStayDao;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;
import net.welrorix.framework.web.base.CommonInfo;

/**
 * No DAO is kept between calls; each lookup creates its own DAO bound to the CommonInfo passed in.
 */
public abstract class AbstractInsuranceUnit {

	/**
	 * Read and written only through getExpenseInfo and setExpenseInfo; it stays null until set.
	 */
	private ExpenseInfo expenseInfo;

	/**
	 * 対象とするサービス種別か否か
	 * @param serviceCd サービス種別コード
	 * @return 対象とするときtrue
	 */
	public boolean isTargetService(String serviceCd) {
		// The base accepts every service code, so a unit that handles only some services has to
		// override this.
		return true;
	}


	/**
	 * Each concrete unit builds its query rows here; both its own UnitException and database
	 * failures reach the caller.
	 */
	public abstract List<QueryResult> createData() throws UnitException, DBException;

	public BillInfoUser getBillInfoUser(String userId, CommonInfo commonInfo, BillInfoUser billInfoUser) throws DBException {

		BillInfoUserDao billInfoUserDao = new BillInfoUserDao(commonInfo);
		// A new BillInfoUserDao is created per call, and the given BillInfoUser is handed to it
		// together with userId.
		return billInfoUserDao.getBillInfoUser(userId, billInfoUser);
	}


	public UserCareInsurance[] getUserCareInsurance(CommonInfo commonInfo,
			UserCareInsurance filter) throws DBException {
		return new UserCareInsuranceDao(commonInfo).getUserCareInsurance(filter);
	}

	/**
	 * target_month must be yyyyMM text. It is parsed, moved to its month end by
	 * DateUtil.getMonthEndDay, and formatted as yyyyMMddHHmmss. The same string goes into both
	 * date_from and date_to, so the query bounds are that single month-end point rather than the
	 * whole month.
	 */
	public UserCareInsurance[] getUserCareInsurance(CommonInfo commonInfo,
			String user_id, String target_month) throws DBException {

		UserCareInsurance filter = new UserCareInsurance();
		filter.setUser_id(user_id);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		return getUserCareInsurance(commonInfo, filter);
	}


	public CareOfficeInfo[] getCareOfficeInfo(CommonInfo commonInfo,
			CareOfficeInfo filter_info) throws DBException {
		return new CareOfficeInfoDao(commonInfo).getCareOfficeInfo(filter_info);

	}

	/**
	 * Uses the same month-end pinning as getUserCareInsurance, and adds the care service kind code
	 * so only that kind is asked for at the office.
	 */
	public CareOfficeInfo[] getCareOfficeInfo(CommonInfo commonInfo,
			String care_office_id, String target_month, String care_service_kbn_cd) throws DBException {

		CareOfficeInfo filter = new CareOfficeInfo();
		filter.setCareoffice_id(care_office_id);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		filter.setCareservice_kbn_cd(care_service_kbn_cd);

		return getCareOfficeInfo(commonInfo, filter);
	}


	public UserStay[] getUserStay(CommonInfo commonInfo, UserStay filter_info) throws DBException {
		return new UserStayDao(commonInfo).getUserStay(filter_info);
	}

	/**
	 * Stays are filtered by user, with both bounds pinned to the month end of target_month like
	 * the other month-based helpers.
	 */
	public UserStay[] getUserStay(CommonInfo commonInfo, String user_id, String target_month) throws DBException {

		UserStay filter = new UserStay();
		filter.setUser_id(user_id);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		return getUserStay(commonInfo, filter);
	}

	public ServiceCdCare[] getServiceCdCare(CommonInfo commonInfo, ServiceCdCare filter_info) throws DBException {
		return new ServiceCdCareDao(commonInfo).getServiceCdCare(filter_info);
	}
	/**
	 * Service codes are selected by care service kind alone, with no user or office, at
	 * target_month's month end.
	 */
	public ServiceCdCare[] getServiceCdCare(CommonInfo commonInfo, String care_service_kbn_cd, String target_month) throws DBException {
		ServiceCdCare filter = new ServiceCdCare();
		filter.setCareservice_kbn_cd(care_service_kbn_cd);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		return getServiceCdCare(commonInfo, filter);
	}

	public UserInfo[] getUserInfo(CommonInfo commonInfo, UserInfo filter_info) throws DBException {
		return new UserInfoDao(commonInfo).getUserInfo(filter_info);
	}
	/**
	 * User records are filtered by id and pinned to the month end of target_month.
	 */
	public UserInfo[] getUserInfo(CommonInfo commonInfo, String user_id, String target_month) throws DBException {

		UserInfo filter = new UserInfo();
		filter.setUser_id(user_id);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		return getUserInfo(commonInfo, filter);
	}

	public CareOfficeUser[] getCareOfficeUser(CommonInfo commonInfo, CareOfficeUser filter_info) throws DBException {
		return new CareOfficeUserDao(commonInfo).getCareOfficeUser(filter_info);
	}
	/**
	 * Unlike the month-based helpers, service_date goes into the filter as given, with no parsing
	 * or month-end shift.
	 */
	public CareOfficeUser[] getCareOfficeUser(CommonInfo commonInfo, String care_office_id, String service_date, String user_id) throws DBException {
		CareOfficeUser filter = new CareOfficeUser();
		filter.setCareoffice_id(care_office_id);
		filter.setService_date(service_date);
		filter.setUser_id(user_id);

		return getCareOfficeUser(commonInfo, filter);
	}

	public UserReduction[] getUserReduction(CommonInfo commonInfo, UserReduction filter_info) throws DBException {
		return new UserReductionDao(commonInfo).getUserReduction(filter_info);
	}

	/**
	 * Reductions are filtered by user, with both bounds set to the month end of target_month.
	 */
	public UserReduction[] getUserReduction(CommonInfo commonInfo, String user_id, String target_month) throws DBException {

		UserReduction filter = new UserReduction();
		filter.setUser_id(user_id);

		Date endDateOfTargetMonth = DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM", target_month));

		filter.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));
		filter.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", endDateOfTargetMonth));

		return getUserReduction(commonInfo, filter);
	}

	/**
	 * Expenses have no month-based overload; callers fill the Expense filter themselves, including
	 * any date bounds.
	 */
	public Expense[] getExpense(CommonInfo commonInfo, Expense filter_info) throws DBException {
		return new ExpenseDao(commonInfo).getExpense(filter_info);
	}

	/**
	 * @return expenseInfo
	 */
	public ExpenseInfo getExpenseInfo() {
		return expenseInfo;
	}

	/**
	 * @param expenseInfo セットする expenseInfo
	 */
	public void setExpenseInfo(ExpenseInfo expenseInfo) {
		this.expenseInfo = expenseInfo;
	}



}
