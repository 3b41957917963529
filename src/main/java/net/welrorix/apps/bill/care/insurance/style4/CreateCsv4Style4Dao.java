/*
 * Runs the select queries whose rows CreateCsv4Style4 turns into CSV data. Each per-user method
 * fills one query object with the care office, service date, make count and user id from a single
 * BillParameters. It then executes the query through the inherited doExecute and returns its
 * cached RowSet, which CreateCsv4Style4 closes after reading. getSummary4Style1 differs because it
 * takes the whole parameter list plus an array of expense numbers.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_BASE2colImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_DETAIL2colImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_EMER2colImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_MEDICAL2colImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_STAY2colImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_TOTAL2colImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class CreateCsv4Style4Dao extends AppsDao {

  /**
   * Builds one summary query over all given parameters, limited by the expense numbers in kbnAry.
   * CreateCsv4Style4 calls it only when that array is non-empty and hands the result to
   * CreateCsv4Style1Dao for insertion.
   */
  public RowSet getSummary4Style1(ArrayList<BillParameters> params, String[] kbnAry) throws DBException {
    SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl insertImpl = new SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl();
      insertImpl.setParameters(params);
      insertImpl.setExpenseNo(kbnAry);
    
    QueryResult qr = doExecute(insertImpl);
    return qr.getQueryCachedRowSet();
  }

  /**
   * Base rows for one user; the caller reads COL_001 to COL_056 by name, so the query must expose
   * columns with those names.
   */
  public RowSet getBase(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_BASE2colImpl impl = new SelectT_CARE_INSU_BILL_04_BASE2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }

  /**
   * Detail rows, read by the caller as COL_001 to COL_018.
   */
  public RowSet getDetail(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_DETAIL2colImpl impl = new SelectT_CARE_INSU_BILL_04_DETAIL2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }

  /**
   * Stay rows, read by the caller as COL_001 to COL_033.
   */
  public RowSet getStay(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_STAY2colImpl impl = new SelectT_CARE_INSU_BILL_04_STAY2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }

  /**
   * Total rows, read by the caller as COL_001 to COL_038.
   */
  public RowSet getTotal(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_TOTAL2colImpl impl = new SelectT_CARE_INSU_BILL_04_TOTAL2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }

  /**
   * Emergency rows, read as COL_001 to COL_046. The caller also reads REC_NO and may discard the
   * whole group.
   */
  public RowSet getEmergency(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_EMER2colImpl impl = new SelectT_CARE_INSU_BILL_04_EMER2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }

  /**
   * Medical rows, read by the caller as COL_001 to COL_023.
   */
  public RowSet getMedical(BillParameters param) throws DBException {
    SelectT_CARE_INSU_BILL_04_MEDICAL2colImpl impl = new SelectT_CARE_INSU_BILL_04_MEDICAL2colImpl();
    impl.setCareOffice(param.getCareOffice());
    impl.setCareServiceDate(param.getCareServiceDate());
    impl.setMakeCount(param.getMakeCount());
    impl.setCareUser(param.getUserId());

    QueryResult qr = doExecute(impl);

    return qr.getQueryCachedRowSet();
  }
}
