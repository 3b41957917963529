/*
 * Regenerates a user's short-stay billing rows. It deletes the existing rows, gathers insurance,
 * office, care service, stay and priority data, and hands the carried expense info to StayDao. It
 * then selects summary rows and inserts filled rows built from them. Missing insurance, office,
 * service or priority data raises Style8Exception after the delete has already run.
 */
package net.welrorix.apps.bill.care.insurance.style8;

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
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class StayUnit extends AbstractUnit4Style8 {


	/**
	 * StayUnitコンストラクタ。
	 *
	 * @param paramater 帳票作成条件
	 * @param billInfoUser 請求対象ユーザ
	 */
	public StayUnit(final BillParameters paramater,
	        BillInfoUser billInfoUser) {
		super(paramater, billInfoUser);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see net.welrorix.apps.bill.care.insurance.Unit#createData()
	 */
	@Override
    public List<QueryResult> createData() throws UnitException, DBException {
		List<QueryResult> queryResult = null;

		// 削除の実行
		StayDao stayDao = new StayDao(parameter);
		stayDao.delete(billInfoUser);

		// There is no null check here: a missing stay record makes every limit cost 0 in StayDao.
		UserStay userStay = getUserStay();

		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null) {
			throw new Style8Exception("ユーザ介護保険情報が取得できません。");
		}

		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null) {
			throw new Style8Exception("介護事業所情報が取得できません。");
		}

        ServiceCdCare[] serviceCdCare = getServiceCdCare();
		if (serviceCdCare.length == 0) {
			throw new Style8Exception("介護サービス情報が取得できません。");
		}

		// The priorities decide how many benefit rates StayDao fills; an empty array passes this
		// check and leaves all three rates at 0.
		ExpensePriority[] expensePriorities = getExpensePriorities("10");
		if (expensePriorities == null) {
			throw new Style8Exception("優先順位順公費情報が取得できません。");
		}

		// 公費取得
		stayDao.setExpenseInfo(getExpenseInfo());

		// 挿入データの作成
		QueryResult result = stayDao.select();

		// The expense info must be on the DAO before insert because its user costs are read there;
		// the row set is closed in finally whatever insert does.
		CachedRowSet rowSet = null;
		try {
			rowSet = result.getQueryCachedRowSet();
			queryResult = stayDao.insert(rowSet, billInfoUser,
			        userCareInsurance, careOfficeInfo, userStay, serviceCdCare,
			        expensePriorities);

		} finally {
			closeResultSet(rowSet);
		}

		return queryResult;

	}

    /**
     * 管理情報から対象のサービス情報を取得します。
     *
     * @return サービス情報
     * @throws DBException
     */
	protected ServiceCdCare[] getServiceCdCare() throws  DBException {
		// Looks the services up with the fixed code "59", the same value StayDao sets on its
		// select, and the care service date from the parameters.
		return super.getServiceCdCare(parameter.getCommonInfo(), "59", parameter.getCareServiceDate());
	}

	/**
	 * 注意! rowSetはFRAMEWORKのCachedRowSetだが、第一引数はResultSet型
	 *
	 * @param rowSet ResultSet型ではあるが、実体はFRAMEWORKのCachedRowSet
	 */
	private void closeResultSet(final ResultSet rowSet) {
		if (rowSet == null) {
			return;
		}

		try {
			rowSet.close();
		} catch (SQLException e) {
			// ignore
		}

	}
}
