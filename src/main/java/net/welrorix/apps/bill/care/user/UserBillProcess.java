/*
 * Builds the user bill rows for one service date, organisation, user and make count. It checks the
 * required keys first, then runs the UserBillDetailDao call or calls picked by the CREATE value
 * and returns their query results. The static execute methods run the same steps and discard the
 * results.
 */
package net.welrorix.apps.bill.care.user;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class UserBillProcess {
	public List<QueryResult> createData(
			UserBillParameters parameters, BillInfoUser billInfoUser)
			throws UnitException, DBException {
		// With no CREATE value given, the full ALL build runs.
		return createData(parameters, billInfoUser, CREATE.ALL);
	}

	public List<QueryResult> createData(
			UserBillParameters parameters, BillInfoUser billInfoUser, CREATE create)
			throws UnitException, DBException {

		// Runs before any DAO is built, so a missing key stops the call before any query runs.
		this.verifyParameter(parameters, billInfoUser);

		List<QueryResult> ret = null;
		switch (create) {
		case ALL:
			// ALL uses one DAO and adds the results in a fixed order: detail, then subtotal, then
			// total.
			UserBillDetailDao userBillDetailDao = new UserBillDetailDao(
					parameters);
			ret = new ArrayList<QueryResult>();
			ret.addAll(userBillDetailDao.createDetail(billInfoUser));
			ret.addAll(userBillDetailDao.createSubTotal(billInfoUser));
			ret.addAll(userBillDetailDao.createTotal(billInfoUser));
			break;

		case TOTAL:
			ret = new UserBillDetailDao(parameters).createTotal(billInfoUser);
			break;

		case DETAIL_COPY:
			ret = new UserBillDetailDao(parameters).copyDetail(billInfoUser);
			break;

		case SUBTOTAL_COPY:
			ret = new UserBillDetailDao(parameters)
					.copySubTotal(billInfoUser);
			break;

		case SUBTOTAL_FREE:
			ret = new UserBillDetailDao(parameters)
					.createSubTotalWithFree(billInfoUser);
			break;

		// Each CREATE constant has its own case, so this branch is never reached and ret stays
		// null; a null create throws NullPointerException at the switch.
		default:
			break;
		}
		return ret;
	}

	private void verifyParameter(UserBillParameters parameters,
			BillInfoUser billInfoUser) throws UnitException {
		// Any null among the six checked values throws UnitException, and nothing else is checked.
		if ((parameters == null)
				|| (billInfoUser == null)
				|| (parameters.getCareServiceDate() == null)
				|| (parameters.getOrgId() == null)
				|| (parameters.getUserId() == null)
				|| (billInfoUser.getMake_count() == null)) {

			throw new UnitException(
					"必須パラメタが未設定です。");
		}
	}

	public enum CREATE {
		ALL, TOTAL, DETAIL_COPY, SUBTOTAL_COPY, SUBTOTAL_FREE
	}

	public static void execute(UserBillParameters parameters,
			BillInfoUser billInfoUser) throws UnitException, DBException {
		execute(parameters, billInfoUser, CREATE.ALL);
	}

	/**
	 * Builds a new instance on each call, so no state is shared between calls.
	 */
	public static void execute(UserBillParameters parameters,
			BillInfoUser billInfoUser, CREATE create) throws UnitException,
			DBException {
		new UserBillProcess().createData(parameters, billInfoUser, create);
	}
}
