/*
 * Reads message rows with SelectM_MESSAGE2message on the DbConnect4OraImpl pool into a HashMap.
 * Columns 1, 2 and 3 of each row are the kbn, cd and content. Keys are built with
 * Message.MSG_KEY_FORMAT so that Message's lookups match. The no-argument form applies no filter
 * and loads every row.
 */
package net.welrorix.framework.web.business;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.framework.db.connect.DbConnect4OraImpl;
import net.welrorix.framework.db.connect.DbConnectionPoolFactory;
import net.welrorix.framework.db.manager.ExeQueryContainerImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseDao;
import net.welrorix.framework.web.business.sqlImpl.SelectM_MESSAGE2message;

class MessageDao extends BaseDao {
	public Map<String, MessageInfo> getMsgInfo() throws DBException {
		return this.getMsgInfo(null, null);
	}

	public Map<String, MessageInfo> getMsgInfo(String msgKbn, String msgCd) throws DBException {
		Map<String, MessageInfo> msgInfoMap = new HashMap<String, MessageInfo>();
        ExeQueryContainerImpl quContainer = new ExeQueryContainerImpl();
        quContainer.setPool(DbConnectionPoolFactory.getPoolInstance(DbConnect4OraImpl.class));

		SelectM_MESSAGE2message select = new SelectM_MESSAGE2message();
		if (msgKbn != null){
			select.setMsg_kbn(msgKbn);
		}
		// The cd filter is applied only together with kbn; a cd given without a kbn is ignored.
		if (msgKbn != null && msgCd != null){
			select.setMsg_cd(msgCd);
		}
		quContainer.addQuery(select);

        quContainer.execute();

        QueryResult res;
		CachedRowSet result;

        res = (QueryResult)quContainer.getResultArray().get(0);
        result = res.getQueryCachedRowSet();
        try {
        	String msgKey;
        	while (result.next()) {
        		// The key uses the same format as Message.getMessageInfo; a later row with the
        		// same key replaces an earlier one.
        		msgKey = String.format(Message.MSG_KEY_FORMAT, result.getString(1), result.getString(2));
        		msgInfoMap.put(msgKey, new MessageInfo(result.getString(1), result.getString(2), result.getString(3)));
        	}
        	// The finally block closes again for the failure path; JDBC treats a second close as a
        	// no-op.
        	result.close();
		} catch (SQLException e) {
        	throw new DBException("Exception occured while operating resultset", e);
        } finally {
        	this.closeResultSet(result);
        }

		return msgInfoMap;
	}

    private void closeResultSet(ResultSet s) {
        if (s == null) return;

        try {
            s.close();
        } catch (SQLException e) {
            // A failure to close is ignored so that it does not hide the result or an earlier
            // exception.
            ; //何もしない
        }
    }
}
