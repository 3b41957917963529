/*
 * Drives the food and stay detail step of a style-9 bill for one user. createData deletes the
 * user's old rows, then loads the stay limits, insurance, care office, category-59 service codes
 * and public-expense priorities. It stops with an exception when any of these except the stay
 * limits is missing. It hands the expense info to StayDao, selects the summary rows and passes
 * them with all the loaded data to StayDao.insert. The row set is closed in every case.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.ServiceCdCare;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.apps.bill.care.insurance.style8.Style8Exception;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class StayUnit extends AbstractUnit4Style9 {

	/**
	 * コンストラクタ
	 * @param parameter
	 * @param billInfoUser
	 */
	public StayUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}


	/**
	 * 食費・居住費明細 新規登録
	 *
	 * QueryResultのリストを返す
	 */
	@Override
	public List<QueryResult> createData() throws UnitException, DBException {

		QueryResult result = null;
		// The delete runs before the checks, so a failed check still leaves this user's old stay
		// rows removed.
		StayDao dao = new StayDao(parameter);
		/* いったんクリア */
		dao.delete(billInfoUser);

		// 利用者情報
		UserStay userStay = getUserStay();
		// ユーザ保険情報
		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if(userCareInsurance == null){
			throw new Style9Exception("ユーザ介護保険情報が取得できません。");
		}
		// 事業所情報
		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if(careOfficeInfo == null){
			throw new Style9Exception("介護事業所情報が取得できません。");
		}
		// サービスコード情報
		ServiceCdCare[] cares = getServiceCdCare();
		// An empty service code list stops here, because each row's limit comes from a matching
		// code.
		if(cares.length == 0){
			throw new Style9Exception("介護サービス情報が取得できません。");
		}
		// 公費優先順位情報
		ExpensePriority[] expensePriorityList = this.getExpensePriorities("10");
		// Only a null list is rejected; an empty array passes, and every public rate is then 0.
		if (expensePriorityList == null) {
			throw new Style8Exception("優先順位順公費情報が取得できません。");
		}
		/** 公費情報をset */
		dao.setExpenseInfo(getExpenseInfo());

		/* 主情報取得 */
		result = dao.select();
		CachedRowSet crs = null;
		List<QueryResult> resultList = null;
		try {
			// The row set is closed in the finally block even when insert throws.
			crs = result.getQueryCachedRowSet();

			/* ここで詳細情報インサート */
			resultList = dao.insert(crs, billInfoUser, userCareInsurance, careOfficeInfo, userStay, cares, expensePriorityList);
		} finally {
			closeResultSet(crs);
		}
		return resultList;
	}

	protected ServiceCdCare[] getServiceCdCare() throws DBException{
		// Fixes the service category at "59", matching the category StayDao uses for its summary
		// select, and uses the parameter's service date.
		return super.getServiceCdCare(parameter.getCommonInfo(), "59", parameter.getCareServiceDate());
	}


	/**
	 * Null is allowed, and a SQLException from close is swallowed so it cannot hide the result or
	 * an earlier exception.
	 */
	private void closeResultSet(ResultSet rs) {
		if (rs == null)
			return;
		try {
			rs.close();
		} catch (SQLException e) {
			/** なにもしない */
		}
	}
}
