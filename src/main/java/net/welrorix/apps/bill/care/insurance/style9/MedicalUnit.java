/*
 * Drives the medical detail step of a style-9 bill for one user. createData deletes the user's old
 * rows, checks that insurance and care office data exist, selects the summary rows and passes them
 * to MedicalDao.insert. The row set is closed in every case, and errors from closing it are
 * ignored.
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

public class MedicalUnit extends AbstractUnit4Style9 {

	public MedicalUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter,billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {

		QueryResult result = null;
		// The delete runs before the checks below, so a missing insurance or office record still
		// leaves this user's old rows removed.
		MedicalDao dao = new MedicalDao(parameter);
		/* いったんクリア */
		dao.delete(billInfoUser);

		UserCareInsurance insurance = getUserCareInsurance();
		if(insurance == null){
			throw new Style9Exception("ユーザ介護保険情報が取得できません。");
		}
		CareOfficeInfo office = getCareOfficeInfo();
		if(office == null){
			throw new Style9Exception("介護事業所情報が取得できません。");
		}

		/* 主情報取得 */
		result = dao.select();
		CachedRowSet crs = null;
		List<QueryResult> resultList = null;
		try {
			// The row set is closed in the finally block even when insert throws; a null result
			// from select would throw here.
			crs = result.getQueryCachedRowSet();

			/* ここで詳細情報インサート */
			resultList = dao.insert(crs, billInfoUser, insurance, office);
		} finally {
			closeResultSet(crs);
		}
		return resultList;
	}

	/**
	 * Null is allowed, and a SQLException from close is swallowed so it cannot hide the result or
	 * an earlier exception.
	 */
	private void closeResultSet(ResultSet rs) {
		if (rs == null)
			return;
		try {
			rs.close();
		} catch (SQLException e) {
			/** なにもしない */
		}
	}
}
