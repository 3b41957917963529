/*
 * Builds the style-8 CSV content. For each user in the request it reads five groups of rows (base,
 * detail, total, stay and reduction) through CreateCsv4Style8Dao and turns each database row into
 * a list of string cells. Before that per-user pass, createData may fetch a combined summary for
 * all users and hand it to CreateCsv4Style1Dao, which writes it into the style-1 summary table.
 * Every RowSet is closed in a finally block through closeResultSet, and each SQLException becomes
 * a DBException. Rows from different groups have different widths and go into one list without
 * padding.
 */
package net.welrorix.apps.bill.care.insurance.style8;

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

/**
 * スタイル８用にcsvファイルを作成するクラス。
 * スタイル８用にDaoからデータを受け取り、Csvに出力可能の形にデータを加工する。
 *
 */
public class CreateCsv4Style8 extends AbstractCreateCsv{

	/** スタイル８用のdao */
	private CreateCsv4Style8Dao dao;

	/**
	 * コンストラクタ　
	 *
	 * @param parameter パラメータ
	 */
	public CreateCsv4Style8 (Parameter4CreateCsv parameter) {
		super(parameter);
		// One DAO instance is created per generator and reused for every query of every user in
		// createData.
		this.dao = new CreateCsv4Style8Dao();
	}

	/**
	 * 全ユーザー分のcsvデータを作成する。
	 */
	@Override
	public CsvDataPiece createData(Map<String, BillInfoCareoffice> billCareoffices)
			throws Style8Exception, DBException {
		// Holds only the cross-user summary RowSet. It stays null when no expense numbers apply,
		// and closeResultSet then does nothing.
		RowSet resource = null;
		CsvDataPiece piece = new CsvDataPiece();
		// The same user list drives both the summary query and the per-user loop. An empty list
		// still yields a piece, with an empty data list, though the summary step may still run.
		ArrayList<BillParameters> userParameters = this.parameter.getParameter();

		try {
			// Comes from the superclass; only a non-empty result triggers the summary fetch and
			// the style-1 insert.
			String[] targetExpenseNo = getTargetExpenseNo();
			// スタイル１の合算関係の球を求める。
			if (targetExpenseNo.length > 0) {
				// The summary covers all users in one query and is written before any per-user
				// rows are read. If this step fails, the whole CSV is aborted and nothing is set
				// on the piece.
				resource = this.dao.getSummary4Style1(userParameters, targetExpenseNo);
				// スタイル１のサマリテーブルに締日情報を保存。
				new CreateCsv4Style1Dao().insert2Insurance(resource, billCareoffices, this.parameter.getCommonInfo());
			}

            // Rows of all users are concatenated in user-list order; within one user, getData
            // fixes the order of the groups.
            List<List<Object>> datas = new ArrayList<List<Object>>();

			// パラメータのユーザ数分、繰り返す。
			for(BillParameters userParameter : userParameters) {

				// １ユーザのデータを取得する
				List<List<Object>> userData= getData(userParameter);

				datas.addAll(userData);
			}

			// Data is set only after every user has been read. On any exception the method throws,
			// so a partly filled list is never handed out.
			piece.setData(datas);
		} catch (DBException e) {
			// DBException is rethrown unchanged so that the broader handler below does not wrap
			// it. Every other exception is converted into Style8Exception, runtime ones such as
			// NullPointerException included.
			throw e;
		} catch (Exception e) {
			// 例外を変換して上位に渡す。
			throw new Style8Exception(e);
		} finally {
			// Closes the summary RowSet on every path; the per-user RowSets are closed inside
			// their own getter methods.
			closeResultSet(resource);
		}

		return piece;
	}


	/* (非 Javadoc)
	 * @see net.welrorix.apps.bill.care.insurance.csv.AbstractCreateCsv#isTargetService(java.lang.String)
	 */
	@Override
	public boolean isTargetService(String serviceType) {
		// Only the exact strings "51" and "54" match. Because equals is called on the literal,
		// null returns false instead of throwing, as do codes with padding or any other value.
		if("51".equals(serviceType) || "54".equals(serviceType)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * スタイル８用のcsvデータを作成する。
	 *
	 * @param parameter １ユーザー
	 * @return csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getData(BillParameters parameter)
		throws DBException{

		// Output group order is base, detail, total, stay, reduction, which differs from the order
		// the methods are declared. Each call runs its own query and closes its RowSet before the
		// next one starts.
		List<List<Object>> returnData = new ArrayList<List<Object>>();
		returnData.addAll(getBase(parameter));
		returnData.addAll(getDetail(parameter));
		returnData.addAll(getTotal(parameter));
		returnData.addAll(getStay(parameter));
		returnData.addAll(getReduction(parameter));

		return returnData;
	}

	/**
	 * １ユーザー分のcsvベースデータを取得する。
	 *
	 * @param parameter ユーザー
	 * @return List csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getBase(BillParameters parameter) throws DBException {
		// Each row of the base query becomes one list of 56 cells, read by the column labels
		// COL_001 to COL_056. A label the query does not return makes getString throw
		// SQLException, which surfaces as DBException.
		List<List<Object>> returnData = new ArrayList<List<Object>>();

		RowSet resource = null;
		try {
			resource = this.dao.getBase(parameter);

			// getString yields null for SQL NULL, and the null is added in place so that every
			// cell keeps its column position.
			while (resource.next()){
				List<Object> dataCell = new ArrayList<Object>();
				dataCell.add(resource.getString("COL_001"));
				dataCell.add(resource.getString("COL_002"));
				dataCell.add(resource.getString("COL_003"));
				dataCell.add(resource.getString("COL_004"));
				dataCell.add(resource.getString("COL_005"));
				dataCell.add(resource.getString("COL_006"));
				dataCell.add(resource.getString("COL_007"));
				dataCell.add(resource.getString("COL_008"));
				dataCell.add(resource.getString("COL_009"));
				dataCell.add(resource.getString("COL_010"));
				dataCell.add(resource.getString("COL_011"));
				dataCell.add(resource.getString("COL_012"));
				dataCell.add(resource.getString("COL_013"));
				dataCell.add(resource.getString("COL_014"));
				dataCell.add(resource.getString("COL_015"));
				dataCell.add(resource.getString("COL_016"));
				dataCell.add(resource.getString("COL_017"));
				dataCell.add(resource.getString("COL_018"));
				dataCell.add(resource.getString("COL_019"));
				dataCell.add(resource.getString("COL_020"));
				dataCell.add(resource.getString("COL_021"));
				dataCell.add(resource.getString("COL_022"));
				dataCell.add(resource.getString("COL_023"));
				dataCell.add(resource.getString("COL_024"));
				dataCell.add(resource.getString("COL_025"));
				dataCell.add(resource.getString("COL_026"));
				dataCell.add(resource.getString("COL_027"));
				dataCell.add(resource.getString("COL_028"));
				dataCell.add(resource.getString("COL_029"));
				dataCell.add(resource.getString("COL_030"));
				dataCell.add(resource.getString("COL_031"));
				dataCell.add(resource.getString("COL_032"));
				dataCell.add(resource.getString("COL_033"));
				dataCell.add(resource.getString("COL_034"));
				dataCell.add(resource.getString("COL_035"));
				dataCell.add(resource.getString("COL_036"));
				dataCell.add(resource.getString("COL_037"));
				dataCell.add(resource.getString("COL_038"));
				dataCell.add(resource.getString("COL_039"));
				dataCell.add(resource.getString("COL_040"));
				dataCell.add(resource.getString("COL_041"));
				dataCell.add(resource.getString("COL_042"));
				dataCell.add(resource.getString("COL_043"));
				dataCell.add(resource.getString("COL_044"));
				dataCell.add(resource.getString("COL_045"));
				dataCell.add(resource.getString("COL_046"));
				dataCell.add(resource.getString("COL_047"));
				dataCell.add(resource.getString("COL_048"));
				dataCell.add(resource.getString("COL_049"));
				dataCell.add(resource.getString("COL_050"));
				dataCell.add(resource.getString("COL_051"));
				dataCell.add(resource.getString("COL_052"));
				dataCell.add(resource.getString("COL_053"));
				dataCell.add(resource.getString("COL_054"));
				dataCell.add(resource.getString("COL_055"));
				dataCell.add(resource.getString("COL_056"));

				returnData.add(dataCell);
			}

		} catch (SQLException e) {
			// SQLException from next or getString is wrapped here, and the finally block still
			// closes the RowSet. A DBException from the DAO call itself passes through with
			// resource still null.
			throw new DBException(e);
		} finally {
			closeResultSet(resource);
		}

		return returnData;
	}


	/**
	 * １ユーザー分のcsvディテールデータを取得する。
	 *
	 * @param parameter ユーザー
	 * @return List csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getDetail(BillParameters parameter) throws DBException {
		// Detail rows carry 18 cells, COL_001 to COL_018, added in label order.
		List<List<Object>> returnData = new ArrayList<List<Object>>();

		RowSet resource = null;
		try {
			resource = this.dao.getDetail(parameter);

			while (resource.next()){
				List<Object> dataCell = new ArrayList<Object>();
				dataCell.add(resource.getString("COL_001"));
				dataCell.add(resource.getString("COL_002"));
				dataCell.add(resource.getString("COL_003"));
				dataCell.add(resource.getString("COL_004"));
				dataCell.add(resource.getString("COL_005"));
				dataCell.add(resource.getString("COL_006"));
				dataCell.add(resource.getString("COL_007"));
				dataCell.add(resource.getString("COL_008"));
				dataCell.add(resource.getString("COL_009"));
				dataCell.add(resource.getString("COL_010"));
				dataCell.add(resource.getString("COL_011"));
				dataCell.add(resource.getString("COL_012"));
				dataCell.add(resource.getString("COL_013"));
				dataCell.add(resource.getString("COL_014"));
				dataCell.add(resource.getString("COL_015"));
				dataCell.add(resource.getString("COL_016"));
				dataCell.add(resource.getString("COL_017"));
				dataCell.add(resource.getString("COL_018"));
				returnData.add(dataCell);
			}

		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(resource);
		}

		return returnData;
	}


	/**
	 * １ユーザー分のcsvstayデータを取得する。
	 *
	 * @param parameter ユーザー
	 * @return List csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getStay(BillParameters parameter) throws DBException {
		// Stay rows carry 33 cells, COL_001 to COL_033, added in label order.
		List<List<Object>> returnData = new ArrayList<List<Object>>();

		RowSet resource = null;
		try {
			resource = this.dao.getStay(parameter);

			while (resource.next()){
				List<Object> dataCell = new ArrayList<Object>();
				dataCell.add(resource.getString("COL_001"));
				dataCell.add(resource.getString("COL_002"));
				dataCell.add(resource.getString("COL_003"));
				dataCell.add(resource.getString("COL_004"));
				dataCell.add(resource.getString("COL_005"));
				dataCell.add(resource.getString("COL_006"));
				dataCell.add(resource.getString("COL_007"));
				dataCell.add(resource.getString("COL_008"));
				dataCell.add(resource.getString("COL_009"));
				dataCell.add(resource.getString("COL_010"));
				dataCell.add(resource.getString("COL_011"));
				dataCell.add(resource.getString("COL_012"));
				dataCell.add(resource.getString("COL_013"));
				dataCell.add(resource.getString("COL_014"));
				dataCell.add(resource.getString("COL_015"));
				dataCell.add(resource.getString("COL_016"));
				dataCell.add(resource.getString("COL_017"));
				dataCell.add(resource.getString("COL_018"));
				dataCell.add(resource.getString("COL_019"));
				dataCell.add(resource.getString("COL_020"));
				dataCell.add(resource.getString("COL_021"));
				dataCell.add(resource.getString("COL_022"));
				dataCell.add(resource.getString("COL_023"));
				dataCell.add(resource.getString("COL_024"));
				dataCell.add(resource.getString("COL_025"));
				dataCell.add(resource.getString("COL_026"));
				dataCell.add(resource.getString("COL_027"));
				dataCell.add(resource.getString("COL_028"));
				dataCell.add(resource.getString("COL_029"));
				dataCell.add(resource.getString("COL_030"));
				dataCell.add(resource.getString("COL_031"));
				dataCell.add(resource.getString("COL_032"));
				dataCell.add(resource.getString("COL_033"));
				
				returnData.add(dataCell);
			}

		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(resource);
		}

		return returnData;
	}

	/**
	 * １ユーザー分のcsv合計データを取得する。
	 *
	 * @param parameter ユーザー
	 * @return List csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getTotal(BillParameters parameter) throws DBException {
		// Total rows carry 38 cells, COL_001 to COL_038, added in label order.
		List<List<Object>> returnData = new ArrayList<List<Object>>();

		RowSet resource = null;
		try {
			resource = this.dao.getTotal(parameter);

			while (resource.next()){
				List<Object> dataCell = new ArrayList<Object>();
				dataCell.add(resource.getString("COL_001"));
				dataCell.add(resource.getString("COL_002"));
				dataCell.add(resource.getString("COL_003"));
				dataCell.add(resource.getString("COL_004"));
				dataCell.add(resource.getString("COL_005"));
				dataCell.add(resource.getString("COL_006"));
				dataCell.add(resource.getString("COL_007"));
				dataCell.add(resource.getString("COL_008"));
				dataCell.add(resource.getString("COL_009"));
				dataCell.add(resource.getString("COL_010"));
				dataCell.add(resource.getString("COL_011"));
				dataCell.add(resource.getString("COL_012"));
				dataCell.add(resource.getString("COL_013"));
				dataCell.add(resource.getString("COL_014"));
				dataCell.add(resource.getString("COL_015"));
				dataCell.add(resource.getString("COL_016"));
				dataCell.add(resource.getString("COL_017"));
				dataCell.add(resource.getString("COL_018"));
				dataCell.add(resource.getString("COL_019"));
				dataCell.add(resource.getString("COL_020"));
				dataCell.add(resource.getString("COL_021"));
				dataCell.add(resource.getString("COL_022"));
				dataCell.add(resource.getString("COL_023"));
				dataCell.add(resource.getString("COL_024"));
				dataCell.add(resource.getString("COL_025"));
				dataCell.add(resource.getString("COL_026"));
				dataCell.add(resource.getString("COL_027"));
				dataCell.add(resource.getString("COL_028"));
				dataCell.add(resource.getString("COL_029"));
				dataCell.add(resource.getString("COL_030"));
				dataCell.add(resource.getString("COL_031"));
				dataCell.add(resource.getString("COL_032"));
				dataCell.add(resource.getString("COL_033"));
				dataCell.add(resource.getString("COL_034"));
				dataCell.add(resource.getString("COL_035"));
				dataCell.add(resource.getString("COL_036"));
				dataCell.add(resource.getString("COL_037"));
				dataCell.add(resource.getString("COL_038"));
				
				returnData.add(dataCell);
			}

		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(resource);
		}

		return returnData;
	}

	/**
	 * １ユーザー分のcsv減免データを取得する。
	 *
	 * @param parameter ユーザー
	 * @return List csv用の２次元List
	 * @throws DBException DB上のエラー
	 */
	private List<List<Object>> getReduction(BillParameters parameter) throws DBException {
		// Reduction rows carry 12 cells, COL_001 to COL_012, added in label order.
		List<List<Object>> returnData = new ArrayList<List<Object>>();

		RowSet resource = null;
		try {
			resource = this.dao.getReduction(parameter);

			while (resource.next()){
				List<Object> dataCell = new ArrayList<Object>();
				dataCell.add(resource.getString("COL_001"));
				dataCell.add(resource.getString("COL_002"));
				dataCell.add(resource.getString("COL_003"));
				dataCell.add(resource.getString("COL_004"));
				dataCell.add(resource.getString("COL_005"));
				dataCell.add(resource.getString("COL_006"));
				dataCell.add(resource.getString("COL_007"));
				dataCell.add(resource.getString("COL_008"));
				dataCell.add(resource.getString("COL_009"));
				dataCell.add(resource.getString("COL_010"));
				dataCell.add(resource.getString("COL_011"));
				dataCell.add(resource.getString("COL_012"));
				
				returnData.add(dataCell);
			}

		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(resource);
		}

		return returnData;
	}

	/**
	 * 渡されたResultSetを閉じる。
	 * ResultSetがnullの場合、何もしない。
	 *
	 * @param resource
	 */
	private void closeResultSet(ResultSet resource) {
		// A null RowSet is expected here, because each finally block can run before the DAO call
		// has assigned one.
		if (resource == null) return;

		// A failing close is ignored so that it cannot replace an exception already thrown in the
		// caller's try block or throw away a result already built.
		try {
			resource.close();
		} catch (SQLException e) {
			// 無視
		}
	}


}
