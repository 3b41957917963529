/*
 * Logs every exception handled for a request; if the response is not yet committed, it replaces it
 * with a 500 plain-text reply carrying the exception message.
 */
package net.welrorix.apps;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.web.exception.ExceptionHandler;

/**
 * アプリケーションの例外ハンドラ.
 * エラーをログに出力し、エラーステータスと短いメッセージを返却する。
 */
public class AppsExceptionHandler extends ExceptionHandler {

	@Override
	public void handling(HttpServletRequest req, HttpServletResponse res, Throwable e) {
		logger.error("処理中にエラーが発生しました。" + getAddInfo(req), e);
		// 応答済みの場合はログ出力のみ
		if (res.isCommitted()) {
			return;
		}
		try {
			// reset drops buffered body and headers so the error text is not appended to partial
			// output.
			res.reset();
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			res.setContentType("text/plain; charset=utf-8");
			res.getWriter().print("エラーが発生しました: " + e.getMessage());
		} catch (IOException ioe) {
			logger.warn("エラー応答の出力に失敗しました: " + ioe);
		}
	}

}
