/*
 * Reads and writes per-office user rows. getCareOfficeUser passes the condition bean to the select
 * SQL object, and repack turns the cached row set into one bean per row by lowercased column name.
 * insert and update each fill a SQL object with the record or records and the CommonInfo given at
 * construction. They then run it with the inherited doExecute and return its QueryResult
 * unchanged.
 */
package net.welrorix.apps.bill;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.sqlImpl.InsertM_CAREOFFICE_USER2insImpl;
import net.welrorix.apps.bill.sqlImpl.SelectM_CAREOFFICE_USER2selImpl;
import net.welrorix.apps.bill.sqlImpl.UpdateM_CAREOFFICE_USER2updImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 介護事業所等別利用者情報
 * 介護事業所等別利用者情報のDAO
 * （テーブル：M_CAREOFFICE_USER）
 */
public class CareOfficeUserDao extends AppsDao {

  /** CommonInfo */
  private CommonInfo commonInfo;

  /**
   * コンストラクタ
   */
  public CareOfficeUserDao(CommonInfo info) {
    commonInfo = info;
  }

  /**
   * 介護事業所等別利用者情報を取得
   */
  public CareOfficeUser[] getCareOfficeUser(CareOfficeUser pData) throws DBException {
    SelectM_CAREOFFICE_USER2selImpl sql = new SelectM_CAREOFFICE_USER2selImpl();

    sql.setAssumption(pData);
    QueryResult rs = doExecute(sql);
    return repack(rs.getQueryCachedRowSet());
  }

  /**
   * 再梱包メソッド
   */
  public CareOfficeUser[] repack(RowSet rs) throws DBException {
    ArrayList<CareOfficeUser> target = new ArrayList<CareOfficeUser>();
    try {
      ResultSetMetaData meta = rs.getMetaData();
      while (rs.next()) {
        CareOfficeUser data = new CareOfficeUser();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
        	// Indices start at 1 and run through getColumnCount inclusive, so a three-column
        	// result sets three properties per row.
        	BeanUtils.setProperty(data, meta.getColumnName(i).toLowerCase(), rs.getString(i));
        }
        target.add(data);
      }
    } catch (SQLException e) {
      throw new DBException(e);
    } catch(IllegalAccessException e) {
      throw new DBException(e);
    } catch (InvocationTargetException e) {
      throw new DBException(e);
    } finally {
      // Closes the row set on success and on each wrapped failure, before the method returns or
      // throws.
      closeResultSet(rs);
    }
    return target.toArray(new CareOfficeUser[0]);
  }

  /**
   * 更新処理メソッド
   */
  public QueryResult update(CareOfficeUser pNew, CareOfficeUser pOld) throws DBException{
    //SQLクラス
    UpdateM_CAREOFFICE_USER2updImpl upd = new UpdateM_CAREOFFICE_USER2updImpl();
    //Model設定
    upd.setNewRecord(pNew);
    // The prior record is handed over alongside the new one; this method does not check that
    // either is non-null.
    upd.setOldRecord(pOld);
    // Within this class, the CommonInfo from the constructor is used only here and in insert.
    upd.setCommonInfo(commonInfo);
    //実行
    return doExecute(upd);
  }

  /**
   * 新規登録処理メソッド
   */
  public QueryResult insert(CareOfficeUser pNew) throws DBException{
    //SQLクラス
    InsertM_CAREOFFICE_USER2insImpl ins = new InsertM_CAREOFFICE_USER2insImpl();
    //Model設定
    ins.setNewRecord(pNew);
    ins.setCommonInfo(commonInfo);
    //実行
    return doExecute(ins);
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
