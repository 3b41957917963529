/*
 * A DownloadInfo preset to an empty download: binary content type, no rows, no header, and a file
 * name made of the current date plus .csv. The setters for type, data, file, name and header and
 * the validate method do nothing, so those values stay fixed and validation always passes.
 */
package net.welrorix.framework.web.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.welrorix.framework.util.DateUtil;

/**
 * ダウンロード実行不要時に使用する
 *
 */
public class NullDownloadInfo extends DownloadInfo{

    public NullDownloadInfo() {

        contentType = DownloadInfo.CONTENT_TYPE_BINALY;
        // With an empty list, hasNext is false at once, so nothing is written after the headers.
        data = new ArrayList<List<Object>>();
        fileName = DateUtil.getFormatDate("yyyyMMdd") + ".csv";
        header = null;
    }

    @Override
    public void setContentType(String contentType) {
    }

    @Override
    public void setData(List<List<Object>> data) {
    }

    @Override
    public void setFile(File file) {
    }

    @Override
    public void setFileName(String fileName) {
    }

    @Override
    public void setHeader(List<String> header) {
    }

    @Override
    public void validate() {
    }
}
