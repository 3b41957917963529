/*
 * Data access for the detail records of one billed user, which DetailUnit calls in the order
 * delete, select, insert. select runs a summary query built from the bill parameters, the billed
 * user, the user's care insurance and the care office info. insert maps each row of that result
 * onto a new insert query and executes all of them as one list.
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
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_DETAIL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_DETAIL2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_DETAIL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

public class DetailDao extends AppsDao {

  /**
   * Bill parameters shared by every query this DAO builds, fixed at construction.
   */
  private BillParameters parameter;

  public DetailDao(BillParameters parameter) {
    this.parameter = parameter;
  }

  public QueryResult delete(BillInfoUser insurance) throws DBException {

    DeleteT_CARE_INSU_BILL_04_DETAIL2clearImpl impl = new DeleteT_CARE_INSU_BILL_04_DETAIL2clearImpl();
    impl.setCommonInfo(parameter.getCommonInfo());

    impl.setParameter(parameter);
    impl.setInsurance(insurance);

    QueryResult qr = doExecute(impl);
    return qr;
  }

  public QueryResult select(BillInfoUser careOfficeInsurance, UserCareInsurance userInsurance,
      CareOfficeInfo careOfficeInfo) throws DBException {

    QueryResult queryResult = null;
    SelectT_CARE_INSU_BILL_04_DETAIL2summaryImpl impl = new SelectT_CARE_INSU_BILL_04_DETAIL2summaryImpl();
    impl.setParameter(parameter);
    impl.setCareOfficeInsurance(careOfficeInsurance);
    impl.setUserCareInsurance(userInsurance);
    impl.setCareOfficeInfo(careOfficeInfo);

    queryResult = doExecute(impl);

    return queryResult;
  }

  /**
   * Consumes rw by iterating it to its end, and the cursor is not reset afterwards.
   */
  public ArrayList<QueryResult> insert(RowSet rw) throws DBException {
    ArrayList<QueryResult> queryResults = null;

    ArrayList<AppsQuery> queryList = createInsertQueries(rw);

    queryResults = doExecute(queryList);

    return queryResults;
  }

  /**
   * Copies every column of every row into an insert query by name, so column COL_005 sets property
   * col_005 through BeanUtils. An empty RowSet yields an empty list, and SQL and reflection
   * failures are all rethrown as DBException.
   */
  public ArrayList<AppsQuery> createInsertQueries(RowSet rw) throws DBException {
    ArrayList<AppsQuery> queryList = new ArrayList<AppsQuery>();

    InsertT_CARE_INSU_BILL_04_DETAIL2insImpl impl;

    try {
      ResultSetMetaData meta = rw.getMetaData();

      while (rw.next()) {
        impl = new InsertT_CARE_INSU_BILL_04_DETAIL2insImpl();
        impl.setCommonInfo(parameter.getCommonInfo());

        // JDBC column indexes start at 1, hence the loop from 1 to getColumnCount inclusive.
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          BeanUtils.setProperty(impl, meta.getColumnName(i).toLowerCase(), rw.getString(i));
        }

        queryList.add(impl);
      }
    } catch (SQLException e) {
      throw new DBException(e);
    } catch (IllegalAccessException e) {
      throw new DBException(e);
    } catch (InvocationTargetException e) {
      throw new DBException(e);
    }

    return queryList;

  }
}
