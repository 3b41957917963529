/*
 * Builds the CSV data piece for this style. If the superclass reports target expense numbers, it
 * first runs a summary query and passes the rows to the style-1 DAO's insert. Then, for each
 * BillParameters in turn, it reads six sections through CreateCsv4Style9Dao and turns every row
 * into a list of column strings. Each section reader opens a row set, copies a fixed COL_ range
 * from each row, and closes the row set in finally. The dao field is created with the instance,
 * and all readers share it.
 */
package net.welrorix.apps.bill.care.insurance.style9;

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

public class CreateCsv4Style9 extends AbstractCreateCsv {

	private CreateCsv4Style9Dao dao = new CreateCsv4Style9Dao();

	public CreateCsv4Style9(Parameter4CreateCsv parameter) {
		super(parameter);
	}

	@Override
	public CsvDataPiece createData(Map<String, BillInfoCareoffice> billCareofficeMap) throws Style9Exception, DBException {
		RowSet summaryList = null;
		CsvDataPiece dataPiece = new CsvDataPiece();

		// The same list drives both the summary query and the per-parameter loop below, so both
		// steps cover the same set of bills.
		ArrayList<BillParameters> parameters = parameter.getParameter();
		try {

			// An empty array skips both the summary query and the insert; the CSV rows below are
			// still read either way.
			String[] TargetExpenseNo = getTargetExpenseNo();
			//	今回対象となる"COL_002"をここで取得
			if(TargetExpenseNo.length > 0){
				//データがないと空データINSERTとなるため、対象となる"COL_002"があるかないか
				summaryList = dao.getSummary4Style1(parameters,TargetExpenseNo);

				//2行目以降の画面未対応項目は画面対象項目の集計結果を利用するためINSERTメソッドをCreateCsv4Style1Daoから拝借します
				CreateCsv4Style1Dao CreateCsv4Style1Dao = new CreateCsv4Style1Dao();
				// The summary row set is only read by this insert, but it stays open until the
				// finally block, after all CSV rows have been collected.
				CreateCsv4Style1Dao.insert2Insurance(summaryList,billCareofficeMap,parameter.getCommonInfo());
			}

			List<List<Object>> data = new ArrayList<List<Object>>();
			// Rows are grouped by parameter first and by section second, so all lines of one bill
			// stay together in the output.
			for (BillParameters parameter : parameters) {
				data.addAll(getData(parameter));
			}
			dataPiece.setData(data);

		} catch (DBException e) {
			// DBException is rethrown as is, so callers can still tell database failures apart.
			throw e;
		} catch (Exception e) {
			// Every other exception, runtime ones included, is wrapped in Style9Exception.
			throw new Style9Exception(e);
		} finally {
			closeResultSet(summaryList);
		}
		return dataPiece;
	}

	@Override
	public boolean isTargetService(String careServiceKbn) {
		// Only the codes "52" and "25" match; because equals is called on the literal, a null code
		// returns false instead of throwing.
		return "52".equals(careServiceKbn)
				|| "25".equals(careServiceKbn);
	}

	/**
	 * サービス明細毎にデータを生成する
	 */
	private List<List<Object>> getData(BillParameters parameter) throws DBException {
		// The sections are appended in a fixed order: base, detail, emergency, medical, total,
		// stay; the CSV row order follows this sequence.
		List<List<Object>> ret = new ArrayList<List<Object>>();

		ret.addAll(getBase(parameter)); //基本データ
		ret.addAll(getDetail(parameter));	//サービス別情報
		ret.addAll(getEmergency(parameter));	//緊急連絡先
		ret.addAll(getMedical(parameter));	//医療情報
		ret.addAll(getTotal(parameter));	//実績記録票合計
		ret.addAll(getStay(parameter));	//宿泊日明細
		return ret;
	}

	/**
	 * 基本データを取得する
	 *
	 * @param parameter
	 * @return
	 * @throws DBException
	 */
	private List<List<Object>> getBase(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		RowSet list = null;
		try {
			list = dao.getBase(parameter);
			while (list.next()) {
				// Copies COL_001 through COL_056, so each base row holds 56 values.
				ret.add(getRowData(list, 1, 56));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}
		return ret;
	}

	/**
	 * サービス別情報を取得する
	 *
	 * @param parameter
	 * @return
	 * @throws DBException
	 */
	private List<List<Object>> getDetail(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		RowSet list = null;
		try {
			list = dao.getDetail(parameter);
			while (list.next()) {
				// Copies COL_001 through COL_018, so each detail row holds 18 values.
				ret.add(getRowData(list, 1, 18));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}
		return ret;
	}

	private List<List<Object>> getStay(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		RowSet list = null;
		try {
			list = dao.getStay(parameter);
			while (list.next()) {
				// Copies COL_001 through COL_033 for each stay row.
				ret.add(getRowData(list, 1, 33));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}
		return ret;
	}

	private List<List<Object>> getTotal(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		RowSet list = null;
		try {
			list = dao.getTotal(parameter);
			while (list.next()) {
				// Copies COL_001 through COL_038 for each total row.
				ret.add(getRowData(list, 1, 38));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}
		return ret;
	}

	/**
	 * 緊急連絡先データ取得
	 * 緊急連絡先データが存在しない場合は空データを返却する
	 *
	 * @param parameter
	 * @return
	 * @throws DBException
	 */
	private List<List<Object>> getEmergency(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		// Set to true once any row has REC_NO "99" and a non-null COL_046; it stays false when the
		// row set is empty.
		boolean isEmerRow = false;
		RowSet list = null;

		try {
			list = dao.getEmergency(parameter);
			while (list.next()) {

				if (list.getString("REC_NO") != null && list.getString("REC_NO").equals("99")
						&& list.getString("COL_046" ) != null){
					isEmerRow = true;
				}

				// Every row is collected first, as COL_001 through COL_046, and the whole list is
				// dropped afterward if no qualifying row was seen.
				ret.add(getRowData(list, 1, 46));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}

		if(!isEmerRow){
			// Without a qualifying row, the section returns an empty list, so no emergency lines
			// appear for this bill even if other rows existed.
			ret.clear();
		}
		return ret;
	}

	/**
	 * 医療データを取得する
	 *
	 * @param parameter
	 * @return
	 * @throws DBException
	 */
	private List<List<Object>> getMedical(BillParameters parameter) throws DBException {

		List<List<Object>> ret = new ArrayList<List<Object>>();
		RowSet list = null;
		try {
			list = dao.getMedical(parameter);
			while (list.next()) {
				// Copies COL_001 through COL_023 for each medical row.
				ret.add(getRowData(list, 1, 23));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(list);
		}
		return ret;
	}

	/**
	 * Reads columns from through to, inclusive, as strings, naming each one by its zero-padded
	 * number: i = 7 gives "COL_007", so (1, 23) returns 23 values in column order.
	 */
	private List<Object> getRowData(RowSet rs, int from, int to) throws SQLException {
		List<Object> ret = new ArrayList<Object>();
		for (int i = from; i <= to; i++) {
			ret.add(rs.getString(String.format("COL_%1$03d", i)));
		}
		return ret;
	}

	private void closeResultSet(ResultSet resultSet) {

		if (resultSet == null)
			return;

		try {
			// Close failures are swallowed, so cleanup in finally never replaces the result or an
			// exception already being thrown.
			resultSet.close();
		} catch (SQLException e) {
			; // 握りつぶす
		}
	}
}
