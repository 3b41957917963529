/*
 * Describes one download for DownloadServlet: the content type, the file name to offer, and either
 * a file on disk to stream or rows of values to render as CSV with an optional header line.
 * hasNext and getRowData share a read index that only moves forward, so each row can be read once
 * per instance. validate requires the type and name and exactly one of file or data. The constants
 * hold MIME types callers can pass to setContentType.
 */
package net.welrorix.framework.web.download;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * ダウンロード情報
 *
 */
public class DownloadInfo implements Serializable {

    /** テキスト */
    public static final String CONTENT_TYPE_TEXT = "text/plain";

    /** PDF */
    public static final String CONTENT_TYPE_PDF = "application/pdf";

    /** Excel */
    public static final String CONTENT_TYPE_EXCEL = "application/vnd.ms-excel";

    /** バイナリ */
    public static final String CONTENT_TYPE_BINALY = "application/octet-stream";

    /** 参照位置 */
    protected int index = 0;

    /** ファイル出力対象ファイル */
    protected File file;

    /** ダウンロードファイル名 */
    protected String fileName;

    /** ヘッダ */
    protected List<String> header;

    /** データ */
    protected  List<List<Object>> data;

    /** コンテンツタイプ */
    protected String contentType;

    /**ファイル削除フラグ ( true：ダウンロード後削除、false：アプリで削除）*/
    protected boolean deletesFile;

    /**
     * @return タイプを戻します。
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param contentType タイプを設定します。
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * @return 未出力の行がある場合true
     */
    public boolean hasNext() {
        // Compares the read position with the row count; data must have been set.
        return index < data.size();
    }

    /**
     * @return CSV形式の1行
     */
    public String getRowData() {
        StringBuilder builder = new StringBuilder();
        // Reads the row at the current position. Calling this when hasNext is false goes past the
        // end of the list and throws.
        List<Object> rwData = data.get(index);

        // A null row returns null without advancing index.
        if (rwData == null) return null;

        for (Object o : rwData) {
            // A null cell becomes an empty quoted field.
            if (o == null) o = "";
            // Values are wrapped in quotes and embedded quotes are doubled.
            builder.append("\"");
            // Each cell is quoted and any inner quotes are doubled: the value a"b becomes "a""b".
            builder.append(String.valueOf(o).replace("\"", "\"\""));
            builder.append("\"");
            // Every cell is followed by a comma and the last comma is removed below, so the row
            // [1, x] becomes "1","x" followed by CRLF.
            builder.append(",");
        }
        //最後の","を削除
        builder.deleteCharAt(builder.length() - 1);

        builder.append("\r\n");
        // The position advances only after the line is built, so a failure inside a row leaves the
        // index on that row.
        index++;

        return builder.toString();
    }

    /**
     * @param data パラメータ data を設定します。
     */
    public void setData(List<List<Object>> data) {
        this.data = data;
    }

    /**
     * @return ファイル出力対象ファイル
     */
    public File getFile() {
        return file;
    }

    /**
     * @param file パラメータ file を設定します。
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * @return ダウンロードファイル名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName パラメータ fileName を設定します。
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return ヘッダ
     */
    public String getHeader() {

        // A null return tells the caller to write no header line.
        if (header == null) return null;

        StringBuilder builder = new StringBuilder("");
        for(String s :header) {
            if (s == null) s = "";
            builder.append("\"");
            // Each name is wrapped in quotes: [id, name] gives "id","name" followed by CRLF.
            builder.append(s);
            builder.append("\"");
            builder.append(",");
        }
        //最後の","を削除
        builder.deleteCharAt(builder.length() - 1);
        builder.append("\r\n");

        return builder.toString();
    }

    /**
     * @param header パラメータ header を設定します。
     */
    public void setHeader(List<String> header) {
        this.header = header;
    }

    /**
     * @return ファイル削除フラグ
     */
    public boolean isDeletesFile() {
        return deletesFile;
    }

    /**
     * @param deletesFile パラメータ deletesFile を設定します。
     */
    public void setDeletesFile(boolean deletesFile) {
        this.deletesFile = deletesFile;
    }

    /**
     * 入力チェック
     */
    public void validate(){

        // Type and file name are required; DownloadServlet calls this before it sets any header.
        if (contentType == null) throw new RuntimeException("コンテントタイプが指定されていません");

        if (fileName == null) throw new RuntimeException("ファイル名が指定されていません");

        // Exactly one source is allowed: having neither set, or both set, throws.
        if (file == null && data == null) throw new RuntimeException("ファイルまたは出力内容をセットしてください");

        if (file != null && data != null) throw new RuntimeException("ファイルまたは出力内容の一方をセットしてください");
    }
}
