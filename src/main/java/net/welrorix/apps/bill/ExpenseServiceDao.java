/*
 * Reads rows for ExpenseService beans. getExpenseService passes the condition bean to the select
 * SQL object, runs it with the inherited doExecute, and repack builds one bean per row of the
 * cached row set by lowercased column name. SQL, access and setter-invocation errors are each
 * wrapped in DBException.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_EXPENSE_SERVICE2selImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 費用対象外
 * 費用対象外のDAO
 * （テーブル：M_EXPENSE_SERVICE）
 */
public class ExpenseServiceDao extends AppsDao {

  /** CommonInfo */
  private CommonInfo commonInfo;

  /**
   * コンストラクタ
   */
  public ExpenseServiceDao(CommonInfo info) {
    commonInfo = info;
  }

  /**
   * 費用対象外を取得
   */
  public ExpenseService[] getExpenseService(ExpenseService pData) throws DBException {
    SelectM_EXPENSE_SERVICE2selImpl sql = new SelectM_EXPENSE_SERVICE2selImpl();

    sql.setAssumption(pData);
    QueryResult rs = doExecute(sql);
    return repack(rs.getQueryCachedRowSet());
  }

  /**
   * 再梱包メソッド
   */
  public ExpenseService[] repack(RowSet rs) throws DBException {
    ArrayList<ExpenseService> target = new ArrayList<ExpenseService>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      while (rs.next()) {
        ExpenseService data = new ExpenseService();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          // JDBC indices run from 1 to getColumnCount inclusive. The lowercased column name picks
          // the setter, e.g. SERVICE_KBN_CD to service_kbn_cd.
          BeanUtils.setProperty(data, meta.getColumnName(i).toLowerCase(), rs.getString(i));
        }
        target.add(data);
      }
    } catch (SQLException e) {
      throw new DBException(e);
    } catch (IllegalAccessException e) {
      throw new DBException(e);
    } catch (InvocationTargetException e) {
      throw new DBException(e);
    } finally {
      // closeResultSet returns at once on null and swallows any SQLException from close, so a
      // failed close never replaces the result or the DBException.
      closeResultSet(rs);
    }
    return target.toArray(new ExpenseService[0]);
  }

  private void closeResultSet(ResultSet rs) {
    if (rs == null) {
      return;
    }
    try {
      rs.close();
    } catch (SQLException ignore) {
    }
  }

}
