/*
 * Builds the base style-9 record for one billing user. It first deletes the earlier record, then
 * loads office info, care insurance, expense priorities, user info, office user and add rate,
 * throwing Style9Exception at the first one that is missing. It then inserts the new record
 * through BaseDao and returns a one-element list holding the insert result. It also passes on the
 * DAO's last expense input through setExpenseInfo.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 *    機能名          ： 介護保険請求データ作成
 *    クラス名        ： BaseUnit.java
 */
public class BaseUnit extends AbstractUnit4Style9{
	/**
	 * @param _parameter
	 * @param _billInfoUser
	 */
	public BaseUnit(BillParameters _parameter, BillInfoUser _billInfoUser){
		super(_parameter, _billInfoUser);
	}

	/*
	 * 基本
	 * @see net.welrorix.apps.bill.UnitExecutable#createData()
	 */
	@Override
	public List<QueryResult> createData() throws UnitException, DBException{

		QueryResult queryResult = null;
		// One DAO serves both the delete and the insert, so the expense info read back at the end
		// comes from this insert.
		BaseDao dao = new BaseDao(parameter);

		//前データ削除
		queryResult = dao.delete(billInfoUser);

		CareOfficeInfo _careOfficeInfo = null;

		_careOfficeInfo = getCareOfficeInfo();
		if (_careOfficeInfo == null){
			throw new Style9Exception("介護事業所情報が取得できません。");
		}

		UserCareInsurance keyInsurance = null;

		keyInsurance = getUserCareInsurance();
		if (keyInsurance == null){
			throw new Style9Exception("ユーザ介護保険情報が取得できません。");
		}

		ExpensePriority[] _expensePriorities = null;

		_expensePriorities = getExpensePriorities();
		// Only null is rejected; an empty array passes, and the insert then leaves every priority
		// column unset or zero.
		if (_expensePriorities == null){
			throw new Style9Exception("優先順位順公費情報が取得できません。");
		}

		UserInfo _userInfo = null;

		_userInfo = getUserInfo();
		if (_userInfo == null){
			throw new Style9Exception("ユーザ情報が取得できません。");
		}

		CareOfficeUser _careOfficeUser = null;

		_careOfficeUser = getCareOfficeUser();
		if (_careOfficeUser == null){
			throw new Style9Exception("介護事業所ユーザ情報が取得できません。");
		}

		AddRate _addRate = null;
		_addRate = getAddRate();
		if (_addRate == null){
			throw new Style9Exception("加算掛率情報が取得できません。");
		}

		// All six values have passed their null checks, which injectValuesToQuery needs, since it
		// reads them without checks.
		queryResult = dao.insert(billInfoUser
								, keyInsurance
								, _careOfficeInfo
								, _userInfo
								, _careOfficeUser
								, _expensePriorities
								, _addRate);

		List<QueryResult> queryResults = new ArrayList<QueryResult>();
		queryResults.add(queryResult);

		// Hands on the medical calculator's input held by the DAO after the insert.
		setExpenseInfo(dao.getExpenseInfo());

		return queryResults;
	}
}
