/*
 * Builds the STAY2 rows for one billing record through StayDao. It issues the DAO's delete first
 * and then loads the user's stay record. It requires the user's care insurance, the care office
 * and at least one service master entry of kind "59" for the service date. Then it selects the
 * source rows and passes them with all these records to insert. The cached row set is closed in a
 * finally block either way.
 */
package net.welrorix.apps.bill.care.insurance.style4;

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
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class StayUnit extends AbstractUnit4Style4 {
	public StayUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		List<QueryResult> result = null;

		StayDao dao = new StayDao(parameter);

		// データ削除
		dao.delete(billInfoUser);

		// 保険情報集計
		// ユーザ宿泊費取得
		UserStay userStay = getUserStay();

		// 保険情報集計
		// ユーザ介護保険情報取得
		UserCareInsurance userInsurance = getUserCareInsurance();
		if (userInsurance == null) {
			throw new Style4Exception("ユーザ介護保険情報が取得できません。");
		}

		// 保険情報集計
		// 実績情報取得
		// 介護事業所情報取得
		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null) {
			throw new Style4Exception("介護事業所情報が取得できません。");
		}

		// 保険情報集計
		// 実績情報取得
		// サービス項目費用取得
		ServiceCdCare[] serviceCdCare = getServiceCdCare();
		// Without master entries no row could find a limit, so an empty array fails the unit with
		// Style4Exception.
		if (serviceCdCare.length == 0) {
			throw new Style4Exception("介護サービス情報が取得できません。");
		}

		QueryResult queryResult = dao.select();
		CachedRowSet resultSet = null;

		try {
			// If getQueryCachedRowSet throws, resultSet stays null and closeResultSet just
			// returns.
			resultSet = queryResult.getQueryCachedRowSet();

			result = dao.insert(resultSet, billInfoUser, userInsurance, careOfficeInfo, userStay, serviceCdCare);
		}
		finally {
			closeResultSet(resultSet);
		}

		return result;
	}

	/**
	 * 介護サービス費用マスタ取得
	 * 
	 * @return 入所費対応介護サービス費用マスタ
	 */
	protected ServiceCdCare[] getServiceCdCare() throws DBException {
		// Kind "59" matches the kind StayDao.select queries with and writes into col_008.
		return super.getServiceCdCare(parameter.getCommonInfo(), "59", parameter.getCareServiceDate());
	}

	/**
	 * A close failure is swallowed, so it cannot replace the result or the exception coming from
	 * insert.
	 */
	private void closeResultSet(ResultSet resultSet) {
		if (resultSet == null) {
			return;
		}

		try {
			resultSet.close();
		}
		catch (SQLException e) {
			// 何もしない
		}
	}
}
