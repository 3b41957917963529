/*
 * Runs the style-3 billing queries and returns each result as a cached RowSet. Every method
 * follows one pattern: build a query object, copy its inputs onto it, call the inherited doExecute
 * and return getQueryCachedRowSet from the QueryResult. The summary query takes the whole
 * parameter list and a set of expense numbers, while the five section queries each take one
 * BillParameters and receive the same four values from it: care office, service date, make count
 * and user id.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_BASE2colImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_DETAIL2colImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_REDUC2colImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_STAY2colImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_TOTAL2colImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class CreateCsv4Style3Dao extends AppsDao {
    
    /**
     * Used by CreateCsv4Style3.createData for the insurance summary; both the whole parameter list
     * and the expense numbers are set on the query, and that caller skips this call when there are
     * no expense numbers.
     */
    public RowSet getSummary4Style1(ArrayList<BillParameters> parameter, String[] expenseNo) throws DBException {
        SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl impl = new SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl();
        impl.setParameters(parameter);
        impl.setExpenseNo(expenseNo);
        // Nothing here closes the returned RowSet; CreateCsv4Style3 closes it in its finally
        // blocks.
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }

    /**
     * 
     * 基本情報を取得する
     * @param insurance
     * @return
     * @throws DBException
     */
    public RowSet getBase(BillParameters insurance) throws DBException {
        // The four keys copied here are the same in all five section methods, so a change to how
        // one parameter is identified has to be made in each of them.
        SelectT_CARE_INSU_BILL_03_BASE2colImpl impl = new SelectT_CARE_INSU_BILL_03_BASE2colImpl();
        impl.setCareOffice(insurance.getCareOffice());
        impl.setCareServiceDate(insurance.getCareServiceDate());
        impl.setMakeCount(insurance.getMakeCount());
        // The user is taken from getUserId but set through setCareUser.
        impl.setCareUser(insurance.getUserId());
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }
    
    /**
     * 明細情報を取得する
     * @param insurance
     * @return
     * @throws DBException
     */
    public RowSet getDetail(BillParameters insurance) throws DBException {
        // Same inputs as getBase; only the query class differs, and the caller reads 18 columns
        // from its result.
        SelectT_CARE_INSU_BILL_03_DETAIL2colImpl impl = new SelectT_CARE_INSU_BILL_03_DETAIL2colImpl();
        impl.setCareOffice(insurance.getCareOffice());
        impl.setCareServiceDate(insurance.getCareServiceDate());
        impl.setMakeCount(insurance.getMakeCount());
        impl.setCareUser(insurance.getUserId());
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }

    /**
     * 
     * 宿泊情報を取得する
     * @param insurance
     * @return
     * @throws DBException
     */
    public RowSet getStay(BillParameters insurance) throws DBException {
        SelectT_CARE_INSU_BILL_03_STAY2colImpl impl = new SelectT_CARE_INSU_BILL_03_STAY2colImpl();
        impl.setCareOffice(insurance.getCareOffice());
        impl.setCareServiceDate(insurance.getCareServiceDate());
        impl.setMakeCount(insurance.getMakeCount());
        impl.setCareUser(insurance.getUserId());
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }
    
    /**
     * 
     * 状況分析情報を取得する
     * @param insurance
     * @return
     * @throws DBException
     */
    public RowSet getTotal(BillParameters insurance) throws DBException {
        SelectT_CARE_INSU_BILL_03_TOTAL2colImpl impl = new SelectT_CARE_INSU_BILL_03_TOTAL2colImpl();
        impl.setCareOffice(insurance.getCareOffice());
        impl.setCareServiceDate(insurance.getCareServiceDate());
        impl.setMakeCount(insurance.getMakeCount());
        impl.setCareUser(insurance.getUserId());
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }
    
    /**
     * 
     * 減算情報を取得する
     * @param insurance
     * @return
     * @throws DBException
     */
    public RowSet getReduction(BillParameters insurance) throws DBException {
        // Same inputs again; the caller reads 12 columns from the reduction result.
        SelectT_CARE_INSU_BILL_03_REDUC2colImpl impl = new SelectT_CARE_INSU_BILL_03_REDUC2colImpl();
        impl.setCareOffice(insurance.getCareOffice());
        impl.setCareServiceDate(insurance.getCareServiceDate());
        impl.setMakeCount(insurance.getMakeCount());
        impl.setCareUser(insurance.getUserId());
        QueryResult result = doExecute(impl);
        return result.getQueryCachedRowSet();
    }
}
