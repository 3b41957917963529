package net.welrorix.apps.bill.care.insurance.csv;

import net.welrorix.framework.exception.db.DBException;

/**
 * ダウンロード可能なCsvファイルを生成するインターフェースです。
 */
public interface CsvFileCreatable {

    /**
     * ダウンロード可能なCsvファイル作成し返します。
     * @throws DBException
     * @return ダウンロードのためのオブジェクト
     */
    public DownloadableCsvFile createFile() throws DBException;
}
