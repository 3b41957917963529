/*
 * Process-wide singleton holding every message, loaded once through MessageDao when getInstance
 * first builds the object. Keys join the message kbn and cd with MSG_KEY_FORMAT, which matches the
 * keys MessageDao builds. Lookups read only this map, so changes to the table after loading are
 * not seen.
 */
package net.welrorix.framework.web.business;

import java.util.Map;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseBusiness;

public class Message extends BaseBusiness {
	static String MSG_KEY_FORMAT = "%1$s%2$s";

	private static volatile Message singletonObject;
	private MessageDao dao;
	private Map<String, MessageInfo> msgInfoMap;
	private Message() throws DBException{
		this.dao = new MessageDao();
		// If loading throws, the constructor fails, singletonObject stays null, and the next
		// getInstance call tries again.
		this.msgInfoMap = this.dao.getMsgInfo();
	}
	public static Message getInstance() throws DBException{
		// This is double-checked locking on a volatile field, so a thread never sees the object
		// before it is fully built.
		if(singletonObject == null){
			synchronized(Message.class){
				if(singletonObject == null){
					singletonObject = new Message();
				}
			}
		}
		return singletonObject;
	}
	/**
	 * @return dao
	 */
	public MessageDao getDao() {
		return dao;
	}
	public MessageInfo getMessageInfo(String msgKbn, String msgCd){
		// The two parts are joined with no separator, so kbn "E" with cd "001" gives the key
		// "E001".
		String msgKey = String.format(MSG_KEY_FORMAT, msgKbn, msgCd);
		return this.msgInfoMap.get(msgKey);
	}

	public String getContent(String msgKbn, String msgCd){
		MessageInfo msgInfo = this.getMessageInfo(msgKbn, msgCd);
		// A missing message yields fixed placeholder text instead of null.
		return msgInfo == null ? "(メッセージが登録されてません)" : msgInfo.getContent();
	}

	public String getContent(String msgKbn, String msgCd, String... args) {
		// The stored content is used as a format string filled from args; the placeholder text has
		// no specifiers, so args are ignored for missing messages.
		return String.format(this.getContent(msgKbn, msgCd), (Object[])args);
	}
}
