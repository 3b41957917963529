/*
 * Creates the style-8 draft data for one user's bill. It first deletes existing rows through
 * BaseDao, then loads office, insurance, priority, user, office-user and add-rate information and
 * stops with a Style8Exception if any of them is null. It then inserts the draft and copies the
 * DAO's ExpenseInfo into this unit.
 */
package net.welrorix.apps.bill.care.insurance.style8;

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
 * ユニットスタイル８：下書き.
 * <p>
 * ユニットスタイル８-BASE2（下書き）が受け持つ業務ユニットクラス.
 * </p>
 */
public class BaseUnit extends AbstractUnit4Style8
{
	/**
	 * コンストラクタ.
	 *
	 * @param parameter		パラメータ
	 * @param billInfoUser	請求情報ユーザー
	 */
	public BaseUnit(BillParameters parameter, BillInfoUser billInfoUser)
	{
		// The parameters and bill info are held by the superclass and used by the DAO and the info
		// getters below.
		super(parameter, billInfoUser);
	}

	/**
	 * 下書きデータを作成する.
	 *
	 *  @return 下書きデータ
	 *  @throws UnitException 業務例外を通知します
	 *  @throws DBException データベース例外を通知します
	 */
	@Override
	public List<QueryResult> createData() throws UnitException, DBException
	{
		QueryResult insu = null;

		// The delete runs before any of the null checks, so existing rows are already removed even
		// when a later check throws.
		BaseDao dao = new BaseDao(parameter);
		// 既存の関連しないデータを削除する.
		dao.delete(billInfoUser);

		// 【情報】介護事業所情報を取得する.
		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null) {
			throw new Style8Exception("介護事業所情報が取得できません。");
		}
		// 【情報】ユーザ介護保険情報を取得する.
		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null) {
			throw new Style8Exception("ユーザ介護保険情報が取得できません。");
		}
		// 【情報】優先順位順公費情報を複数取得する.
		ExpensePriority[] expensePriorities = getExpensePriorities();
		// An empty array passes this check, and the draft is then written with zero priority rates
		// and zero cost limits.
		if (expensePriorities == null) {
			throw new Style8Exception("優先順位順公費情報が取得できません。");
		}
		// 【情報】ユーザ情報を取得する.
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			throw new Style8Exception("ユーザ情報が取得できません。");
		}
		// 【情報】介護事業所ユーザ情報を取得する.
		CareOfficeUser careOfficeUser = getCareOfficeUser();
		if (careOfficeUser == null) {
			throw new Style8Exception("介護事業所ユーザ情報が取得できません。");
		}
		// 【情報】加算掛率情報を取得する.
		AddRate addRate = getAddRate();
		if (addRate == null) {
			throw new Style8Exception("加算掛率情報が取得できません。");
		}
		//下書きの登録を行う
		insu = dao.insert(billInfoUser, userCareInsurance, careOfficeInfo, userInfo, careOfficeUser, expensePriorities, addRate);
		// The list always holds exactly one result, from the insert.
		List<QueryResult> list = new ArrayList<QueryResult>();
		list.add(insu);
		// This must follow the insert, because the DAO's ExpenseInfo is null until
		// injectValuesToQuery has run.
		this.setExpenseInfo(dao.getExpenseInfo());

		// 【戻り値】下書きデータを返却する.
		return list;
	}
}
