/*
 * Reads expense rows. getExpense hands the condition bean to the select SQL object and runs it
 * with the inherited doExecute. repack then copies each row of the cached row set into a new
 * Expense by lowercased column name. Checked SQL and reflection errors become DBException, and the
 * row set is closed in every case before the method returns or throws.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_EXPENSE2selImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 費用マスタ
 * 費用マスタのDAO
 * （テーブル：M_EXPENSE）
 */
public class ExpenseDao extends AppsDao {

  /** CommonInfo */
  private CommonInfo commonInfo;

  /**
   * コンストラクタ
   */
  public ExpenseDao(CommonInfo info) {
    commonInfo = info;
  }

  /**
   * 費用マスタを取得
   */
  public Expense[] getExpense(Expense pData) throws DBException {
    SelectM_EXPENSE2selImpl sql = new SelectM_EXPENSE2selImpl();

    sql.setAssumption(pData);
    QueryResult rs = doExecute(sql);
    return repack(rs.getQueryCachedRowSet());
  }

  /**
   * 再梱包メソッド
   */
  public Expense[] repack(RowSet rs) throws DBException {
    ArrayList<Expense> target = new ArrayList<Expense>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      while (rs.next()) {
        Expense data = new Expense();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          // A column such as EXPENSE_NAME becomes property expense_name, so a column reaches the
          // bean only through a setter with the matching name.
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
      closeResultSet(rs);
    }
    // No rows gives a zero-length array, not null.
    return target.toArray(new Expense[0]);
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
