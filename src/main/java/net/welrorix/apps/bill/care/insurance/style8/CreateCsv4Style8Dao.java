/*
 * Wraps the style-8 read queries. Each method creates a query object, sets its filters, runs it
 * through the inherited doExecute and returns the QueryResult's cached RowSet. getSummary4Style1
 * works across the whole user list and a set of expense numbers. The other five methods filter on
 * one user by care office, service date, make count and user id. CreateCsv4Style8 reads each
 * result by column label, so each query must return the labels COL_001 onward, up to the width
 * that class reads for its group.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_BASE2careoffice_idImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_BASE2colImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_DETAIL2colImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_REDUC2colImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_STAY2colImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_TOTAL2colImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * スタイル８用にcsvを作成するためのdaoクラス。
 * 
 *
 */
public class CreateCsv4Style8Dao extends AppsDao {

	public CreateCsv4Style8Dao() {
		super();
	}

	/**
	 * スタイル１のサマリ情報を取得する。
	 */
	public RowSet getSummary4Style1(ArrayList<BillParameters> userParameters, String[] expenseNo) throws DBException {
		// Unlike the per-user methods, this query takes the full user list and the expense numbers
		// together, so a single RowSet covers every user.
		SelectT_CARE_INSU_BILL_08_BASE2careoffice_idImpl query = new  SelectT_CARE_INSU_BILL_08_BASE2careoffice_idImpl();
		query.setParameters(userParameters);
		query.setExpenseNo(expenseNo);
		// The caller owns the returned RowSet and closes it; this method keeps no reference to it.
		QueryResult queryResult = doExecute(query);
		return queryResult.getQueryCachedRowSet();
	}
	
	/**
	 * １ユーザーのベース情報を取得する。
	 * 
	 * @param parameter 抽出条件
	 * @return ResultSet データ
	 * @throws DBException DB上のエラー
	 */
	public RowSet getBase(BillParameters parameter) throws DBException {
		// The four filter values come straight from the BillParameters. Base, detail, stay, total
		// and reduction all set the same four, so the five groups are read for the same office,
		// service date, make count and user.
		SelectT_CARE_INSU_BILL_08_BASE2colImpl query = new SelectT_CARE_INSU_BILL_08_BASE2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());

    	// A failure here arrives as DBException, which CreateCsv4Style8 passes on unchanged to its
    	// caller.
    	QueryResult queryResult = doExecute(query);
        return queryResult.getQueryCachedRowSet();
	}

	/**
	 * １ユーザーのディテール情報を取得する。
	 * 
	 * @param parameter 抽出条件
	 * @return ResultSet データ
	 * @throws DBException DB上のエラー
	 */
	public RowSet getDetail(BillParameters parameter) throws DBException {
		SelectT_CARE_INSU_BILL_08_DETAIL2colImpl query = new SelectT_CARE_INSU_BILL_08_DETAIL2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());

    	QueryResult queryResult = doExecute(query);
        return queryResult.getQueryCachedRowSet();
	}

	/**
	 * １ユーザーの滞在情報を取得する。
	 * 
	 * @param parameter 抽出条件
	 * @return ResultSet データ
	 * @throws DBException DB上のエラー
	 */
	public RowSet getStay(BillParameters parameter) throws DBException {
		SelectT_CARE_INSU_BILL_08_STAY2colImpl query = new SelectT_CARE_INSU_BILL_08_STAY2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());

    	QueryResult queryResult = doExecute(query);
        return queryResult.getQueryCachedRowSet();
	}

	/**
	 * １ユーザーの合計情報を取得する。
	 * 
	 * @param parameter 抽出条件
	 * @return ResultSet データ
	 * @throws DBException DB上のエラー
	 */
	public RowSet getTotal(BillParameters parameter) throws DBException {
		SelectT_CARE_INSU_BILL_08_TOTAL2colImpl query = new SelectT_CARE_INSU_BILL_08_TOTAL2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());

    	QueryResult queryResult = doExecute(query);
        return queryResult.getQueryCachedRowSet();
	}

	/**
	 * １ユーザーの減免情報を取得する。
	 * 
	 * @param parameter 抽出条件
	 * @return ResultSet データ
	 * @throws DBException DB上のエラー
	 */
	public RowSet getReduction(BillParameters parameter) throws DBException {
		SelectT_CARE_INSU_BILL_08_REDUC2colImpl query = new SelectT_CARE_INSU_BILL_08_REDUC2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());

    	QueryResult queryResult = doExecute(query);
        return queryResult.getQueryCachedRowSet();
	}

	
}
