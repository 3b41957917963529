/*
 * Regenerates a user's reduction billing rows. It deletes the existing rows, then, if the user has
 * a reduction, selects source data and inserts new rows built from it together with the user's
 * care insurance and care office details. With no reduction the run ends after the delete and
 * returns null. Missing insurance or office data raises Style8Exception.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class ReductionUnit extends AbstractUnit4Style8 {

	/**
	 * ReductionUnitコンストラクタ。
	 *
	 * @param paramater 帳票作成条件
	 * @param billInfoUser 請求対象ユーザ
	 */
	public ReductionUnit(final BillParameters paramater,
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
		ReductionDao reductionDao = new ReductionDao(parameter);
		// The delete runs before the reduction check, so old rows are removed even when no new
		// ones are written.
		reductionDao.delete(billInfoUser);

		UserReduction userReduction = getUserReduction();
		if (userReduction == null) {
			// 請求控除なし
			return queryResult;
		}

		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null) {
			throw new Style8Exception("ユーザ介護保険情報が取得できません。");
		}

		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null) {
			throw new Style8Exception("介護事業所情報が取得できません。");
		}

		// 挿入データの作成
		QueryResult result = reductionDao.select(billInfoUser);

		CachedRowSet rowSet = null;
		// The insert sits inside try so that the row set is closed in finally even when the insert
		// throws.
		try {
			rowSet = result.getQueryCachedRowSet();
			queryResult = reductionDao.insert(rowSet, billInfoUser,
			        userCareInsurance, careOfficeInfo, userReduction);

		} finally {
			closeResultSet(rowSet);
		}

		return queryResult;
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

		// A failure to close is swallowed so it cannot replace the result or an exception already
		// in flight.
		try {
			rowSet.close();
		} catch (SQLException e) {
			// ignore
		}

	}
}
