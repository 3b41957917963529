/*
 * Presents its CsvFileInfo volumes to the download framework as one row stream: hasNext and
 * getRowData finish each volume before moving to the next, and the record number keeps counting
 * across volumes. addFile numbers volumes from 1 and clears the last-file flag of the previous
 * one, so only the final volume writes an end record.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.framework.web.download.DownloadInfo;

/**
 * ダウンロードするCsvファイルを保持するクラスです。
 */
public class DownloadableCsvFile extends DownloadInfo {

    protected CsvFormat format;

    protected List<CsvFileInfo> fileList;

    /**
     * コンストラクタ
     */
    public DownloadableCsvFile() {
        this.fileList = new ArrayList<CsvFileInfo>();
    }

    /**
     * Incremented before use, so the first line gets record number 1.
     */
    private int currentRecord = 0;
    private int currentVolume = 0;

    /**
     * フォーマットを設定します。
     * @param format フォーマット
     */
    public void setFormat(CsvFormat format) {
        this.format = format;
    }

    /**
     * 新しいCsvファイル情報を追加します。
     * @param file 追加するCsvファイル情報
     */
    public void addFile(CsvFileInfo file) {
        int size = fileList.size();
        file.setFormat(format);
        file.setVolumeNumber(size +1);
        if(size > 0) {
            fileList.get(size - 1).setLastFile(false);
        }
        fileList.add(file);
    }

    @Override
    public void setData(List<List<Object>> data) {
        throw new UnsupportedOperationException("このメソッドはサポートされていません");
    }

    @Override
    public boolean hasNext() {
        // Needs at least one added file; an empty list throws here.
        return fileList.get(currentVolume).hasNext() || currentVolume + 1 < fileList.size();
    }

    @Override
    public String getRowData() {
        currentRecord++;
        CsvFileInfo file = fileList.get(currentVolume);
        /* ファイルオブジェクトから次の行データを取得 */
        if(file.hasNext()) {
            return file.getRowData(currentRecord);
        } else {
            /* 次の行データがない場合、次のファイルへ移る */
            currentVolume++;
            return fileList.get(currentVolume).getRowData(currentRecord);
        }
    }

    @Override
    public void validate() {
        /* 処理なし */
    }

    public List<CsvFileInfo> getFileList() {
        return fileList;
    }
}
