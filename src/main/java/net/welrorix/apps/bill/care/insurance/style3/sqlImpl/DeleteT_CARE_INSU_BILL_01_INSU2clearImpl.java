/*
 * Deletes the T_CARE_INSU_BILL_01_INSU rows of one office, service date and make count. Unlike the
 * 03 deletes, it has no user filter and takes all three keys from the BillInfoUser.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;

/**
 *  T_CARE_INSU_BILL_01_INSU2
 *
 */
public class DeleteT_CARE_INSU_BILL_01_INSU2clearImpl extends AppsQuery {

    /** BillInfoUser */
    private BillInfoUser insurance;

    /**
     * {@inheritDoc}
     */
    @Override
    protected String queryStringBuilder() {

        StringBuilder sb = new StringBuilder();
        sb.append(" delete");
        sb.append(" from");
        sb.append(" T_CARE_INSU_BILL_01_INSU");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");

        return sb.toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {

        this.setQueryType("update");

        // Binds in placeholder order: office id, service date and make count, all from the
        // BillInfoUser. setInsurance must be called first, or the getters throw
        // NullPointerException.
        int idx = 1;
        stmt.setString(idx++, this.insurance.getCareoffice_id());
        stmt.setString(idx++, this.insurance.getService_date());
        stmt.setString(idx++, this.insurance.getMake_count());

    }

    /**
     * setter
     * @param insurance insurance
     */
    public void setInsurance(BillInfoUser insurance) {
        this.insurance = insurance;
    }

}
