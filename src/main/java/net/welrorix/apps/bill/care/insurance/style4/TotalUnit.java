/*
 * Produces the total rows for one user. It deletes the existing total rows, then requires the
 * insurance, office, office-user and rate records, and finally inserts rows built from the summary
 * query and returns the insert results.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 合計ユニット
 */
public class TotalUnit extends AbstractUnit4Style4
{

	public TotalUnit(BillParameters parameter, BillInfoUser user)
	{
		super(parameter, user);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException
	{
		// The delete runs before the four required records are checked. Each missing record then
		// throws Style4Exception with its own message.
		TotalDao totalDao = new TotalDao(parameter);
		totalDao.delete(billInfoUser);

		UserCareInsurance userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null)
		{
			throw new Style4Exception("ユーザ介護保険情報が取得できません。");
		}

		CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null)
		{
			throw new Style4Exception("介護事業所情報が取得できません。");
		}

		CareOfficeUser careOfficeUser = getCareOfficeUser();
		if (careOfficeUser == null)
		{
			throw new Style4Exception("介護事業所ユーザ情報が取得できません。");
		}

		AddRate addRate = getAddRate();
		if (addRate == null)
		{
			throw new Style4Exception("加算掛率情報が取得できません。");
		}

		QueryResult summaryResult = totalDao.select(billInfoUser);
		// Declared outside the try so the finally block can reach it. insert reads the set to the
		// end, and the set is closed whether insert returns or throws.
		CachedRowSet rowSet = null;
		try {
			rowSet = summaryResult.getQueryCachedRowSet();

			return totalDao.insert(
					rowSet,
					billInfoUser,
					careOfficeInfo,
					userCareInsurance,
					careOfficeUser,
					addRate);
		} finally {
			this.closeResultSet(rowSet);
		}

	}

	/**
	 * Returns at once on null and swallows close errors.
	 */
	private void closeResultSet(ResultSet rset)
	{
		if (rset == null) {
			return;
		}
		try {
			rset.close();
		} catch (SQLException e) {
			// ignored
		}
	}

}
