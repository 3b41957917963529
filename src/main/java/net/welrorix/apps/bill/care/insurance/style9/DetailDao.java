/*
 * Deletes, selects and inserts the service-detail rows for one bill. The BillParameters given at
 * construction is shared by all three calls. The expected order is delete, then select with the
 * user's insurance and office info, then insert with the selected row set. Each selected row
 * becomes its own insert query, and all of them run together.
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
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_DETAIL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_DETAIL2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_DETAIL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 *
 * サービス別情報データの削除・抽出・登録を行う
 *
 *
 */
public class DetailDao extends AppsDao {

	/**
	 * Supplies the common info and the filter values for every query built here.
	 */
	private BillParameters parameter;

	public DetailDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * サービス別情報データ削除
	 *
	 * @param billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException {

		DeleteT_CARE_INSU_BILL_09_DETAIL2clearImpl query = new DeleteT_CARE_INSU_BILL_09_DETAIL2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(billInfoUser);
		return doExecute(query);
	}

	/**
	 * サービス別情報抽出
	 * 明細集計項目にて集計されたデータを抽出する
	 *
	 * @param billInfoUser
	 * @param userCareInsurance
	 * @param careOfficeInfo
	 * @return
	 * @throws DBException
	 *
	 *
	 */
	public QueryResult select(BillInfoUser billInfoUser, UserCareInsurance userCareInsurance, CareOfficeInfo careOfficeInfo) throws DBException {

		SelectT_CARE_INSU_BILL_09_DETAIL2summaryImpl query = new SelectT_CARE_INSU_BILL_09_DETAIL2summaryImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(billInfoUser);
		query.setUserCareInsurance(userCareInsurance);
		query.setCareOfficeInfo(careOfficeInfo);
		// The returned result's cached row set is what insert expects as its input.
		return  doExecute(query);
	}

	/**
	 * サービス別情報データ登録
	 * 抽出されたデータ行分サービス別情報へデータを登録する
	 *
	 * @param result
	 * @return
	 * @throws DBException
	 */
	public ArrayList<QueryResult> insert(RowSet result) throws DBException {

		// All insert queries are built first and then run as one list, so a failure while building
		// means none of them is executed.
		return doExecute(createInsertQueries(result));
	}

	public ArrayList<AppsQuery> createInsertQueries(RowSet rs) throws DBException {

		ArrayList<AppsQuery> ret = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData meta = rs.getMetaData();
			// One insert query is built per row; an empty row set yields an empty list, and
			// nothing is inserted.
			while (rs.next()) {
				InsertT_CARE_INSU_BILL_09_DETAIL2insImpl q = new InsertT_CARE_INSU_BILL_09_DETAIL2insImpl();
				q.setCommonInfo(parameter.getCommonInfo());
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Each column name is lowercased to pick the bean property, so a column
					// "COL_014" sets property "col_014"; every value is passed as a string.
					BeanUtils.setProperty(q, meta.getColumnName(i).toLowerCase(), rs.getString(i));
				}
				ret.add(q);
			}
		} catch (SQLException e) {
			// SQL and reflection failures alike are wrapped in DBException.
			throw new DBException(e);
		} catch (IllegalAccessException e1) {
			throw new DBException(e1);
		} catch (InvocationTargetException e1) {
			throw new DBException(e1);
		}
		return ret;
	}
}
