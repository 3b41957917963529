/*
 * Drives style 3 generation. When the care service kind is a target, it looks up the billing user
 * if none was given, then runs six units in fixed order: preprocessor, detail, stay, base, total
 * and reduction. It collects each unit's results and logs that unit's update count. The static
 * execute methods are entry points that discard the collected results.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.Preprocessor;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

public class Style3Process extends AbstractUnit4Style3 {

	private static Logger logger = Logger.getLogger(Style3Process.class);

	public Style3Process(BillParameters parameter) {
		super(parameter);
	}

	public Style3Process(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		List<QueryResult> allData = new ArrayList<QueryResult>();
		// For a service kind that is not a target, nothing runs and an empty list is returned.
		if (isTargetService(parameter.getCareServiceKbn())) {
			if (billInfoUser == null) {
				billInfoUser = getBillInfoUser();
			}
			// The units run in array order and share the same parameter and user. A unit that
			// throws stops every later unit.
			AbstractInsuranceUnit[] units = new AbstractInsuranceUnit[] { new Preprocessor(
					parameter), new DetailUnit(parameter, billInfoUser),
					new StayUnit(parameter, billInfoUser), new BaseUnit(
							parameter, billInfoUser), new TotalUnit(parameter,
							billInfoUser), new ReductionUnit(parameter,
							billInfoUser) };
			for (AbstractInsuranceUnit unit : units) {
				int count = 0;
				List<QueryResult> result = unit.createData();
				// A unit may return null, as ReductionUnit does when no reduction applies. Its
				// count then stays 0.
				if (result != null) {
					allData.addAll(result);
					for (QueryResult qr : result) {
						count += qr.getUpdateCount();
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug(String
							.format("%1$s, UpdateCount=%2$d", unit.getClass()
									.getName(), count));
				}
			}
		}
		return allData;
	}

	private BillInfoUser getBillInfoUser() throws DBException {
		// The lookup condition combines the date, office and user from the parameters with bill
		// kind "10", and "03" is passed along as the style code.
		BillInfoUser condition = new BillInfoUser();
		condition.setService_date(parameter.getCareServiceDate());
		condition.setCareoffice_id(parameter.getCareOffice());
		condition.setUser_id(parameter.getUserId());
		condition.setBill_kbn("10");
		return getBillInfoUser("03", parameter.getCommonInfo(), condition);
	}

	public static void execute(BillParameters parameter) throws UnitException,
			DBException {
		// Convenience entry point that runs every unit and discards the results.
		new Style3Process(parameter).createData();
	}

	public static void execute(BillParameters parameter,
			BillInfoUser billInfoUser) throws UnitException, DBException {
		new Style3Process(parameter, billInfoUser).createData();
	}
}
