/*
 * Regenerates one user's reduction rows. Existing rows are always deleted first. New rows are
 * inserted only when the user has a reduction record, and in that case the user's care insurance
 * and care office data must be available or a Style3Exception is thrown.
 */
package net.welrorix.apps.bill.care.insurance.style3;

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

public class ReductionUnit extends AbstractUnit4Style3 {

	public ReductionUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		List<QueryResult> queryResultList = null;
		ReductionDao dao = new ReductionDao(parameter);
		// The delete runs before the reduction check, so a user with no reduction ends up with no
		// rows.
		dao.delete(billInfoUser);
		UserReduction ur = getUserReduction();
		if (ur != null) {
			UserCareInsurance userCareInsurance = getUserCareInsurance();
			if (userCareInsurance == null) {
				throw new Style3Exception("ユーザ介護保険情報が取得できません。");
			}
			CareOfficeInfo correntCareOffice = getCareOfficeInfo();
			if (correntCareOffice == null) {
				throw new Style3Exception("介護事業所情報が取得できません。");
			}

			QueryResult queryResult = dao.select(billInfoUser);
			CachedRowSet crs = null;
			try {
				crs = queryResult.getQueryCachedRowSet();
				queryResultList = dao.insert(crs, billInfoUser,
						userCareInsurance, correntCareOffice, ur);
			} finally {
				// The cached row set is closed even when the insert throws, and any close failure
				// is ignored.
				closeResultSet(crs);
			}
		}

		// This is null when no reduction applies, and callers must allow for that.
		return queryResultList;
	}

	private void closeResultSet(ResultSet rs) {
		if (rs == null)
			return;
		try {
			rs.close();
		} catch (SQLException e) {
		}
	}

}
