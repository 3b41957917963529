/*
 * Regenerates one user's stay-cost rows. Old rows are deleted first. The user's insurance info,
 * the care office info and at least one service code of kind "59" for the service date must then
 * exist, or a Style3Exception is thrown. Summary rows are selected and the computed rows inserted.
 * The user's stay record may be null, and every limit then becomes "0".
 */
package net.welrorix.apps.bill.care.insurance.style3;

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

public class StayUnit extends AbstractUnit4Style3 {

	public StayUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		List<QueryResult> queryResultList = null;
		StayDao dao = new StayDao(parameter);
		// The delete runs before the checks below, so those checks can throw after old rows have
		// already been removed.
		dao.delete(billInfoUser);
		UserStay us = getUserStay();
		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null) {
			throw new Style3Exception("ユーザ介護保険情報が取得できません。");
		}
		CareOfficeInfo correntCareOffice = getCareOfficeInfo();
		if (correntCareOffice == null) {
			throw new Style3Exception("介護事業所情報が取得できません。");
		}
		ServiceCdCare[] cares = getServiceCdCare();
		if (cares.length == 0) {
			throw new Style3Exception("介護サービス情報が取得できません。");
		}
		QueryResult queryResult = dao.select();
		CachedRowSet crs = null;
		try {
			crs = queryResult.getQueryCachedRowSet();
			queryResultList = dao.insert(crs, billInfoUser, userCareInsurance,
					correntCareOffice, us, cares);
		} finally {
			// The cached row set is closed even if the insert throws, and close errors are
			// ignored.
			closeResultSet(crs);
		}
		return queryResultList;
	}

	/**
	 * Narrows the inherited lookup to kind "59" on the care service date. This matches the kind
	 * that StayDao.select forces.
	 */
	protected ServiceCdCare[] getServiceCdCare() throws DBException {
		return super.getServiceCdCare(parameter.getCommonInfo(), "59",
				parameter.getCareServiceDate());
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
