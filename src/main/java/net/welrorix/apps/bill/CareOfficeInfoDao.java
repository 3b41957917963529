/*
 * Reads care office rows. getCareOfficeInfo gives the passed CareOfficeInfo to the select SQL
 * object as its condition, runs it with the inherited doExecute, and repack converts the cached
 * row set into one bean per row. SQL, access and setter-invocation errors are each rethrown as
 * DBException.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.SelectM_CAREOFFICE_INFO2selImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 介護事業所情報
 * 介護事業所情報のDAO
 * （テーブル：M_CAREOFFICE_INFO）
 */
public class CareOfficeInfoDao extends AppsDao {

  /** CommonInfo */
  private CommonInfo commonInfo;

  /**
   * コンストラクタ
   */
  public CareOfficeInfoDao(CommonInfo info) {
    commonInfo = info;
  }

  /**
   * 介護事業所情報を取得
   */
  public CareOfficeInfo[] getCareOfficeInfo(CareOfficeInfo pData) throws DBException {
    SelectM_CAREOFFICE_INFO2selImpl sql = new SelectM_CAREOFFICE_INFO2selImpl();

    sql.setAssumption(pData);
    QueryResult rs = doExecute(sql);
    return repack(rs.getQueryCachedRowSet());
  }

  /**
   * 再梱包メソッド
   */
  public CareOfficeInfo[] repack(RowSet rs) throws DBException {
    ArrayList<CareOfficeInfo> target = new ArrayList<CareOfficeInfo>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      while (rs.next()) {
        CareOfficeInfo data = new CareOfficeInfo();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          // JDBC column indices start at 1. A column CAREOFFICE_NAME becomes property
          // careoffice_name, so setCareoffice_name receives its text.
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
      // Runs on success and on each wrapped failure, so the row set is closed before the exception
      // leaves the method.
      closeResultSet(rs);
    }
    // With no rows the list stays empty and a zero-length array is returned rather than null.
    return target.toArray(new CareOfficeInfo[0]);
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
