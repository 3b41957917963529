/*
 * Builds the downloadable insurance billing CSV: it collects one billing info entry per office,
 * clears the stored insurance data for those offices, runs a builder for each selected style among
 * 3, 4, 8 and 9, puts the style 1 rows in front, and wraps all rows with a control and an end
 * record in a single CsvFileInfo volume. Any failure other than DBException is rethrown wrapped in
 * a DBException.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrorix.apps.bill.BillInfoCareoffice;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.InsuranceStyle;
import net.welrorix.apps.bill.care.insurance.style1.CreateCsv4Style1;
import net.welrorix.apps.bill.care.insurance.style1.CreateCsv4Style1Dao;
import net.welrorix.apps.bill.care.insurance.style3.CreateCsv4Style3;
import net.welrorix.apps.bill.care.insurance.style4.CreateCsv4Style4;
import net.welrorix.apps.bill.care.insurance.style8.CreateCsv4Style8;
import net.welrorix.apps.bill.care.insurance.style9.CreateCsv4Style9;
import net.welrorix.framework.exception.db.DBException;

/**
 * ＣＳＶファイルを作成するクラスです。
 */
public class CsvFileCreater implements CsvFileCreatable {

    private Parameter4CreateCsv parameter;
    /**
     * コンストラクタ
     * @param parameter 処理に必要なパラメータを格納したオブジェクト
     */
    public CsvFileCreater(Parameter4CreateCsv parameter) {
        this.parameter = parameter;
    }

    @Override
    public DownloadableCsvFile createFile() throws DBException {
        DownloadableCsvFile csv = new DownloadableCsvFile();
        List<BillParameters> list = parameter.getParameter();

        List<List<Object>> data = null;
        try {
            CreateCsv4Style1Dao dao = new CreateCsv4Style1Dao();
            Map<String, BillInfoCareoffice> billInfoCareoffice = getBillInfoCareoffice(list);
            // Deletion runs before any style is built, so the rows below are produced only after
            // it has succeeded.
            dao.deleteInsurance(billInfoCareoffice);

            List<AbstractCreateCsv> cvses = new ArrayList<AbstractCreateCsv>();
            // Each requested style is matched against the four supported values; unmatched values
            // are skipped and a repeated value adds a second builder, repeating its rows.
            // targetStyles must have been filled, since a null list throws here.
            for(String style : parameter.getTargetStyles()) {
                if(InsuranceStyle.STYLE_3.value().equals(style)) {
                    cvses.add(new CreateCsv4Style3(parameter));
                }
                if(InsuranceStyle.STYLE_4.value().equals(style)) {
                    cvses.add(new CreateCsv4Style4(parameter));
                }
                if(InsuranceStyle.STYLE_8.value().equals(style)) {
                    cvses.add(new CreateCsv4Style8(parameter));
                }
                if(InsuranceStyle.STYLE_9.value().equals(style)) {
                    cvses.add(new CreateCsv4Style9(parameter));
                }
            }

            data = new ArrayList<List<Object>>();
            for(AbstractCreateCsv s : cvses) {
                CsvDataPiece dataPiece = s.createData(billInfoCareoffice);
                data.addAll(dataPiece.getData());
            }

            // Style 1 is not chosen by the loop above; it is always built, after the others, and
            // inserted at index 0 so its rows come first in the file.
            CsvDataPiece style1 = new CreateCsv4Style1(parameter).createData(billInfoCareoffice);
            data.addAll(0, style1.getData());

            CsvFileInfo format = new CsvFileInfo();
            format.setData(data);
            // The control record counts data rows only: 5 style-1 rows plus 7 other rows give
            // "12"; the control and end lines are not counted.
            format.setControl(getControl(data.size()));
            format.setEnd(getEnd());

            csv.setContentType("application/octet-stream");
            csv.setFileName(getFileName());
            csv.addFile(format);
            return csv;
        } catch (DBException e) {
            // Rethrown as is so a DBException is not wrapped a second time by the branch below.
            throw e;
        } catch(Exception e) {
            throw new DBException(e);
        }
    }

    /**
     * CSVレコードデータ<br>
     * Control項目を作成します。
     *
     */
    private List<Object> getControl(int recordCount) throws DBException {
        // Fields are positional after the record type, counter and volume that CsvFileInfo writes:
        // row count, fixed codes, office number, media type and judging month.
        List<Object> control = new ArrayList<Object>();
        control.add(String.valueOf(recordCount));
        control.add("711");
        control.add("0");
        control.add("0");
        control.add(parameter.getCareOffice());
        control.add("0");
        control.add(parameter.getMediaType());
        control.add(parameter.getJudgingDate());
        control.add("0");
        return control;
    }

    private String getFileName() {
        StringBuilder buf = new StringBuilder();
        // The name is "S", the service year-month without its first two characters, and the last
        // three characters of the office number: yyyyMM and office "1234567890" give
        // "SyyMM890.CSV". Offices shorter than three characters are used whole; a null office or a
        // month shorter than two characters throws.
        buf.append("S");
        String yearMonth = parameter.getCareServiceDate();
        buf.append(yearMonth.substring(2));
        String title = parameter.getCareOffice();
        if(title.length() < 3) {
            buf.append(title);
        } else {
            buf.append(title.substring(title.length() - 3));
        }
        buf.append(".CSV");
        return buf.toString();
    }
    /**
     *
     * CSVレコードデータ<br>
     * End項目を作成します。
     *
     */
    protected List<Object> getEnd() throws DBException {
        // Empty, so the end line holds only the record type and counter: with 12 data rows it is
        // "3,14".
        return new ArrayList<Object>();
    }

    private Map<String, BillInfoCareoffice> getBillInfoCareoffice(List<BillParameters> list) {
        // Keyed by office number; the first parameter seen for each office supplies the service
        // date, bill kind and output count, and later ones for that office are ignored.
        Map<String, BillInfoCareoffice> map = new HashMap<String, BillInfoCareoffice>();
        for(BillParameters p : list) {
            if(!map.containsKey(p.getCareOffice())) {
                BillInfoCareoffice b = new BillInfoCareoffice();
                b.setService_date(p.getCareServiceDate());
                b.setCareoffice_id(p.getCareOffice());
                b.setBill_kbn(p.getBillKbn());
                b.setOutput_count(p.getOutputCount());
                map.put(p.getCareOffice(), b);
            }
        }
        return map;
    }
}
