/*
 * Builds the style-3 CSV content for a billing run and, before that, writes summary amounts into
 * the insurance cost map. createData first runs a summary query over all BillParameters for the
 * target expense numbers and hands the rows to the style-1 DAO's insert2Insurance. It then walks
 * each BillParameters and, through getData, appends the rows of five section queries in a fixed
 * order. Every query goes through the shared CreateCsv4Style3Dao field, and each RowSet is closed
 * in the method that opened it. Only service type codes "21" and "24" count as targets in
 * isTargetService.
 */
package net.welrorix.apps.bill.care.insurance.style3;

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
 * Function: CSVファイル出力を行う。
 */
public class CreateCsv4Style3 extends AbstractCreateCsv {

    /**
     * Created with the builder and reused for the summary query and for every per-parameter
     * section query issued below.
     */
    private CreateCsv4Style3Dao dao = new CreateCsv4Style3Dao();

    /**
     * createData later reads the inherited parameter field for the billing parameter list and for
     * the common info passed to the insurance insert.
     */
    public CreateCsv4Style3(Parameter4CreateCsv parameter) {
        super(parameter);
    }

    /**
     * Returns one CsvDataPiece holding the records of every BillParameters, and writes the
     * insurance summary into costMap as a side effect. The summary step runs first, and only when
     * getTargetExpenseNo returns at least one number; with an empty array no summary query is made
     * and costMap is left untouched here. A DBException from any step propagates unchanged, while
     * any other exception, checked or runtime, is wrapped.
     */
    @Override
    public CsvDataPiece createData(Map<String, BillInfoCareoffice> costMap)
            throws Style3Exception, DBException {
        CsvDataPiece csvDataPiece = new CsvDataPiece();
        // The same list drives both the summary query and the record loop, so an empty list gives
        // empty CSV data but still reaches the summary query when expense numbers exist.
        ArrayList<BillParameters> parameters = parameter.getParameter();
        // Declared outside the try so the finally block can close it; it stays null when the
        // summary step is skipped, and closeResultSet treats null as nothing to close.
        RowSet rs = null;
        try {
            //***** 集計データ取得 *****//
            String[] expense = getTargetExpenseNo();
            // 保険請求の金額を取得する。
            if(expense.length > 0){
                // The summary query takes the whole parameter list and the expense numbers at
                // once, and its RowSet is then read by CreateCsv4Style1Dao.insert2Insurance
                // together with the common info, so the shape of this result is shared with that
                // style-1 method.
                rs = dao.getSummary4Style1(parameters, expense);
                // 保険情報に登録する。
                new CreateCsv4Style1Dao().insert2Insurance(rs, costMap, parameter
                        .getCommonInfo());
            }
            // Records from all parameters accumulate here in list order; each inner list is one
            // CSV record whose length depends on its section (56, 18, 38, 33 or 12 values).
            List<List<Object>> data = new ArrayList<List<Object>>();
            
            // CSVにするデータを作成する
            for (BillParameters insurance : parameters) {
                // For two parameters A and B the result is all sections of A followed by all
                // sections of B; a parameter whose queries find no rows adds nothing.
                data.addAll(getData(insurance));
            }
            csvDataPiece.setData(data);
        } catch (DBException e) {
            // This catch must stay before the generic one, otherwise a DBException would be
            // wrapped like any other exception instead of keeping its own type.
            throw e;
        } catch (Exception e) {
            // Any other failure, including a runtime exception from insert2Insurance, reaches the
            // caller as a new Style3Exception built from it.
            throw new Style3Exception(e);
        } finally {
            // Closes only the summary RowSet; the RowSets opened by the section readers are closed
            // inside those methods, whether they return or throw.
            closeResultSet(rs);
        }
        return csvDataPiece;
    }

    /**
     * 
     * @see net.welrorix.apps.bill.care.insurance.csv.AbstractCreateCsv#isTargetService(java.lang.String)
     */
    @Override
    public boolean isTargetService(String serviceTypeCode) {
        // True only for the exact strings "21" and "24"; calling equals on the literals means a
        // null code simply yields false, and any other value, such as "21" with spaces, is not a
        // target.
        if("21".equals(serviceTypeCode) ||
                "24".equals(serviceTypeCode)){
            return true;
        }
        return false;
    }

    /**
     * 
     * CSV用のデータを作成する。<br/>
     * <br/>
     * 
     * @param insurance
     * @return 　CSVデータ
     * @throws DBException
     */
    private List<List<Object>> getData(BillParameters insurance) throws DBException {
        // Concatenates the five sections of one parameter in the fixed order base, detail, total,
        // stay, reduction, which is the record order in the CSV. For example, one base row, three
        // detail rows, one total row and no stay or reduction rows give five records: the base,
        // then the three details, then the total. Each section runs its own query, so a
        // DBException from a later section discards the rows already gathered.
        List<List<Object>> dates = new ArrayList<List<Object>>();
        dates.addAll(this.getBase(insurance));//基本情報
        dates.addAll(this.getDetail(insurance));//明細情報
        dates.addAll(this.getTotal(insurance));//状況分析情報
        dates.addAll(this.getStay(insurance));//宿泊情報
        dates.addAll(this.getReduction(insurance));//減算情報
        return dates;

    }
    
    /**
     * 
     * 基本情報(T_CARE_INSU_BILL_03_BASE)の情報を取得し、CSVのデータを作成する<br/>
     * 
     * @param insurance
     * @return 　基本情報
     * @throws DBException
     */
    private List<List<Object>> getBase(BillParameters insurance) throws DBException {

        // Reads every base row returned for this parameter and copies COL_001 to COL_056 as
        // strings, so each record has exactly 56 values; getString returns null for SQL NULL, so
        // nulls reach the CSV data unchanged.
        List<List<Object>> dates = new ArrayList<List<Object>>();
        
        RowSet rs = null;
        try {
            // 取得
            rs = dao.getBase(insurance);
            
            // A query with no rows leaves the list empty rather than failing.
            while (rs.next()) {
                List<Object> data = new ArrayList<Object>();
                // データ作成
                data.add(rs.getString("COL_001"));
                data.add(rs.getString("COL_002"));
                data.add(rs.getString("COL_003"));
                data.add(rs.getString("COL_004"));
                data.add(rs.getString("COL_005"));
                data.add(rs.getString("COL_006"));
                data.add(rs.getString("COL_007"));
                data.add(rs.getString("COL_008"));
                data.add(rs.getString("COL_009"));
                data.add(rs.getString("COL_010"));
                data.add(rs.getString("COL_011"));
                data.add(rs.getString("COL_012"));
                data.add(rs.getString("COL_013"));
                data.add(rs.getString("COL_014"));
                data.add(rs.getString("COL_015"));
                data.add(rs.getString("COL_016"));
                data.add(rs.getString("COL_017"));
                data.add(rs.getString("COL_018"));
                data.add(rs.getString("COL_019"));
                data.add(rs.getString("COL_020"));
                data.add(rs.getString("COL_021"));
                data.add(rs.getString("COL_022"));
                data.add(rs.getString("COL_023"));
                data.add(rs.getString("COL_024"));
                data.add(rs.getString("COL_025"));
                data.add(rs.getString("COL_026"));
                data.add(rs.getString("COL_027"));
                data.add(rs.getString("COL_028"));
                data.add(rs.getString("COL_029"));
                data.add(rs.getString("COL_030"));
                data.add(rs.getString("COL_031"));
                data.add(rs.getString("COL_032"));
                data.add(rs.getString("COL_033"));
                data.add(rs.getString("COL_034"));
                data.add(rs.getString("COL_035"));
                data.add(rs.getString("COL_036"));
                data.add(rs.getString("COL_037"));
                data.add(rs.getString("COL_038"));
                data.add(rs.getString("COL_039"));
                data.add(rs.getString("COL_040"));
                data.add(rs.getString("COL_041"));
                data.add(rs.getString("COL_042"));
                data.add(rs.getString("COL_043"));
                data.add(rs.getString("COL_044"));
                data.add(rs.getString("COL_045"));
                data.add(rs.getString("COL_046"));
                data.add(rs.getString("COL_047"));
                data.add(rs.getString("COL_048"));
                data.add(rs.getString("COL_049"));
                data.add(rs.getString("COL_050"));
                data.add(rs.getString("COL_051"));
                data.add(rs.getString("COL_052"));
                data.add(rs.getString("COL_053"));
                data.add(rs.getString("COL_054"));
                data.add(rs.getString("COL_055"));
                // The order of these lines is the field order of the record; adding, removing or
                // reordering one shifts every later field.
                data.add(rs.getString("COL_056"));
                // 一行の設定
                dates.add(data);
            }
        } catch (SQLException e) {
            // Errors while reading the RowSet become DBException, which createData passes through
            // unchanged.
            throw new DBException(e);
        } finally {
            // Runs on success and on failure; rs is still null only if the DAO call itself threw.
            closeResultSet(rs);
        }
        return dates;
    }

    /**
     * 
     * 明細情報(T_CARE_INSU_BILL_03_DETAIL)を取得する<br/>
     * <br/>
     * 
     * @param insurance
     * @return 　明細情報
     * @throws DBException
     */
    private List<List<Object>> getDetail(BillParameters insurance) throws DBException {
        // Same pattern as getBase with 18 values per record, COL_001 to COL_018.
        List<List<Object>> dates = new ArrayList<List<Object>>();

        RowSet rs = null;
        try {
            // 取得
            rs = dao.getDetail(insurance);
            
            while (rs.next()) {
                List<Object> data = new ArrayList<Object>();
                // データ作成
                data.add(rs.getString("COL_001"));
                data.add(rs.getString("COL_002"));
                data.add(rs.getString("COL_003"));
                data.add(rs.getString("COL_004"));
                data.add(rs.getString("COL_005"));
                data.add(rs.getString("COL_006"));
                data.add(rs.getString("COL_007"));
                data.add(rs.getString("COL_008"));
                data.add(rs.getString("COL_009"));
                data.add(rs.getString("COL_010"));
                data.add(rs.getString("COL_011"));
                data.add(rs.getString("COL_012"));
                data.add(rs.getString("COL_013"));
                data.add(rs.getString("COL_014"));
                data.add(rs.getString("COL_015"));
                data.add(rs.getString("COL_016"));
                data.add(rs.getString("COL_017"));
                data.add(rs.getString("COL_018"));
                // 一行の設定
                dates.add(data);
            }
        } catch (SQLException e) {
            throw new DBException(e);
        } finally {
            closeResultSet(rs);
        }
        return dates;
    }

    /**
     * 
     * 宿泊情報 (T_CARE_INSU_BILL_03_STAY)を取得する<br/>
     * <br/>
     * 
     * @param insurance
     * @return 　宿泊情報
     * @throws DBException
     */
    private List<List<Object>> getStay(BillParameters insurance) throws DBException {
        // Same pattern with 33 values per record; getData appends these stay records after the
        // total records even though this method is defined first.
        List<List<Object>> dates = new ArrayList<List<Object>>();

        RowSet rs = null;
        try {
            // 取得
            rs = dao.getStay(insurance);
            
            while (rs.next()) {
                List<Object> data = new ArrayList<Object>();
                // データ作成
                data.add(rs.getString("COL_001"));
                data.add(rs.getString("COL_002"));
                data.add(rs.getString("COL_003"));
                data.add(rs.getString("COL_004"));
                data.add(rs.getString("COL_005"));
                data.add(rs.getString("COL_006"));
                data.add(rs.getString("COL_007"));
                data.add(rs.getString("COL_008"));
                data.add(rs.getString("COL_009"));
                data.add(rs.getString("COL_010"));
                data.add(rs.getString("COL_011"));
                data.add(rs.getString("COL_012"));
                data.add(rs.getString("COL_013"));
                data.add(rs.getString("COL_014"));
                data.add(rs.getString("COL_015"));
                data.add(rs.getString("COL_016"));
                data.add(rs.getString("COL_017"));
                data.add(rs.getString("COL_018"));
                data.add(rs.getString("COL_019"));
                data.add(rs.getString("COL_020"));
                data.add(rs.getString("COL_021"));
                data.add(rs.getString("COL_022"));
                data.add(rs.getString("COL_023"));
                data.add(rs.getString("COL_024"));
                data.add(rs.getString("COL_025"));
                data.add(rs.getString("COL_026"));
                data.add(rs.getString("COL_027"));
                data.add(rs.getString("COL_028"));
                data.add(rs.getString("COL_029"));
                data.add(rs.getString("COL_030"));
                data.add(rs.getString("COL_031"));
                data.add(rs.getString("COL_032"));
                data.add(rs.getString("COL_033"));
                // 一行の設定
                dates.add(data);
            }
        } catch (SQLException e) {
            throw new DBException(e);
        } finally {
            closeResultSet(rs);
        }
        return dates;
    }
    
    /**
     * 
     * 状況分析情報 (T_CARE_INSU_BILL_03_TOTAL)を取得する<br/>
     * <br/>
     * 
     * @param insurance
     * @return 　状況分析情報
     * @throws DBException
     */
    private List<List<Object>> getTotal(BillParameters insurance) throws DBException {
        // Same pattern with 38 values per record, COL_001 to COL_038; getData places these records
        // between detail and stay.
        List<List<Object>> dates = new ArrayList<List<Object>>();

        RowSet rs = null;
        try {
            // 取得
            rs = dao.getTotal(insurance);
            
            while (rs.next()) {
                List<Object> data = new ArrayList<Object>();
                // データ作成
                data.add(rs.getString("COL_001"));
                data.add(rs.getString("COL_002"));
                data.add(rs.getString("COL_003"));
                data.add(rs.getString("COL_004"));
                data.add(rs.getString("COL_005"));
                data.add(rs.getString("COL_006"));
                data.add(rs.getString("COL_007"));
                data.add(rs.getString("COL_008"));
                data.add(rs.getString("COL_009"));
                data.add(rs.getString("COL_010"));
                data.add(rs.getString("COL_011"));
                data.add(rs.getString("COL_012"));
                data.add(rs.getString("COL_013"));
                data.add(rs.getString("COL_014"));
                data.add(rs.getString("COL_015"));
                data.add(rs.getString("COL_016"));
                data.add(rs.getString("COL_017"));
                data.add(rs.getString("COL_018"));
                data.add(rs.getString("COL_019"));
                data.add(rs.getString("COL_020"));
                data.add(rs.getString("COL_021"));
                data.add(rs.getString("COL_022"));
                data.add(rs.getString("COL_023"));
                data.add(rs.getString("COL_024"));
                data.add(rs.getString("COL_025"));
                data.add(rs.getString("COL_026"));
                data.add(rs.getString("COL_027"));
                data.add(rs.getString("COL_028"));
                data.add(rs.getString("COL_029"));
                data.add(rs.getString("COL_030"));
                data.add(rs.getString("COL_031"));
                data.add(rs.getString("COL_032"));
                data.add(rs.getString("COL_033"));
                data.add(rs.getString("COL_034"));
                data.add(rs.getString("COL_035"));
                data.add(rs.getString("COL_036"));
                data.add(rs.getString("COL_037"));
                data.add(rs.getString("COL_038"));
                // 一行の設定
                dates.add(data);
            }
        } catch (SQLException e) {
            throw new DBException(e);
        } finally {
            closeResultSet(rs);
        }
        return dates;
    }
    
    /**
     * 
     * 減算情報 (T_CARE_INSU_BILL_03_REDUC)を取得する<br/>
     * <br/>
     * 
     * @param insurance
     * @return 　減算情報
     * @throws DBException
     */
    private List<List<Object>> getReduction(BillParameters insurance) throws DBException {
        // Same pattern with 12 values per record; these are the last records added for each
        // parameter.
        List<List<Object>> dates = new ArrayList<List<Object>>();

        RowSet rs = null;
        try {
            // 取得
            rs = dao.getReduction(insurance);
            
            while (rs.next()) {
                List<Object> data = new ArrayList<Object>();
                // データ作成
                data.add(rs.getString("COL_001"));
                data.add(rs.getString("COL_002"));
                data.add(rs.getString("COL_003"));
                data.add(rs.getString("COL_004"));
                data.add(rs.getString("COL_005"));
                data.add(rs.getString("COL_006"));
                data.add(rs.getString("COL_007"));
                data.add(rs.getString("COL_008"));
                data.add(rs.getString("COL_009"));
                data.add(rs.getString("COL_010"));
                data.add(rs.getString("COL_011"));
                data.add(rs.getString("COL_012"));
                // 一行の設定
                dates.add(data);
            }
        } catch (SQLException e) {
            throw new DBException(e);
        } finally {
            closeResultSet(rs);
        }
        return dates;
    }
    
    /**
     * Shared cleanup for every reader: a null RowSet is skipped and an SQLException from close is
     * discarded, so closing never replaces the method's result or an exception already thrown.
     */
    private void closeResultSet(ResultSet rs){
        if(rs == null){
            return;
        }
        try {
            rs.close();
        } catch (SQLException e) {}
    }
    
}
