/*
 * Rebuilds the stay-cost rows of service kind "59" for one billing user. delete clears earlier
 * rows. select reads summary rows under a copy of the parameters with the kind forced to "59".
 * insert maps each row onto an insert query by column name, then computes cost, the excess over
 * the user's limit and the remainder. Rows with an excess are numbered, and the last of them is
 * renumbered "99" and carries the totals. The limit for a row comes from the service code matching
 * that row together with the user's stay limits.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.ServiceCdCare;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.DeleteT_CARE_INSU_BILL_03_STAY2clearImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_STAY2insImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_STAY2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class StayDao extends AppsDao {

	private BillParameters parameter;

	public StayDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	public QueryResult delete(BillInfoUser user) throws DBException {
		DeleteT_CARE_INSU_BILL_03_STAY2clearImpl sql = new DeleteT_CARE_INSU_BILL_03_STAY2clearImpl();
		sql.setCommonInfo(parameter.getCommonInfo());
		sql.setParameter(parameter);
		sql.setInsurance(user);
		return doExecute(sql);
	}

	public QueryResult select() throws DBException {
		SelectT_CARE_INSU_BILL_03_STAY2summaryImpl sql = new SelectT_CARE_INSU_BILL_03_STAY2summaryImpl();
		// The parameters are copied so that forcing the kind to "59" leaves the shared parameter
		// object untouched. Both delete and injectValuesToQuery still read the original kind.
		BillParameters p = new BillParameters();
		try {
			BeanUtils.copyProperties(p, parameter);
		} catch (Exception e) {
			throw new DBException(e);
		}
		p.setCareServiceKbn("59");
		sql.setParameter(p);
		return doExecute(sql);
	}

	public ArrayList<QueryResult> insert(RowSet rs, BillInfoUser user,
			UserCareInsurance careIns, CareOfficeInfo office, UserStay us,
			ServiceCdCare[] cares) throws DBException {
		return doExecute(injectValuesToQuery(createInsertQueries(rs), user,
				careIns, office, us, cares));
	}

	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> list,
			BillInfoUser user, UserCareInsurance careIns,
			CareOfficeInfo office, UserStay us, ServiceCdCare[] cares)
			throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		long costTotal = 0;
		long excessTotal = 0;
		long remainderTotal = 0;
		// kept across rows: a row without a matching service code reuses the previous limit
		long col11 = 0;
		// Running number for rows with an excess, written as two digits: "01", "02" and so on.
		short seq = 0;

		InsertT_CARE_INSU_BILL_03_STAY2insImpl lastSql = null;
		for (int i = 0; i < list.size(); i++) {
			InsertT_CARE_INSU_BILL_03_STAY2insImpl sql = (InsertT_CARE_INSU_BILL_03_STAY2insImpl) list
					.get(i);
			// col_010 is the unit cost and col_012 the count. A null or non-numeric value throws
			// NumberFormatException.
			long unitCost = Long.parseLong(sql.getCol_010());
			long count = Long.parseLong(sql.getCol_012());
			for (ServiceCdCare c : cares) {
				if (c.getCareservice_col_cd().equals(
						sql.getCareservice_col_cd())) {
					col11 = Long.parseLong(getCol011(c, us));
					break;
				}
			}
			// Example: unit cost 1500, limit 1200 and count 3 give an excess of 300 * 3 = 900, a
			// cost of 4500 and a remainder of 3600. A unit cost below the limit clamps the excess
			// to 0, and the remainder then equals the cost.
			long excess = (unitCost - col11) * count;
			excess = excess <= 0 ? 0 : excess;
			long cost = unitCost * count;
			long remainder = cost - excess;

			// Only rows with an excess add to the totals and get a sequence number. Other rows
			// keep whatever col_007 the select supplied.
			if (excess > 0) {
				costTotal += cost;
				excessTotal += excess;
				remainderTotal += remainder;

				// For insurant codes starting with "H" the excess is zeroed on this row and the
				// excess total is reset, so only later rows remain in excessTotal. An empty
				// code throws here.
				if ("H".equals(careIns.getCareinsurant_cd().substring(0, 1))) {
					excess = 0;
					excessTotal = 0;
				}
				sql.setCol_007(String.format("%1$02d", ++seq));
				lastSql = sql;
			}
			// The kind is read from the original parameter, not from the "59" copy used by select.
			sql.setCareservice_kbn_cd(parameter.getCareServiceKbn());
			sql.setMake_count(user.getMake_count());
			// col_001 is overwritten only for kinds "21" and "24". Rows of any other kind keep the
			// selected value.
			if (parameter.getCareServiceKbn().equals("21")) {
				sql.setCol_001("7143");
			}
			if (parameter.getCareServiceKbn().equals("24")) {
				sql.setCol_001("7144");
			}
			sql.setCol_004(office.getCareoffice_no());
			// The insurer code is trimmed, but the insurant code is written as read.
			sql.setCol_005(careIns.getCareinsurer_cd().trim());
			sql.setCol_006(careIns.getCareinsurant_cd());
			sql.setCol_008("59");
			// col11 is written as it stands for this row, which includes a limit carried over from
			// an earlier row.
			sql.setCol_011(String.valueOf(col11));
			sql.setCol_016(String.valueOf(cost));
			sql.setCol_017(String.valueOf(excess));
			sql.setCol_021(String.valueOf(remainder));
			sql.setCol_013("0");
			sql.setCol_014("0");
			sql.setCol_015("0");
			sql.setCol_018("0");
			sql.setCol_019("0");
			sql.setCol_020("0");

			result.add(sql);
		}
		// The last row with an excess becomes the totals row "99". When no row has an excess, no
		// totals are written. Because every excess row with an "H" insurant code resets
		// excessTotal, such a user always ends with an excess total of 0.
		if (lastSql != null) {
			lastSql.setCol_007("99");
			lastSql.setCol_022(String.valueOf(costTotal));
			lastSql.setCol_023(String.valueOf(excessTotal));
			lastSql.setCol_024(String.valueOf(remainderTotal));
			lastSql.setCol_025("0");
			lastSql.setCol_026("0");
			lastSql.setCol_027("0");
			lastSql.setCol_028("0");
			lastSql.setCol_029("0");
			lastSql.setCol_030("0");
			lastSql.setCol_031("0");
			lastSql.setCol_032("0");
			lastSql.setCol_033("0");
		}

		return result;
	}

	/**
	 * Picks the user's limit cost by the first service flag set to "1", in the fixed order food,
	 * stay1 to stay5. With no user, or no flag set, the limit is "0".
	 */
	private String getCol011(ServiceCdCare care, UserStay us) {
		if (us == null)
			return "0";
		if ("1".equals(DoText.purgeNull(care.getFood_flag()).trim())) {
			// The caller parses the returned limit with Long.parseLong, so a null or non-numeric
			// limit throws there.
			return us.getLimit_cost01();
		} else if ("1".equals(DoText.purgeNull(care.getStay1_flag()).trim())) {
			return us.getLimit_cost02();
		} else if ("1".equals(DoText.purgeNull(care.getStay2_flag()).trim())) {
			return us.getLimit_cost03();
		} else if ("1".equals(DoText.purgeNull(care.getStay3_flag()).trim())) {
			return us.getLimit_cost04();
		} else if ("1".equals(DoText.purgeNull(care.getStay4_flag()).trim())) {
			return us.getLimit_cost05();
		} else if ("1".equals(DoText.purgeNull(care.getStay5_flag()).trim())) {
			return us.getLimit_cost06();
		} else {
			return "0";
		}

	}

	public ArrayList<AppsQuery> createInsertQueries(RowSet rs)
			throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				// Each query is built and filled in the same way as in ReductionDao.
				InsertT_CARE_INSU_BILL_03_STAY2insImpl sql = new InsertT_CARE_INSU_BILL_03_STAY2insImpl();
				sql.setCommonInfo(parameter.getCommonInfo());
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					String key = meta.getColumnName(i).toLowerCase();
					BeanUtils.setProperty(sql, key, rs.getString(i));
				}
				result.add(sql);
			}
			return result;
		} catch (SQLException e) {
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		}
	}

}
