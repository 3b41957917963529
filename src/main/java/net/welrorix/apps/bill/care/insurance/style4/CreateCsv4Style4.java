/*
 * Produces the CSV rows for this billing style. When there are target expense numbers, createData
 * first reads a summary through CreateCsv4Style4Dao and passes it to CreateCsv4Style1Dao for
 * insertion. It then gathers six record groups for every BillParameters in a fixed order: base,
 * detail, emergency, medical, total, stay. Each group reads a RowSet from the DAO and turns each
 * row into the string values of columns COL_001 up to a last column set per group, and every
 * RowSet is closed in a finally block.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.bill.BillInfoCareoffice;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.csv.AbstractCreateCsv;
import net.welrorix.apps.bill.care.insurance.csv.CsvDataPiece;
import net.welrorix.apps.bill.care.insurance.csv.Parameter4CreateCsv;
import net.welrorix.apps.bill.care.insurance.style1.CreateCsv4Style1Dao;
import net.welrorix.framework.exception.db.DBException;

public class CreateCsv4Style4 extends AbstractCreateCsv {
  
  private CreateCsv4Style4Dao dao = new CreateCsv4Style4Dao();
  
  public CreateCsv4Style4(Parameter4CreateCsv param) {
    super(param);
  }

  @Override
  public CsvDataPiece createData(Map<String, BillInfoCareoffice> careofficeMap)
      throws Style4Exception, DBException {

    CsvDataPiece piece = new CsvDataPiece();

    ArrayList<BillParameters> params = parameter.getParameter();
    RowSet summaryRowSet = null;
    
    try {
      
      // An empty array skips only the summary insert; the CSV rows below are still built.
      String[] expenseNoAry = getTargetExpenseNo();
      if (expenseNoAry.length > 0) {
        summaryRowSet = dao.getSummary4Style1(params,expenseNoAry);
        new CreateCsv4Style1Dao().insert2Insurance(summaryRowSet, careofficeMap, parameter.getCommonInfo() );
      }

      
      List<List<Object>> dataList = new ArrayList<List<Object>>();
      
      for (BillParameters param : params) {
        dataList.addAll(getData(param));
      }
      piece.setData(dataList);
      
    } catch (DBException e) {
      // DBException passes through unchanged, while any other exception, including one from the
      // summary insert, is wrapped in Style4Exception.
      throw e;
    } catch (Exception e) {
      throw new Style4Exception(e);
    }finally{
      // This runs on every path; when expenseNoAry was empty, summaryRowSet is still null and
      // closeResultSet returns at once.
      closeResultSet(summaryRowSet);
    }

    return piece;
  }

  @Override
  public boolean isTargetService(String kbn) {
    // Only the codes "22" and "25" qualify, and calling equals on the literal makes a null kbn
    // return false instead of throwing.
    return ("22".equals(kbn) || "25".equals(kbn));
  }

  /**
   * The order of the addAll calls fixes the order of record groups for one user, and users follow
   * the order of the parameter list.
   */
  private List<List<Object>> getData(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    dataList.addAll(getBase(param));

    dataList.addAll(getDetail(param));

    dataList.addAll(getEmergency(param));

    dataList.addAll(getMedical(param));

    dataList.addAll(getTotal(param));

    dataList.addAll(getStay(param));
    
    return dataList;
  }

  private List<List<Object>> getBase(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    RowSet rw = null;

    try {

      rw = dao.getBase(param);

      while (rw.next()) {
        // Each base row becomes 56 values, COL_001 through COL_056.
        dataList.add(getRowData(rw,1,56));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    return dataList;
  }

  private List<List<Object>> getDetail(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    RowSet rw = null;

    try {

      rw = dao.getDetail(param);

      while (rw.next()) {
        dataList.add(getRowData(rw,1,18));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    return dataList;
  }

  private List<List<Object>> getStay(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    RowSet rw = null;

    try {

      rw = dao.getStay(param);

      while (rw.next()) {
        dataList.add(getRowData(rw,1,33));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    return dataList;
  }

  private List<List<Object>> getTotal(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    RowSet rw = null;

    try {

      rw = dao.getTotal(param);

      while (rw.next()) {
        dataList.add(getRowData(rw,1,38));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    return dataList;
  }

  private List<List<Object>> getEmergency(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    // This is set once any row qualifies; if none does, every row collected for this group is
    // dropped after the loop.
    boolean hasPayedPeriod = false;
    
    RowSet rw = null;

    try {

      rw = dao.getEmergency(param);

      // For example, two ordinary rows plus a REC_NO 99 row whose COL_046 is null end as an empty
      // list, but any COL_046 value on that row keeps all three. EmerDao.injectValuesToQuery marks
      // its last row as REC_NO 99 and clears COL_046 on the others.
      while (rw.next()) {
        String type = rw.getString("REC_NO");
        if(type != null && type.equals("99")){
          if(rw.getString("COL_046") != null){
            hasPayedPeriod = true;
          }
        }
        dataList.add(getRowData(rw,1,46));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    if(!hasPayedPeriod){
      dataList.clear();
    }
    
    return dataList;
  }

  private List<List<Object>> getMedical(BillParameters param) throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();

    RowSet rw = null;

    try {

      rw = dao.getMedical(param);

      while (rw.next()) {
        dataList.add(getRowData(rw,1,23));
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      closeResultSet(rw);
    }
    
    return dataList;
  }

  /**
   * Columns are read by name, and the format pads i to three digits, so 7 gives COL_007. Both
   * bounds are inclusive, so 1 to 18 yields 18 strings, and any of them may be null.
   */
  private List<Object> getRowData(RowSet rw,int startCol,int endCol) throws SQLException {

    List<Object> rowData = new ArrayList<Object>();
    
    for(int i = startCol; i <= endCol; i++){
      rowData.add(rw.getString(String.format("COL_%1$03d",i)));
    }
    
    return rowData;
  }

  /**
   * Close failures are swallowed so they cannot replace a result or an exception already on its
   * way out.
   */
  private void closeResultSet(ResultSet rw) {
    if (rw == null) return;

    try {
      rw.close();
    } catch (SQLException e) {
      // 何もしない
    }
  }
}
