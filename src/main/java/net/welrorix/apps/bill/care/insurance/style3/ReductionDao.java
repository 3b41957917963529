/*
 * Rebuilds the reduction rows for one billing user. delete clears earlier rows and select reads
 * summary rows. insert maps each summary row onto an insert query by column name, then overwrites
 * office, insurer and insurant codes and derives the rate and split amounts. The parameter given
 * to the constructor supplies common info and filter values for every query.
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
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.DeleteT_CARE_INSU_BILL_03_REDUC2clearImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_REDUC2insImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_REDUC2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

public class ReductionDao extends AppsDao {

	private BillParameters parameter;

	public ReductionDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	public QueryResult delete(BillInfoUser user) throws DBException {
		DeleteT_CARE_INSU_BILL_03_REDUC2clearImpl sql = new DeleteT_CARE_INSU_BILL_03_REDUC2clearImpl();
		sql.setCommonInfo(parameter.getCommonInfo());
		sql.setParameter(parameter);
		sql.setInsurance(user);
		return doExecute(sql);
	}

	public QueryResult select(BillInfoUser user) throws DBException {
		SelectT_CARE_INSU_BILL_03_REDUC2summaryImpl sql = new SelectT_CARE_INSU_BILL_03_REDUC2summaryImpl();
		sql.setParameter(parameter);
		sql.setCareOfficeInsurance(user);
		return doExecute(sql);
	}

	public ArrayList<QueryResult> insert(RowSet rs, BillInfoUser user,
			UserCareInsurance careIns, CareOfficeInfo office,
			UserReduction ur) throws DBException {
		return doExecute(injectValuesToQuery(createInsertQueries(rs), user,
				careIns, office, ur));
	}

	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> list,
			BillInfoUser user, UserCareInsurance careIns,
			CareOfficeInfo office, UserReduction ur) throws DBException {
		// The reduction rate arrives as a whole-percent string, so "25" becomes 0.25f. A
		// non-numeric value throws NumberFormatException.
		float rate = (float) (Integer.parseInt(ur.getReduc_rate()) * 0.01);
		for (AppsQuery q : list) {
			// Each element must be the insert query built by createInsertQueries, or the cast
			// fails.
			InsertT_CARE_INSU_BILL_03_REDUC2insImpl sql = (InsertT_CARE_INSU_BILL_03_REDUC2insImpl) q;
			sql.setCol_004(office.getCareoffice_no());
			sql.setCol_005(careIns.getCareinsurer_cd());
			sql.setCol_006(careIns.getCareinsurant_cd());
			// The rate is scaled to thousandths and zero-padded to four digits. For example, 0.25
			// gives 250, which is written as "0250".
			sql.setCol_007(String.format("%1$04d", (long) (rate * 1000)));
			// col_009 is the base amount read from the selected row. col_010 is its rate share,
			// truncated by the cast to long, so 1000 at 0.25 gives 250.
			sql.setCol_010(String.valueOf((long) (Long.parseLong(sql.getCol_009()) * rate)));
			// col_011 is computed as the remainder, 1000 - 250 = 750, so col_010 and col_011
			// always add up to col_009.
			sql.setCol_011(String.valueOf((Long.parseLong(sql.getCol_009()) - Long
					.parseLong(sql.getCol_010()))));
			sql.setCol_012(null);
		}
		return list;
	}

	public ArrayList<AppsQuery> createInsertQueries(RowSet rs)
			throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				InsertT_CARE_INSU_BILL_03_REDUC2insImpl sql = new InsertT_CARE_INSU_BILL_03_REDUC2insImpl();
				sql.setCommonInfo(parameter.getCommonInfo());
				// Column names are lower-cased so that each one addresses a bean property of the
				// query, and BeanUtils converts the string value for that property.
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
