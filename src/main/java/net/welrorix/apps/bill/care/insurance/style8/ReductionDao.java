/*
 * Manages one user's style-8 reduction rows. delete clears them and select reads summary rows.
 * insert turns those rows into insert queries and rewrites their columns 004 to 012 from the care
 * office, the user's insurance and the reduction rate before they run. The BillParameters passed
 * to the constructor supply the common info and filters for every query.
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
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.DeleteT_CARE_INSU_BILL_08_REDUC2clearImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.InsertT_CARE_INSU_BILL_08_REDUC2insImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_REDUC2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class ReductionDao extends AppsDao {

	/** パラメータ */
	private BillParameters parameter ;


	public ReductionDao (BillParameters parameter) {
		super();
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
    	DeleteT_CARE_INSU_BILL_08_REDUC2clearImpl query = new DeleteT_CARE_INSU_BILL_08_REDUC2clearImpl();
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
	 * @return 格納されたSQL
	 * @throws DBException
	 */
	public QueryResult select(BillInfoUser billUser) throws DBException {

    	// insert用のsqlを生成する。
    	SelectT_CARE_INSU_BILL_08_REDUC2summaryImpl query = new SelectT_CARE_INSU_BILL_08_REDUC2summaryImpl();
    	query.setParameter(parameter);
    	// Unlike DetailDao.select, this one filters only by the stored parameter and the user.
    	// Office, insurance and reduction data are applied later, in insert.
    	query.setCareOfficeInsurance(billUser);

		return doExecute(query);

	}

	/**
	 * サマリデータを登録するためのinsert文を作成する。
	 *
	 * @param message 登録内容
	 * @return 格納されたSQL
	 * @throws DBException
	 */
	public ArrayList<QueryResult> insert(
			RowSet message,
			BillInfoUser billUser, UserCareInsurance insurance, CareOfficeInfo office, UserReduction reduction
			) throws DBException {

		ArrayList<AppsQuery> queries = createInsertQueries(message, InsertT_CARE_INSU_BILL_08_REDUC2insImpl.class);
		// injectValuesToQuery changes the queries in place and returns the same list, so the
		// reassignment keeps the same objects.
		queries = injectValuesToQuery(queries, billUser, insurance, office, reduction);

		return doExecute(queries);

	}

	/**
	 * queryをテンプレート文としてDB項目へ値を挿入する
	 * @param queries
	 * @param billUser
	 * @param insurance
	 * @param office
	 * @param reduction
	 * @return
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(
			ArrayList<AppsQuery> queries,
			BillInfoUser billUser, UserCareInsurance insurance, CareOfficeInfo office, UserReduction reduction) 
	throws DBException{

		// 減免率を求める。
		float rate = (float)((Integer.parseInt(reduction.getReduc_rate())) * 0.01);



		// The rate is parsed once, before the loop, as a whole-number percent, so a missing or
		// non-numeric rate throws even when the list is empty. Every query then gets the same
		// office number, insurer and insurant codes and rate. Example: rate "25" gives 0.25, and
		// col_007 becomes "0250" (250 padded to four digits). With col_009 "10001", col_010 is
		// 2500.25 truncated to 2500, col_011 is 10001 minus 2500, which is 7501, and col_012 is
		// cleared.
		for (AppsQuery query : queries) {
    		// The cast needs every element to be InsertT_CARE_INSU_BILL_08_REDUC2insImpl. insert
    		// ensures this by passing that class to createInsertQueries; a query of any other type
    		// throws ClassCastException. col_009 must already hold a numeric string from the
    		// selected row, or Long.parseLong throws NumberFormatException.
    		InsertT_CARE_INSU_BILL_08_REDUC2insImpl query2 = (InsertT_CARE_INSU_BILL_08_REDUC2insImpl)query;
    		// Common info is set on each query here, because insert does not set it anywhere else.
    		query2.setCommonInfo(parameter.getCommonInfo());
    		
    		// 介護事業所番号を設定する。
			query2.setCol_004(office.getCareoffice_no());
			
			/**
			 * 保険者番号。
			 */
    		query2.setCol_005(insurance.getCareinsurer_cd());
			
			/**
			 * 被保険者番号。
			 */
    		query2.setCol_006(insurance.getCareinsurant_cd());
			
			/**
			 * 給付率を設定する。
			 */
			query2.setCol_007(String.format("%1$04d", (long)(rate * 1000)));
			
			/**
			 * 給付対象単位数。
			 */
			// そのまま
			
			/**
			 * 単位あたりの単価
			 */
			// そのまま
			
			/**
			 * 費用額。
			 */
			// 介護費用を掛ける
			query2.setCol_010(String.valueOf((long)(rate * Long.parseLong(query2.getCol_009()))));
			
			/**
			 * 保険請求額。
			 */
			// 介護費用 - 次の自己負担額
			query2.setCol_011(String.valueOf(Long.parseLong(query2.getCol_009()) - Long.parseLong(query2.getCol_010())));
			
			/**
			 * 1割相当額負担金。
			 */
			// 設定しない。
			query2.setCol_012(null);
			

		}

		// Returns the same list it received, with every query's columns already rewritten.
		return queries;
	}


	
}
