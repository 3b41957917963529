/*
 * Selects the SEQ value of the M_SEQ row whose COL_NAME equals col_name, using one placeholder.
 * UpdateM_SEQ2sequence extends it only to reuse the col_name field and its accessors.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.framework.db.manager.AbstractQuery;

/**
 *  M_SEQシーケンステーブルから情報を参照する
 */
public class SelectM_SEQ2sequence extends AbstractQuery{

    private String col_name;

    public String getCol_name() {
        return this.col_name;
    }
    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    @Override
    protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
        setQueryType("query");

        // The counter name fills the single placeholder, the COL_NAME condition.
        pst.setString(1, col_name);

    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder str = new StringBuilder();
        str.append(" select");
        str.append(" SEQ");
        str.append(" from M_SEQ");
        str.append(" where COL_NAME = ?");

        return str.toString();
    }

}
