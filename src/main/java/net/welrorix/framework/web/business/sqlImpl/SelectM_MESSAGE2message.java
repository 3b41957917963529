/*
 * Reads message rows (kind, code, content) from M_MESSAGE, narrowing by message kind and, when a
 * kind is also set, by code. The SQL text and the parameter binding branch on the same null
 * checks, so the placeholder positions always line up with the values bound.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.framework.db.manager.AbstractQuery;

/**
 * M_MESSAGEからメッセージを参照する
 */
public class SelectM_MESSAGE2message extends AbstractQuery {

    private String msg_kbn;

    private String msg_cd;

    public String getMsg_kbn() {
        return this.msg_kbn;
    }
    public void setMsg_kbn(String msg_kbn) {
        this.msg_kbn = msg_kbn;
    }
    public String getMsg_cd() {
        return this.msg_cd;
    }
    public void setMsg_cd(String msg_cd) {
        this.msg_cd = msg_cd;
    }

    @Override
    protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
        setQueryType("query");
        // The kind is always placeholder 1 when present.
        if (msg_kbn != null) {
            pst.setString(1, msg_kbn);
        }
        // The code is bound only alongside a kind: with msg_kbn null, a set msg_cd is ignored,
        // matching the SQL built below.
        if ((msg_kbn != null) && (msg_cd != null)) {
            pst.setString(2, msg_cd);
        }
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder str = new StringBuilder();
        str.append(" select");
        str.append(" MSG_KBN");
        str.append(",MSG_CD");
        str.append(",MSG_CONTENT");
        str.append(" from M_MESSAGE");
        // Without a kind there is no where clause at all, so the query returns every row of the
        // table.
        if (msg_kbn != null) {
            str.append(" where MSG_KBN = ?");
        }
        if ((msg_kbn != null) && (msg_cd != null)) {
            str.append(" and MSG_CD = ?");
        }
        return str.toString();
    }
}
