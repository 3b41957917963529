/*
 * Serves a file download on POST from a DownloadInfo that an earlier component stores in the
 * request attribute "DownloadInfo". doPost validates it, sets the content type and an attachment
 * Content-disposition with a name encoded for the browser. It then either copies the referenced
 * file byte for byte or writes the header and CSV rows converted by DoText and encoded as MS932.
 * Errors are only printed, and a file flagged for deletion is removed afterwards.
 */
package net.welrorix.framework.web.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.util.DoText;

/**
 * ダウンロードサーブレット
 *
 */
public class DownloadServlet extends HttpServlet {

    /**
     * マイクロソフトIE
     */
    private final String USER_AGENT_MSIE = "MSIE";

    /**
     * Only POST is overridden, so other methods keep HttpServlet's default handling.
     */
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) {

        //ダウンロード情報
        DownloadInfo info = (DownloadInfo) req.getAttribute("DownloadInfo");

        // Validation runs before any header is set, so an invalid or missing info leaves the
        // response untouched by this method.
        try {
            //入力チェック
            validate(info);

            //コンテントタイプ
            res.setContentType(info.getContentType());

            //ファイル名
            String userAgent = req.getHeader("user-agent");
            // A missing user-agent header gives null, which encodeFilename treats as a non-IE
            // browser.
            String encodedFileName = encodeFilename(userAgent, info.getFileName());
            res.setHeader("Content-disposition", "attachment; filename=\"" + encodedFileName + "\"");

            //ファイル出力
            if (info.getFile() != null) {
                // validate has already ensured that exactly one of file and data is set.
                outputFile(res, info);
            } else {
                outputData(res, info);
            }

        } catch (UnsupportedCharsetException ex){
            // Each catch only prints the stack trace; no error status is sent, and the finally
            // block still runs.
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Deletion runs after success or failure, but only for a file-backed info flagged
            // deletesFile; a file that no longer exists is skipped.
            if (info != null && info.isDeletesFile() == true && info.getFile() != null) {
                File deletFile = info.getFile();
                if (deletFile.exists()) {
                    deletFile.delete();
                }
            }
        }
    }

    /**
     * ファイルを出力する
     */
    private void outputFile(HttpServletResponse res, DownloadInfo info) throws IOException{

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(info.getFile()));
            bos = new BufferedOutputStream(res.getOutputStream());

            // Copies in 4096-byte chunks until read reports the end of the file.
            byte[] buff = new byte[4096];
            int bytesRead = 0;
            while ((bytesRead = bis.read(buff)) > 0) {
                bos.write(buff, 0, bytesRead);
            }

        } finally {
            // Closing the buffered output stream writes out any bytes still in its buffer.
            if (bos != null) {bos.close();}
            if (bis != null) {bis.close();}
        }
    }

    /**
     * データを出力する
     */
    private void outputData(HttpServletResponse res, DownloadInfo info) throws IOException{

        BufferedOutputStream bos = null;

        String head;
        try {
            //ヘッダデータ
            head = info.getHeader();
            bos = new BufferedOutputStream(res.getOutputStream());

            // The header and each row pass through DoText.toShiftJISSymbol and are encoded as
            // MS932, the Windows Japanese code page.
            if (head != null) bos.write(DoText.toShiftJISSymbol(head).getBytes("MS932"));

            // Writes every row from the info's current position onward, leaving the index at the
            // end.
            while (info.hasNext()) {
                bos.write(DoText.toShiftJISSymbol(info.getRowData()).getBytes("MS932"));
            }
        } finally {
            // Closing writes out any CSV bytes still held in the buffer.
            if (bos != null) {bos.close();}
        }
    }

    /**
     * ファイル名をユーザエージェントの種類に応じて変換する。
     * @param userAgent ユーザエージェント
     * @param fileName ファイル名
     * @return 変換後のファイル名
     * @throws UnsupportedEncodingException 文字コードがサポートされていない場合
     */
    private String encodeFilename(String userAgent, String fileName) throws UnsupportedEncodingException {
        // Before encoding, the characters / ? \ ~ < > " | * : ; are stripped from the name, so
        // a/b:c.csv becomes abc.csv.
        String encodedFilename;

        // ファイル名使用不可文字を削除
        String Safe_str = fileName.replaceAll("[/?\\\\~<>\"|*:;]", "");

        if (userAgent != null && userAgent.indexOf(USER_AGENT_MSIE) != -1) { // IEの場合
        // For IE, the Shift_JIS bytes are repacked as ISO-8859-1 characters, one character per
        // byte, so the raw Shift_JIS bytes travel in the header.
        encodedFilename = new String(Safe_str.getBytes("SJIS"), "ISO8859_1");
        } else { // IE以外の場合
        // Other browsers get a MIME encoded word in ISO-2022-JP with Base64, of the form
        // =?ISO-2022-JP?B?...?=.
        encodedFilename = MimeUtility.encodeWord(Safe_str, "ISO-2022-JP", "B");
        }
        return encodedFilename;
    }

    /**
     * チェック処理
     */
    private void validate(DownloadInfo info) {

        // A missing request attribute becomes a runtime exception, which doPost catches and
        // prints.
        if (info == null) throw new RuntimeException("ダウンロード対象がありません");

        info.validate();
    }
}
