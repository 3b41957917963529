/*
 * Database access for the per-insurance summary table: deleteInsurance removes the stored rows for
 * each billing header, insert2Insurance turns every row of a supplied RowSet into an insert, and
 * getSummary runs the aggregating select. Each write method first collects all its queries in a
 * list and passes them to doExecute in one call, so no statement runs until the whole input has
 * been read. insert2Insurance looks up the billing map by care office ID, so the map's keys are
 * expected to be those IDs.
 */
package net.welrorix.apps.bill.care.insurance.style1;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoCareoffice;
import net.welrorix.apps.bill.care.insurance.style1.sqlImpl.DeleteT_CARE_INSU_BILL_01_INSU2clearImpl;
import net.welrorix.apps.bill.care.insurance.style1.sqlImpl.InsertT_CARE_INSU_BILL_01_INSU2insImpl;
import net.welrorix.apps.bill.care.insurance.style1.sqlImpl.SelectT_CARE_INSU_BILL_01_INSU2careofficeImpl;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

public class CreateCsv4Style1Dao extends AppsDao {

  /**
   * <pre>
   * 
   * DBから保険別集計表情報を削除する。
   * </pre>
   * 
   * @param billInfo 請求情報(ヘッダ情報)
   * 
   * @throws DBException
   */
  public void deleteInsurance(Map<String, BillInfoCareoffice> billInfo) throws DBException {

    // One delete is built per map entry, each keyed on that entry's office, service month and
    // output count. An empty map yields an empty query list.
    Collection<BillInfoCareoffice> billInfoList = billInfo.values();
    List<AppsQuery> queryList = new ArrayList<AppsQuery>();
    for (BillInfoCareoffice info : billInfoList) {

      DeleteT_CARE_INSU_BILL_01_INSU2clearImpl query
          = new DeleteT_CARE_INSU_BILL_01_INSU2clearImpl();
      query.setCondition(info);
      queryList.add(query);
    }
    doExecute(queryList);

  }

  /**
   * 
   * <pre>
   * 
   * DBに保険別集計表を登録する。
   * </pre>
   * 
   * @throws DBException
   * 
   */
  public void insert2Insurance(RowSet rowSet, Map<String, BillInfoCareoffice> billInfo, CommonInfo commonInfo) throws DBException {

    try {
      List<AppsQuery> queryList = new ArrayList<AppsQuery>();
      // The RowSet is read forward from its current position, so rows the caller has already moved
      // past are not inserted.
      while (rowSet.next()) {

        InsertT_CARE_INSU_BILL_01_INSU2insImpl query
            = new InsertT_CARE_INSU_BILL_01_INSU2insImpl();
        query.setCommonInfo(commonInfo);
        query.setCareofficeId(rowSet.getString("CAREOFFICE_ID"));
        query.setUser_id(rowSet.getString("USER_ID"));
        query.setServiceDate(rowSet.getString("SERVICE_DATE"));
        // The output count does not come from the row. It comes from the billing header whose key
        // equals the row's CAREOFFICE_ID, so every office in the RowSet needs an entry in
        // billInfo.
        query.setMakeCount(billInfo.get(rowSet.getString("CAREOFFICE_ID")).getOutput_count());
        query.setInsuranceCd(rowSet.getString("INSU_KBN_CD"));
        query.setExpenseNo(rowSet.getString("EXPENSE_NO"));
        query.setCol001(rowSet.getString("COL_001"));
        query.setCol002(rowSet.getString("COL_002"));
        query.setCol003(rowSet.getString("COL_003"));
        query.setCol004(rowSet.getString("COL_004"));
        query.setCol005(rowSet.getString("COL_005"));
        query.setCol006(rowSet.getString("COL_006"));
        query.setCol007(rowSet.getString("COL_007"));
        query.setCol008(rowSet.getString("COL_008"));
        query.setCol009(rowSet.getString("COL_009"));
        query.setCol009(rowSet.getString("COL_009"));
        query.setCol010(rowSet.getString("COL_010"));
        query.setCol011(rowSet.getString("COL_011"));
        query.setCol012(rowSet.getString("COL_012"));
        query.setCol013(rowSet.getString("COL_013"));
        query.setCol014(rowSet.getString("COL_014"));
        query.setCol015(rowSet.getString("COL_015"));
        query.setCol016(rowSet.getString("COL_016"));
        query.setCol017(rowSet.getString("COL_017"));
        query.setCol018(rowSet.getString("COL_018"));
        queryList.add(query);
      }

      // This runs only after the loop finishes, so if an SQLException is raised while reading,
      // this method executes no inserts at all.
      doExecute(queryList);
    } catch (SQLException e) {
      throw new DBException(e);
    }
  }

  /**
   * 
   * <pre>
   * 
   * 保険別集計票の集計を行う
   * </pre>
   * 
   * @throws DBException
   * 
   */
  public RowSet getSummary(Map<String, BillInfoCareoffice> billInfo) throws DBException {

    SelectT_CARE_INSU_BILL_01_INSU2careofficeImpl query
        = new SelectT_CARE_INSU_BILL_01_INSU2careofficeImpl();

    query.setCondition(billInfo);

    // The select is built and run anew on every call. The RowSet is handed to the caller, which
    // reads and closes it, as CreateCsv4Style1 does.
    return doExecute(query).getQueryCachedRowSet();
  }
}
