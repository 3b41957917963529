/*
 * Adds quantity to the per-office counter in M_SEQ_CAREOFFICE and records the update time. The row
 * is chosen by the counter name and office id inherited from the select class. Both builders are
 * overridden, so none of the parent's SQL is used, only its fields and accessors.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * M_SEQ_CAREOFFICEの事業所別シーケンスを加算する
 */
public class UpdateM_SEQ2careofficeseq extends SelectM_SEQ2careofficeseq {

    private int quantity;

    private String updDate;

    public int getQuantity() {
        return this.quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    public String getUpdDate() {
        return this.updDate;
    }
    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    @Override
    protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
        // Tells the base class this statement is an update rather than a query.
        setQueryType("update");
        // Binding follows the SQL order: amount, timestamp, then the two keys. The keys are read
        // through the parent's getters because its fields are private.
        pst.setInt(1, quantity);
        pst.setString(2, updDate);
        pst.setString(3, getCol_name());
        pst.setLong(4, getCareoffice_id());
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder str = new StringBuilder();
        str.append(" update M_SEQ_CAREOFFICE set");
        // The increment is applied in the database to the stored value: quantity 3 on SEQ 10
        // leaves 13.
        str.append(" SEQ = SEQ + ?");
        str.append(",UPD_DATE = ?");
        str.append(" where COL_NAME = ?");
        str.append(" and CAREOFFICE_ID = ?");
        return str.toString();
    }
}
