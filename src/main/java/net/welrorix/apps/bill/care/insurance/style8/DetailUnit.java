/*
 * Computes and stores one user's style-8 detail rows through DetailDao in a fixed order. Old rows
 * are deleted, the insurance and care-office data are checked, and summary rows are selected and
 * then inserted. The delete runs before the checks, so when either lookup returns null a
 * Style8Exception is thrown after the old rows are already gone.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * サマリを計算するクラス。
 *
 */
public class DetailUnit extends AbstractUnit4Style8 {

	/**
	 * コンストラクタ。
	 *
	 * @param parameter パラメーター
	 * @param billUser ユーザー
	 */
	public DetailUnit(BillParameters parameter, BillInfoUser billUser) {
		super(parameter, billUser);
	}


	/**
	 * Returns the list from DetailDao.insert; the null initial value is replaced by that result
	 * before the return.
	 */
	@Override
	public List<QueryResult> createData() throws UnitException, DBException {

		ResultSet result = null;
		List<QueryResult> queryResults = null;

		DetailDao dao = new DetailDao(parameter);

		dao.delete(billInfoUser);

		// ユーザー介護保険情報を取得する。
		UserCareInsurance userInsurance = super.getUserCareInsurance();
		if (userInsurance == null) {
			throw new Style8Exception ("ユーザ介護保険情報が取得できません。");
		}

		// 介護事業所情報を取得する。
		CareOfficeInfo office = super.getCareOfficeInfo();
		if (office == null) {
			throw new Style8Exception ("介護事業所情報が取得できません。");
		}

		// The select combines the inherited billInfoUser with the insurance and office that were
		// just checked for null.
		QueryResult queryResult = dao.select(billInfoUser, userInsurance, office);

		try {
			// insertする。
			queryResults = dao.insert(queryResult.getQueryCachedRowSet());

		} finally {
			closeResultSet(result);
		}

		return queryResults;
	}


	/**
	 * 渡されたResultSetを閉じる。
	 * ResultSetがnullの場合、何もしない。
	 *
	 * @param resource
	 */
	private void closeResultSet(ResultSet resource) {
		if (resource == null) return;

		try {
			resource.close();
		} catch (SQLException e) {
			// 無視
		}
	}


}
