/*
 * Builds the CSV data for the per-insurance summary. createData asks the DAO for the aggregated
 * rows that match the given billing headers, turns each row into a list of eighteen string values,
 * and wraps the list of rows in a CsvDataPiece. The RowSet from the DAO is read once from start to
 * end and closed here on every path.
 */
package net.welrorix.apps.bill.care.insurance.style1;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.bill.BillInfoCareoffice;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.apps.bill.care.insurance.csv.AbstractCreateCsv;
import net.welrorix.apps.bill.care.insurance.csv.CsvDataPiece;
import net.welrorix.apps.bill.care.insurance.csv.Parameter4CreateCsv;
import net.welrorix.framework.exception.db.DBException;

public class CreateCsv4Style1 extends AbstractCreateCsv {

  private CreateCsv4Style1Dao dao = new CreateCsv4Style1Dao();

  public CreateCsv4Style1(Parameter4CreateCsv parameter) {

    super(parameter);
  }

  @Override
  public CsvDataPiece createData(Map<String, BillInfoCareoffice> billInfo) throws UnitException,
      DBException {

    List<List<Object>> summaryList = new ArrayList<List<Object>>();
    // Rows keep the order in which the query returns them, and an empty result gives an empty data
    // list rather than null.
    List<List<Object>> insuranceList = getSummary4Insurance(billInfo);
    summaryList.addAll(insuranceList);
    CsvDataPiece piece = new CsvDataPiece();

    piece.setData(summaryList);
    return piece;
  }

  private List<List<Object>> getSummary4Insurance(Map<String, BillInfoCareoffice> billInfo)
      throws DBException {

    List<List<Object>> dataList = new ArrayList<List<Object>>();
    RowSet rs = null;
    try {
      rs = dao.getSummary(billInfo);
      while (rs.next()) {
        List<Object> rowData = new ArrayList<Object>();
        // Columns are read by alias in the fixed order COL_001 to COL_018, which sets the CSV
        // column order. The summed columns 7 to 18 are read with getString as well, so the driver
        // turns the numeric sums into text.
        rowData.add(rs.getString("COL_001"));
        rowData.add(rs.getString("COL_002"));
        rowData.add(rs.getString("COL_003"));
        rowData.add(rs.getString("COL_004"));
        rowData.add(rs.getString("COL_005"));
        rowData.add(rs.getString("COL_006"));
        rowData.add(rs.getString("COL_007"));
        rowData.add(rs.getString("COL_008"));
        rowData.add(rs.getString("COL_009"));
        rowData.add(rs.getString("COL_010"));
        rowData.add(rs.getString("COL_011"));
        rowData.add(rs.getString("COL_012"));
        rowData.add(rs.getString("COL_013"));
        rowData.add(rs.getString("COL_014"));
        rowData.add(rs.getString("COL_015"));
        rowData.add(rs.getString("COL_016"));
        rowData.add(rs.getString("COL_017"));
        rowData.add(rs.getString("COL_018"));
        dataList.add(rowData);
      }

    } catch (SQLException e) {
      throw new DBException(e);
    } finally {
      // This runs after success and after failure alike. closeResultSet ignores errors from close,
      // so a close failure cannot replace a DBException thrown from the loop.
      closeResultSet(rs);
    }

    return dataList;
  }

  private void closeResultSet(ResultSet rs) {

    if (rs == null) {
      return;
    }
    try {
      rs.close();
    } catch (SQLException e) {
      // 処理無し
    }
  }

}
