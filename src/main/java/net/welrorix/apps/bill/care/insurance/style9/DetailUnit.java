/*
 * Rebuilds one bill's service-detail rows. It removes the existing rows through DetailDao and
 * checks that the user's care insurance and the care office info can be loaded. It then selects
 * the summarized rows and inserts them, returning one result per insert query.
 */
package net.welrorix.apps.bill.care.insurance.style9;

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
 * 明細単位の請求データを作成する
 *
 */
public class DetailUnit extends AbstractUnit4Style9 {

	public DetailUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		QueryResult detail_body = null;
		ResultSet result = null;
		DetailDao dao = new DetailDao(parameter);

		// The delete runs before the checks, so a missing insurance or office record still leaves
		// the earlier rows removed and nothing inserted.
		dao.delete(billInfoUser);

		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if(userCareInsurance == null){
			throw new Style9Exception("ユーザ介護保険情報が取得できません。");
		}

		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if(careOfficeInfo == null){
			throw new Style9Exception("介護事業所情報が取得できません。");
		}


		detail_body = dao.select(billInfoUser,userCareInsurance,careOfficeInfo);
		try {
			// The selected cached row set feeds the insert directly, one insert query per row.
			return dao.insert(detail_body.getQueryCachedRowSet());
		} finally {
			closeResultSet(result);
		}
	}

	/**
	 *
	 * @param resultSet
	 */
	private void closeResultSet(ResultSet resultSet) {

		if (resultSet == null)
			return;

		try {
			resultSet.close();
		} catch (SQLException e) {
			; // 無視
		}
	}

}
