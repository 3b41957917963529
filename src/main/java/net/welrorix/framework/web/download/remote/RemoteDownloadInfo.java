/*
 * Describes a download whose content is fetched from a remote URL; validate checks only content
 * type, URL and method, throwing RuntimeException at the first one missing.
 */
package net.welrorix.framework.web.download.remote;

import java.net.URL;
import java.util.Map;

import net.welrorix.framework.web.download.DownloadInfo;

/**
 * リモートのダウンロードサービスから取得するダウンロード情報.
 */
@SuppressWarnings("serial")
public class RemoteDownloadInfo extends DownloadInfo {

	/** リモートURL */
	private URL remoteURL;

	/** リクエストメソッド */
	private RequestMethod method = RequestMethod.POST;

	/** 送信パラメータ */
	private Map<String, String> parameters;

	public URL getRemoteURL() {
		return remoteURL;
	}

	public void setRemoteURL(URL remoteURL) {
		this.remoteURL = remoteURL;
	}

	public RequestMethod getMethod() {
		return method;
	}

	/**
	 * POST is the default; setting null makes validate fail.
	 */
	public void setMethod(RequestMethod method) {
		this.method = method;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * validate does not check parameters, so null is accepted here.
	 */
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	/**
	 * 入力チェック. 出力内容はリモートから取得するため、ファイルとデータは不要.
	 */
	@Override
	public void validate() {
		if (contentType == null) throw new RuntimeException("コンテントタイプが指定されていません");

		if (remoteURL == null) throw new RuntimeException("リモートURLが指定されていません");

		if (method == null) throw new RuntimeException("リクエストメソッドが指定されていません");
	}

}
