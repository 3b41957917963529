/*
 * Mutable holder for one message: its kbn, its cd and its content text. MessageDao builds one per
 * row, and Message hands out the cached instances.
 */
package net.welrorix.framework.web.business;

public class MessageInfo {

	/**
	 * 区分
	 */
	private String kbn;

	/**
	 * コード
	 */
	private String cd;

	/**
	 * メッセージ
	 */
	private String content;

	public MessageInfo(String kbn, String cd, String content){
		this.kbn = kbn;
		this.cd = cd;
		this.content = content;
	}

	public MessageInfo(){
		// All three fields start as null.
		this(null, null, null);
	}

	/**
	 * @return kbn
	 */
	public String getKbn() {
		return kbn;
	}

	/**
	 * @param kbn
	 */
	public void setKbn(String kbn) {
		this.kbn = kbn;
	}

	/**
	 * @return cd
	 */
	public String getCd() {
		return cd;
	}

	/**
	 * @param cd
	 */
	public void setCd(String cd) {
		this.cd = cd;
	}

	/**
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 */
	public void setContent(String content) {
		// Instances come from Message's shared map, so a setter call changes the cached message
		// for every later lookup.
		this.content = content;
	}}
