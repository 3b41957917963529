/*
 * Data access for the emergency records of one billed user. After delete clears the old rows,
 * select runs a summary query driven only by the bill parameters. insert maps each result row onto
 * an insert query, stamps shared values onto all of them with injectValuesToQuery, and executes
 * the list. The stamping also folds the rows into one total: COL_014 and COL_016 are summed and
 * cleared with other columns on every row but the last, and the sums are written onto the last
 * row, which becomes record 99.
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
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_EMER2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_EMER2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_EMER2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class EmerDao extends AppsDao {

  private BillParameters parameter;

  public EmerDao(BillParameters parameter) {
    this.parameter = parameter;
  }

  public QueryResult delete(BillInfoUser insurance) throws DBException {

    DeleteT_CARE_INSU_BILL_04_EMER2clearImpl impl = new DeleteT_CARE_INSU_BILL_04_EMER2clearImpl();
    impl.setCommonInfo(parameter.getCommonInfo());
    impl.setParameter(parameter);
    impl.setInsurance(insurance);

    QueryResult qr = doExecute(impl);
    return qr;
  }

  // 集計・抽出
  public QueryResult select() throws DBException {
    QueryResult queryResult = null;

    SelectT_CARE_INSU_BILL_04_EMER2summaryImpl impl = new SelectT_CARE_INSU_BILL_04_EMER2summaryImpl();
    impl.setParameter(parameter);

    queryResult = doExecute(impl);

    return queryResult;
  }

  /**
   * 挿入処理
   * 
   * @param rw
   * @param insurance
   * @param what
   * @param where
   * @return
   * @throws DBException
   */
  public ArrayList<QueryResult> insert(RowSet rw, BillInfoUser insurance, UserCareInsurance what,
      CareOfficeInfo where) throws DBException {

    ArrayList<QueryResult> queryResults = null;

    ArrayList<AppsQuery> queryList = createInsertQueries(rw);

    // Must run after createInsertQueries, because it casts each entry to the emergency insert type
    // and reads the COL_014 and COL_016 values copied from the row set.
    queryList = injectValuesToQuery(queryList, insurance, what, where);

    queryResults = doExecute(queryList);

    return queryResults;
  }

  /**
   * 値を設定するためにカラムごとに値をセットする
   * 
   * @param queryList
   * @param insurance
   * @param what
   * @param where
   * @return
   * @throws DBException
   */
  public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queryList,
      BillInfoUser insurance, UserCareInsurance what, CareOfficeInfo where) throws DBException {

    // Holds the same query objects as queryList, changed in place and kept in order.
    ArrayList<AppsQuery> results = new ArrayList<AppsQuery>();
    InsertT_CARE_INSU_BILL_04_EMER2insImpl impl = null;

    // 合計
    int col014 = 0;
    int col016 = 0;

    for (int i = 0; i < queryList.size(); i++) {
      impl = (InsertT_CARE_INSU_BILL_04_EMER2insImpl) queryList.get(i);

      impl.setCareservice_kbn_cd(parameter.getCareServiceKbn());
      impl.setMake_count(insurance.getMake_count());

      // Only codes 22 and 25 set COL_001; for any other code, COL_001 keeps the value copied from
      // the row set.
      if (parameter.getCareServiceKbn().equals("22")) {
        impl.setCol_001("7155");
      }
      if (parameter.getCareServiceKbn().equals("25")) {
        impl.setCol_001("7156");
      }

      impl.setCol_004(where.getCareoffice_no());
      impl.setCol_005(what.getCareinsurer_cd().trim());
      impl.setCol_006(what.getCareinsurant_cd());

      // 合計の計算
      col014 += Integer.parseInt(("".equals(DoText.purgeNull(impl.getCol_014())) ? "0" : impl
          .getCol_014()));
      // Same rule as the COL_014 sum above: null or empty counts as zero, so values 100, blank and
      // 250 total 350. Non-numeric text makes Integer.parseInt throw an unchecked
      // NumberFormatException.
      col016 += Integer.parseInt(("".equals(DoText.purgeNull(impl.getCol_016())) ? "0" : impl
          .getCol_016()));

      // Every row except the last loses its amount, point and COL_046 values, while the last keeps
      // them until its totals are written below. With a single row nothing is cleared, and that
      // row becomes the total row.
      if (i != queryList.size() - 1) {

        // 不要なカラムは削除
        impl.setCol_014(null);
        impl.setCol_016(null);
        impl.setCol_018(null);
        impl.setCol_019(null);
        impl.setCol_020(null);
        impl.setCol_021(null);
        impl.setCol_022(null);
        impl.setCol_023(null);
        impl.setCol_024(null);
        impl.setCol_025(null);
        impl.setCol_046(null);
        impl.setExpense1_point(null);
        impl.setExpense2_point(null);
        impl.setExpense3_point(null);
      }

      results.add(impl);
    }

    // impl still points at the last row here, and it is null only when queryList is empty, in
    // which case no record 99 is produced. The last row's own amounts were added before being
    // overwritten, so the totals cover every row.
    if (impl != null) {
      impl.setRec_no("99");
      impl.setCol_007(impl.getRec_no());
      impl.setCol_014(String.valueOf(col014));
      impl.setCol_016(String.valueOf(col016));
    }

    return results;
  }

  /**
   * 挿入用のORマッピング
   * 
   * @param rw
   * @return
   * @throws DBException
   */
  public ArrayList<AppsQuery> createInsertQueries(RowSet rw) throws DBException {

    // Uses the same name-based mapping as DetailDao: column COL_014 sets property col_014, and any
    // failure becomes a DBException.
    ArrayList<AppsQuery> queryList = new ArrayList<AppsQuery>();

    InsertT_CARE_INSU_BILL_04_EMER2insImpl impl;

    try {
      ResultSetMetaData meta = rw.getMetaData();

      while (rw.next()) {
        impl = new InsertT_CARE_INSU_BILL_04_EMER2insImpl();
        impl.setCommonInfo(parameter.getCommonInfo());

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
