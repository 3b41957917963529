/*
 * Holds one volume of the CSV and emits it one CRLF-terminated line at a time: an index cursor
 * selects the control line first, then each data row, then the end line only if this is the last
 * volume. DownloadableCsvFile sets the volume number and last-file flag when it adds the volume
 * and supplies the running record number; callers must check hasNext before each getRowData.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.List;

/**
 * Csvファイルの作成に必要な情報を保持するクラスです。
 */
public class CsvFileInfo {

    /**
     * Controlレコードのフォーマット
     */
    protected List<Object> control;

    /**
     * Dataレコードのフォーマットリスト
     */
    protected List<List<Object>> data;

    /**
     * Endレコードのフォーマット
     */
    protected List<Object> end;

    private CsvFormat format;
    /**
     * True until another volume is appended after this one; only the last volume writes an end
     * record.
     */
    private boolean lastFile = true;
    private int volumeNumber = 0;

    /**
     * Next line to emit: 0 is the control line, 1 to data.size() are data rows, data.size() + 1 is
     * the end line.
     */
    private int index;

    /**
     * @param control セットする control
     */
    public void setControl(List<Object> control)
    {
        this.control = control;
    }

    /**
     * @param data セットする data
     */
    public void setData(List<List<Object>> data)
    {
        this.data = data;
    }

    /**
     * @return data
     */
    public List<List<Object>> getData()
    {
        return data;
    }

    /**
     * @param end セットする end
     */
    public void setEnd(List<Object> end)
    {
        this.end = end;
    }

    /**
     *
     * @param volumeNumber セットする volumeNumber
     */
    void setVolumeNumber(int volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public boolean hasNext() {
        if(lastFile) {
            // With 3 data rows the last volume emits 5 lines (control, 3 data, end) and any
            // earlier volume 4.
            return index < data.size() + 2;
        } else {
            return index < data.size() + 1;
        }
    }

    public void setLastFile(boolean f) {
        lastFile = f;
    }

    public String getRowData(int counter) {
        String s = null;

        if(index == 0) {
            s = getControl(counter);
        } else if(index < data.size() + 1) {
            s = getData(counter);
        } else {
            s = getEnd(counter);
        }
        counter++;
        return s;
    }

    /**
     * Controlレコードの行文字列を作成します。
     *
     * @param counter レコード番号
     * @return Controlレコードの行文字列
     */
    private String getControl(int counter) {
        StringBuilder buf = new StringBuilder();
        // Control line: "1", the record number, the volume field, then each control value
        // unquoted, with null written empty.
        buf.append(1).append(",");
        buf.append(counter).append(",");
        // The volume field is 0 for a single-file output, for the first volume and for the last
        // one; the volumes between write their own number.
        if(lastFile || volumeNumber == 1) {
            buf.append(0).append(",");
        } else {
            buf.append(volumeNumber).append(",");
        }
        for(int i = 0; i < control.size(); i++) {
            Object o = control.get(i);
            o = (o == null) ? "" : o;
            buf.append(o);
            buf.append(",");
        }
        // Drops the trailing comma the loop leaves behind.
        buf.deleteCharAt(buf.length() - 1);
        buf.append("\r\n");
        // Each line writer advances the cursor itself, which is what moves hasNext and getRowData
        // forward.
        index++;
        return buf.toString();
    }

    /**
     * Dataレコードの行文字列を作成します。<br>
     * 各項目はダブルクォートで囲みます。
     *
     * @param counter レコード番号
     * @return Dataレコードの行文字列
     */
    private String getData(int counter) {
        StringBuilder buf = new StringBuilder();
        buf.append(2).append(",");
        buf.append(counter).append(",");
        // index - 1 because index 0 is taken by the control line.
        for(Object o : data.get(index - 1)) {
            String rec;
            if(o == null) {
                rec = "";
            } else {
                // Values are quoted with inner quotes doubled, so a"b is written "a""b"; null
                // becomes "" while the record type and counter stay unquoted.
                rec = String.valueOf(o).replaceAll("\"", "\"\"");
            }
            buf.append("\"");
            buf.append(rec);
            buf.append("\"");
            buf.append(",");
        }

        buf.deleteCharAt(buf.length() - 1);
        buf.append("\r\n");
        index++;
        return buf.toString();
    }

    /**
     * Endレコードの行文字列を作成します。
     *
     * @param counter レコード番号
     * @return Endレコードの行文字列
     */
    private String getEnd(int counter) {
        StringBuilder buf = new StringBuilder();
        buf.append(3).append(",");
        buf.append(counter).append(",");
        // End values are written unquoted like control values; an empty list yields just
        // "3,<counter>".
        for(int i = 0; i < end.size(); i++) {
            Object o = end.get(i);
            o = (o == null) ? "" : o;
            buf.append(o);
            buf.append(",");
        }
        buf.deleteCharAt(buf.length() - 1);
        buf.append("\r\n");
        index++;
        return buf.toString();
    }

    /**
     * CSVのフォーマットを設定します。
     * @param format CSVのフォーマット
     */
    void setFormat(CsvFormat format) {
        this.format = format;
    }
}
