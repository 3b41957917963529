/*
 * Provides data access for the CSV builder: each method creates one query object, sets its filter
 * values, runs it with the inherited doExecute and returns the result as a cached row set.
 * getSummary4Style1 filters by the whole parameter list plus the target expense numbers. The five
 * section readers each filter by a single bill's care office, service date, make count and user
 * id. The caller iterates and closes every returned row set.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_BASE2careoffice_idImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_BASE2colImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_DETAIL2colImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_EMER2colImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_MEDICAL2colImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_STAY2colImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_TOTAL2colImpl;
import net.welrorix.framework.exception.db.DBException;

public class CreateCsv4Style9Dao extends AppsDao {
	/**
	 * Unlike the section readers, this takes every BillParameters at once, so one row set covers
	 * all bills in the run.
	 */
	public RowSet getSummary4Style1(ArrayList<BillParameters> parameters,String[] targetExpenseNo) throws DBException {
		SelectT_CARE_INSU_BILL_09_BASE2careoffice_idImpl query = new SelectT_CARE_INSU_BILL_09_BASE2careoffice_idImpl();
		query.setParameters(parameters);
		query.setExpenseNo(targetExpenseNo);
		// Returning the cached row set lets the caller walk the rows after doExecute has returned.
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getBase(BillParameters parameter) throws DBException {

		// All five section readers set the same four filters; a new section reader needs the same
		// four values to select rows for the same bill.
		SelectT_CARE_INSU_BILL_09_BASE2colImpl query = new SelectT_CARE_INSU_BILL_09_BASE2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getDetail(BillParameters parameter) throws DBException {

		SelectT_CARE_INSU_BILL_09_DETAIL2colImpl query = new SelectT_CARE_INSU_BILL_09_DETAIL2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getStay(BillParameters parameter) throws DBException {

		SelectT_CARE_INSU_BILL_09_STAY2colImpl query = new SelectT_CARE_INSU_BILL_09_STAY2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getTotal(BillParameters parameter) throws DBException {

		SelectT_CARE_INSU_BILL_09_TOTAL2colImpl query = new SelectT_CARE_INSU_BILL_09_TOTAL2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getEmergency(BillParameters parameter) throws DBException {

		// This query is filtered like the others; rows without a qualifying "99" record are
		// dropped later by the caller, not here.
		SelectT_CARE_INSU_BILL_09_EMER2colImpl query = new SelectT_CARE_INSU_BILL_09_EMER2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}

	public RowSet getMedical(BillParameters parameter) throws DBException {

		// The medical rows are filtered the same way, and the caller reads COL_001 through COL_023
		// from them.
		SelectT_CARE_INSU_BILL_09_MEDICAL2colImpl query = new SelectT_CARE_INSU_BILL_09_MEDICAL2colImpl();
		query.setCareOffice(parameter.getCareOffice());
		query.setCareServiceDate(parameter.getCareServiceDate());
		query.setMakeCount(parameter.getMakeCount());
		query.setCareUser(parameter.getUserId());
		return doExecute(query).getQueryCachedRowSet();
	}
}
