/*
 * Deletes, selects and re-inserts the rows of the MEDICAL2 delete, summary and insert queries for
 * one billing record. A unit calls delete, then select, then insert with the selected row set.
 * insert copies each selected row into a new insert query by column name and stamps office and
 * insurance values on every query. It then writes four column totals onto the last query and
 * executes the list. The parameter given at construction supplies the common info and filters for
 * all queries.
 */
package net.welrorix.apps.bill.care.insurance.style4;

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
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_MEDICAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_MEDICAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_MEDICAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class MedicalDao extends AppsDao {
	/** プロセスパラメータ */
	private BillParameters parameter;

	/**
	 * コンストラクタ
	 * 
	 * @param parameter プロセスパラメータ
	 */
	public MedicalDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * 医療費データ削除
	 * 
	 * @param billInfoUser 明細書情報
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException {
		// 医療費情報削除
		DeleteT_CARE_INSU_BILL_04_MEDICAL2clearImpl daoImplClear = new DeleteT_CARE_INSU_BILL_04_MEDICAL2clearImpl();
		daoImplClear.setCommonInfo(parameter.getCommonInfo());
		daoImplClear.setParameter(parameter);
		daoImplClear.setInsurance(billInfoUser);

		return doExecute(daoImplClear);
	}

	/**
	 * 医療費データ取得
	 * 
	 * @return 医療費データ
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public QueryResult select() throws DBException {
		// 医療費情報集計
		SelectT_CARE_INSU_BILL_04_MEDICAL2summaryImpl doImpl = new SelectT_CARE_INSU_BILL_04_MEDICAL2summaryImpl();
		doImpl.setParameter(parameter);

		return doExecute(doImpl);
	}

	/**
	 * 医療費INSERT文生成
	 * 
	 * @param selectedRowSet 医療費データ
	 * @param billInfoUser   明細書情報
	 * @param userInsurance  ユーザ介護保険 
	 * @param careOffice     介護事業所
	 * 
	 * @return INSERT文リスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<QueryResult> insert(RowSet selectedRowSet, BillInfoUser billInfoUser, UserCareInsurance userInsurance, CareOfficeInfo careOffice) throws DBException {
		ArrayList<QueryResult> result = null;

		// The chain runs in order: row set to queries, values injected, then one doExecute over
		// the whole list. An empty row set produces an empty list.
		result = doExecute(injectValuesToQuery(createInsertQueries(selectedRowSet), billInfoUser, userInsurance, careOffice));

		return result;
	}

	/**
	 * 値の挿入
	 * 
	 * @param queryList     クエリリスト
	 * @param billInfoUser  明細書情報
	 * @param userInsurance ユーザ保険
	 * @param careOffice    事業所
	 * @return クエリリスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queryList, BillInfoUser billInfoUser, UserCareInsurance userInsurance, CareOfficeInfo careOffice)
			throws DBException {
		// Sums are long, but each value is parsed with Integer.parseInt, so any single value must
		// fit in an int.
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		InsertT_CARE_INSU_BILL_04_MEDICAL2insImpl daoImpl = null;
		long itemCount012 = 0;// 単位数
		long itemCount015 = 0;// 給付費単位数
		long itemCount018 = 0;// 公費対象単位数
		long itemCount021 = 0;// 利用者負担額

		// Each query is edited in place, so the object added to result is the same one the total
		// block below changes later.
		for (int i = 0; i < queryList.size(); i++) {
			daoImpl = (InsertT_CARE_INSU_BILL_04_MEDICAL2insImpl) queryList.get(i);
			daoImpl.setCareoffice_id(parameter.getCareOffice());
			daoImpl.setMake_count(billInfoUser.getMake_count());
			daoImpl.setCol_004(careOffice.getCareoffice_no());
			// Only the insurer code is trimmed; the insurant code is written as it comes.
			daoImpl.setCol_005(userInsurance.getCareinsurer_cd().trim());
			daoImpl.setCol_006(userInsurance.getCareinsurant_cd());

			// A value that purgeNull turns into "" counts as 0; any other non-integer text throws
			// NumberFormatException. Example: col_012 values "10", null and "25" over three rows
			// give itemCount012 = 35.
			itemCount012 = itemCount012 + Integer.parseInt("".equals(DoText.purgeNull(daoImpl.getCol_012())) ? "0" : daoImpl.getCol_012());
			itemCount015 = itemCount015 + Integer.parseInt("".equals(DoText.purgeNull(daoImpl.getCol_015())) ? "0" : daoImpl.getCol_015());
			itemCount018 = itemCount018 + Integer.parseInt("".equals(DoText.purgeNull(daoImpl.getCol_018())) ? "0" : daoImpl.getCol_018());
			itemCount021 = itemCount021 + Integer.parseInt("".equals(DoText.purgeNull(daoImpl.getCol_021())) ? "0" : daoImpl.getCol_021());

			result.add(daoImpl);
		}

		// After the loop daoImpl still points at the last query, which is also a detail row. It
		// gets col_007 "99" and the totals in col_013, col_016, col_019 and col_022, and those
		// totals include its own values. With an empty list daoImpl stays null and no total is
		// written.
		if (daoImpl != null) {
			daoImpl.setCol_007("99");
			daoImpl.setCol_013(String.valueOf(itemCount012));// 単位数
			daoImpl.setCol_016(String.valueOf(itemCount015));// 給付費単位数
			daoImpl.setCol_019(String.valueOf(itemCount018));// 公費対象単位数
			daoImpl.setCol_022(String.valueOf(itemCount021));// 利用者負担額
		}

		return result;
	}

	/**
	 * INSERT実行文リスト生成
	 * 
	 * @param selectedRowSet 医療費
	 * 
	 * @return INSERT実行文リスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public ArrayList<AppsQuery> createInsertQueries(RowSet selectedRowSet) throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		InsertT_CARE_INSU_BILL_04_MEDICAL2insImpl doImpl = null;

		try {
			ResultSetMetaData medicalMetaData = selectedRowSet.getMetaData();

			// The loop reads the row set to its end, and each row yields a fresh insert query
			// carrying the common info.
			while (selectedRowSet.next()) {
				// INSERT実行文
				doImpl = new InsertT_CARE_INSU_BILL_04_MEDICAL2insImpl();
				doImpl.setCommonInfo(parameter.getCommonInfo());

				// INSERTパラメータ設定
				// 自動生成される列名とパラメータ名が一致しているはずなので、stringを強制的に渡す
				for (int i = 1; i <= medicalMetaData.getColumnCount(); i++) {
					// JDBC columns are 1-based. Column names are lower-cased to match bean
					// property names, and every value is passed as a string. SQL and reflection
					// failures are all rethrown as DBException.
					BeanUtils.setProperty(doImpl, medicalMetaData.getColumnName(i).toLowerCase(), selectedRowSet.getString(i));
				}

				result.add(doImpl);
			}

		}
		catch (SQLException e) {
			throw new DBException(e);
		}
		catch (IllegalAccessException e) {
			throw new DBException(e);
		}
		catch (InvocationTargetException e) {
			throw new DBException(e);
		}

		return result;
	}
}
