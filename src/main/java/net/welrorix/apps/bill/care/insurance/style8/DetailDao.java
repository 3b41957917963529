/*
 * Manages one user's style-8 detail rows. delete clears them, select computes summary rows from
 * the user, their care insurance and the care office, and insert writes those rows back. The
 * BillParameters given to the constructor are shared by all three calls. DetailUnit calls them in
 * that order, passing select's cached RowSet to insert.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.DeleteT_CARE_INSU_BILL_08_DETAIL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.InsertT_CARE_INSU_BILL_08_DETAIL2insImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_DETAIL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class DetailDao extends AppsDao {

	/** パラメータ */
	private BillParameters parameter ;


	public DetailDao (BillParameters parameter) {
		super();
		// Stored once and used by every query this DAO builds. It is not checked, so a null
		// parameter fails with NullPointerException at the first getCommonInfo call in delete.
		this.parameter = parameter;
	}

	/**
	 * 削除。
	 * 介護保険請求情報を削除する。
	 *
	 * @param billUser 
	 * @return 格納されたSQL
	 * @throws DBException
	 */
	public QueryResult delete(BillInfoUser billUser) throws DBException {

    	// 削除の準備をする。
    	DeleteT_CARE_INSU_BILL_08_DETAIL2clearImpl query = new DeleteT_CARE_INSU_BILL_08_DETAIL2clearImpl();
    	query.setCommonInfo(parameter.getCommonInfo());
    	query.setParameter(parameter);
    	query.setInsurance(billUser);

		return doExecute(query);

	}

	/**
	 * 選択。
	 * サマリデータを抽出する。
	 *
	 * @param billUser ユーザー
	 * @param insurance 加入保険データ
	 * @param office 介護事業所情報
	 * @return 格納されたSQL
	 * @throws DBException
	 */
	public QueryResult select(
			BillInfoUser billUser, UserCareInsurance insurance, CareOfficeInfo office) throws DBException {

    	// insert用のsqlを生成する。
    	SelectT_CARE_INSU_BILL_08_DETAIL2summaryImpl query = new SelectT_CARE_INSU_BILL_08_DETAIL2summaryImpl();
    	query.setParameter(parameter);
    	query.setCareOfficeInsurance(billUser);
    	query.setUserCareInsurance(insurance);
    	query.setCareOfficeInfo(office);

		return doExecute(query);

	}

	/**
	 * サマリデータを登録するためのinsert文を作成する。
	 *
	 * @param message 登録内容
	 * @return 格納されたSQL
	 * @throws DBException
	 */
	public ArrayList<QueryResult> insert(RowSet message) throws DBException {

		// createInsertQueries builds insert queries of the given class from the rows that select
		// returned.
		ArrayList<AppsQuery> queries = createInsertQueries(message, InsertT_CARE_INSU_BILL_08_DETAIL2insImpl.class);

		// パラメータセット。
		for (AppsQuery query : queries) {
    		// Every insert query gets the same common info from the stored parameter before any of
    		// them runs.
    		query.setCommonInfo(parameter.getCommonInfo());
		}

		// The whole list is run through doExecute in a single call.
		return doExecute(queries);

	}




}
