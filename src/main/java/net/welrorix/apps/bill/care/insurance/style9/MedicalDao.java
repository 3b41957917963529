/*
 * Builds the medical detail rows of a style-9 care-insurance bill and writes the grand totals onto
 * the last of them. insert reads rows from a summary select and turns each row into an insert
 * query. It copies every column into the query's bean property of the same name, then adds the
 * care office, make count, insurer and insurant codes. It sums four amount columns and puts the
 * sums on the final query before all queries run. Every query gets its office and common info from
 * the one BillParameters given to the constructor.
 */
package net.welrorix.apps.bill.care.insurance.style9;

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
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_MEDICAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_MEDICAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class MedicalDao extends AppsDao{

	/**
	 * Shared by delete, select and every insert query built here; this class never replaces it
	 * after construction.
	 */
	private BillParameters parameter;

	public MedicalDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * Clears the rows for the given bill user, so a later insert starts from an empty set for that
	 * user.
	 */
	public QueryResult delete(BillInfoUser insurance) throws DBException {
		DeleteT_CARE_INSU_BILL_09_MEDICAL2clearImpl query = new DeleteT_CARE_INSU_BILL_09_MEDICAL2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(insurance);

		return doExecute(query);
	}

	/**
	 * Runs the summary select that supplies the source rows for insert, scoped only by the stored
	 * parameter.
	 */
	public QueryResult select() throws DBException {
		SelectT_CARE_INSU_BILL_09_MEDICAL2summaryImpl query = new SelectT_CARE_INSU_BILL_09_MEDICAL2summaryImpl();
		query.setParameter(parameter);
		QueryResult results = doExecute(query);
		return results;
	}
	
	/**
	 * Steps run in a fixed order: build one query per row, fill in the shared and total values,
	 * then execute the whole list at once.
	 */
	public ArrayList<QueryResult> insert(RowSet data, BillInfoUser info, UserCareInsurance insurance, CareOfficeInfo office) throws DBException {
		ArrayList<AppsQuery> queries = createInsertQueries(data);
		ArrayList<AppsQuery> appsQueries = injectValuesToQuery(queries, info,insurance, office);
		/* ここでインサート文を実行 */
		return doExecute(appsQueries);
	}

	/**
	 * Each query must be an InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl, as createInsertQueries
	 * makes, or the cast throws ClassCastException; the same objects are returned in their
	 * original order.
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queries, BillInfoUser info, UserCareInsurance insurance, CareOfficeInfo office) throws DBException {

		ArrayList<AppsQuery> inserts = new ArrayList<AppsQuery>();
		/* 汎用項目インジェクション */

		/** 合計用変数 */
		long total012 = 0;
		long total015 = 0;
		long total018 = 0;
		long total021 = 0;

		InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl record = null;
		// A null careinsurer code makes the trim call below throw a NullPointerException.
		for (int i = 0; i < queries.size(); i++) {
			record = (InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl) queries.get(i);

			record.setCareoffice_id(parameter.getCareOffice());
			record.setMake_count(info.getMake_count());

			/* 特有項目インジェクション */
			record.setCol_004(office.getCareoffice_no()); // 入力情報から
			record.setCol_005(insurance.getCareinsurer_cd().trim()); // ユーザ介護保険から
			record.setCol_006(insurance.getCareinsurant_cd()); // ユーザ介護保険から

			/** 合計用計算 */
			total012 +=Integer.parseInt(("".equals(DoText.purgeNull(record.getCol_012()))?"0":record.getCol_012()));
			// A value counts as 0 when DoText.purgeNull turns it into an empty string; other text
			// is read with Integer.parseInt, so a non-numeric amount throws NumberFormatException,
			// while the running sum is a long.
			total015 +=Integer.parseInt(("".equals(DoText.purgeNull(record.getCol_015()))?"0":record.getCol_015()));
			total018 +=Integer.parseInt(("".equals(DoText.purgeNull(record.getCol_018()))?"0":record.getCol_018()));
			total021 +=Integer.parseInt(("".equals(DoText.purgeNull(record.getCol_021()))?"0":record.getCol_021()));

			inserts.add(record);
		}

		/** 総合計項目 */
		if(record != null){
			// After the loop, record still points at the last query, so that row doubles as the
			// grand-total row: its SERVICE_SEQ becomes 99 and each sum goes into the next column
			// along, e.g. col_012 values "100", "" and "250" give col_013 = "350". With no rows,
			// record stays null and nothing is set.
			record.setCol_007("99"); // SERVICE_SEQ
			record.setCol_013(String.valueOf(total012));
			record.setCol_016(String.valueOf(total015));
			record.setCol_019(String.valueOf(total018));
			record.setCol_022(String.valueOf(total021));
		}

		return inserts;
	}


	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<AppsQuery> createInsertQueries(RowSet data)
			throws DBException {
		// Makes one insert query per row of data, reading the rows with next, so the RowSet must
		// not already be past its first row.
		ArrayList<AppsQuery> queries = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData meta = data.getMetaData();
			while (data.next()) {
				InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl query = new InsertT_CARE_INSU_BILL_09_MEDICAL2insImpl();
				query.setCommonInfo(parameter.getCommonInfo());

				// JDBC columns are numbered from 1; each column name is lowercased and used as a
				// bean property name, and the value is always set as a string.
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(query, meta.getColumnName(i)
							.toLowerCase(), data.getString(i));

				}
				queries.add(query);
			}
		} catch (SQLException e) {
			// SQL and reflection failures are all rethrown as DBException so callers handle a
			// single exception type.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		}
		return queries;
	}

}
