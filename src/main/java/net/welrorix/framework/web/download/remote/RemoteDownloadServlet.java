/*
 * Relays a download from a remote server to the client. doPost takes a RemoteDownloadInfo from the
 * request attribute "DownloadInfo" and validates it. It opens an HttpURLConnection to the remote
 * URL and sends the parameters, in the query string for GET and in the request body for POST. It
 * then copies the remote response body into the servlet response. Any exception is printed and not
 * rethrown, and the connection is disconnected in finally.
 */
package net.welrorix.framework.web.download.remote;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.web.download.DownloadInfo;

/**
 * {@link HttpServlet} のカスタムサーブレット。
 * リモートのダウンロードサービスへディスパッチするためのサーブレット。
 * {@link RemoteDownloadInfo}インスタンスを該当の{@link HttpServletRequest} に詰めて使う。
 *
 */
@SuppressWarnings("serial")
public class RemoteDownloadServlet extends HttpServlet {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) {
		HttpURLConnection con = null;
		try {
			// If the attribute holds another type, the ClassCastException is caught below; a null
			// value reaches validate, which throws.
			RemoteDownloadInfo info = (RemoteDownloadInfo) request.getAttribute("DownloadInfo");
			
			validate(info);
			URL url = info.getRemoteURL();
			// GET parameters are carried in the query string.
			String query = info.getMethod() == RequestMethod.GET ? buildQuery(request, info) : "";
			if (query.length() > 0) url = new URL(url.toExternalForm() + (url.getQuery() == null ? "?" : "&") + query);
			con = (HttpURLConnection) url.openConnection();
			dispatch2Remote(request, con, info);
			// Headers are set here because dispatch2Response writes the body afterwards.
			response.setContentType(info.getContentType());

			if (info.getFileName() != null) {
				String encodedFileName = encodeFileName(request, response, info);
				response.setHeader("Content-disposition",
						String.format("attachment; filename=\"%1$s\"", encodedFileName));
			} else {
				// Without a file name in the info, the remote server's own disposition header is
				// passed through.
				response.setHeader("Content-disposition", con
						.getHeaderField("Content-disposition"));
			}
			dispatch2Response(response, con, info);
		} catch (Exception e) {
			// No error status is sent here, so the client keeps whatever headers or bytes were
			// already written.
			e.printStackTrace();
		} finally {
            if (con != null) con.disconnect();
        }
	}

	protected void dispatch2Remote(HttpServletRequest request, HttpURLConnection con, RemoteDownloadInfo info)
			throws Exception {
		con.setRequestMethod(info.getMethod().value());
		con.setRequestProperty("Accept-Language", "ja");
		// Output is enabled only for methods other than GET, whose parameters go in the query string.
		con.setDoOutput(info.getMethod() != RequestMethod.GET);
		Map<String, String> params = info.getParameters();
		// A body is written only when there are parameters and the method is not GET; it uses the
		// same encoded form as the query string.
		if(params != null && con.getDoOutput()) {
			PrintWriter w = null;
			try {
				w = new PrintWriter(con.getOutputStream());
				w.print(buildQuery(request, info));
				w.flush();
			} finally {
				// The request body is closed before dispatch2Response reads the remote response.
				if(w!=null) w.close();
			}
		}
	}
	
	/**
	 * Joins every entry as key=value, each part URL-encoded with the request's character encoding
	 * or UTF-8, e.g. {a="x y"} gives "a=x+y". A null or empty map gives "".
	 */
	private String buildQuery(HttpServletRequest request, RemoteDownloadInfo info) throws UnsupportedEncodingException {
		Map<String, String> params = info.getParameters();
		StringBuilder sb = new StringBuilder();
		if(params != null) {
			for(String k : params.keySet()) {
				sb.append(String.format("&%1$s=%2$s", encodeString(k, request.getCharacterEncoding())
						, encodeString(params.get(k), request.getCharacterEncoding())));
			}
		}
		// Each pair is prefixed with "&", so the first character is dropped.
		return sb.length()>0 ? sb.substring(1) : "";
	}
	
	private String encodeString(String s, String ce) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, ce==null? "UTF-8" : ce);
	}
	
	protected void dispatch2Response(HttpServletResponse response, HttpURLConnection con,
			RemoteDownloadInfo info) throws Exception {
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		try {
			is = new BufferedInputStream(con.getInputStream());
	         os = new BufferedOutputStream(response.getOutputStream());
	        // The 4 KB buffer is reused; read returns -1 at end of stream, which ends the loop.
	        byte buf[] = new byte[1024 * 4];
	        int len = 0;

	        while ((len = is.read(buf)) > 0) {
	            os.write(buf, 0, len);
	        }
		} finally {
			if(is != null) is.close();
			// Closing the buffered output stream flushes its last bytes to the response.
			if(os != null) os.close();
		}
        
	}

	 /**
	  * MSIE user agents get the Shift_JIS bytes of the name reinterpreted as ISO-8859-1
	  * characters, so the header carries those bytes unchanged. Other agents get an RFC 2047
	  * B-encoded word in ISO-2022-JP, such as =?ISO-2022-JP?B?...?=.
	  */
	 protected final String encodeFileName(HttpServletRequest req, HttpServletResponse res, DownloadInfo info)
	            throws Exception {
	        String fileName;
	        String userAgent = req.getHeader("user-agent");
	        // IEの場合の文字コード変換処理
	        if (userAgent != null && userAgent.indexOf("MSIE") != -1) {
	            fileName = new String(info.getFileName().getBytes("SJIS"), "ISO8859_1");
	        } else {
	            fileName = MimeUtility.encodeWord(info.getFileName(), "ISO-2022-JP", "B");
	        }
	        return fileName;
	    }
	 
	/**
	 * A null info raises a RuntimeException saying there is no download target; otherwise the
	 * info's own checks run.
	 */
	protected void validate(DownloadInfo info){
		if(info==null){
			throw new RuntimeException("ダウンロード対象がありません");
		}
		
		info.validate();
	}

}
