/*
 * Reads the per-office counter SEQ from M_SEQ_CAREOFFICE for one counter name and one office id.
 * The caller sets both fields before the AbstractQuery base builds the SQL and binds the two
 * placeholders. UpdateM_SEQ2careofficeseq reuses these fields and accessors for its update.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.framework.db.manager.AbstractQuery;

/**
 * M_SEQ_CAREOFFICEから事業所別のシーケンスを参照する
 */
public class SelectM_SEQ2careofficeseq extends AbstractQuery {

    /**
     * Holds 0 until set, and that 0 is then bound as the office id.
     */
    private long careoffice_id;

    private String col_name;

    public long getCareoffice_id() {
        return this.careoffice_id;
    }
    public void setCareoffice_id(long careoffice_id) {
        this.careoffice_id = careoffice_id;
    }
    public String getCol_name() {
        return this.col_name;
    }
    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    @Override
    protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
        setQueryType("query");
        // Binding follows the SQL order: position 1 is COL_NAME and position 2 is CAREOFFICE_ID.
        pst.setString(1, col_name);
        pst.setLong(2, careoffice_id);
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder str = new StringBuilder();
        str.append(" select");
        str.append(" SEQ");
        str.append(" from M_SEQ_CAREOFFICE");
        str.append(" where COL_NAME = ?");
        str.append(" and CAREOFFICE_ID = ?");
        return str.toString();
    }
}
