/*
 * Rebuilds one bill's emergency-contact rows. It deletes the existing rows and requires both the
 * user's care insurance and the care office info. It then selects the summarized rows and passes
 * them, with that context, to EmerDao.insert, which also sets up the "99" totals row. It returns
 * one result per insert query.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 緊急連絡先単位の請求データを作成する
 *
 */
public class EmerUnit extends AbstractUnit4Style9 {

	public EmerUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		QueryResult emer_body = null;
		CachedRowSet result = null;
		EmerDao dao = new EmerDao(parameter);

		// The delete comes before the checks, so a failed check leaves the earlier rows removed
		// and nothing inserted.
		dao.delete(billInfoUser);

		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if(userCareInsurance == null){
			throw new Style9Exception("ユーザ介護保険情報が取得できません。");
		}

		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if(careOfficeInfo == null){
			throw new Style9Exception("介護事業所情報が取得できません。");
		}

		emer_body = dao.select();
		try {
			// The cached row set is kept in a local so finally can close it after insert has read
			// every row; close errors are ignored.
			result = emer_body.getQueryCachedRowSet();
			return dao.insert(result, billInfoUser,userCareInsurance,careOfficeInfo);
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
