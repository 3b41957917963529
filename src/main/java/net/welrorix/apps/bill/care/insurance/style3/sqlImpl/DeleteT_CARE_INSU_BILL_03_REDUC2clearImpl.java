/*
 * Deletes the T_CARE_INSU_BILL_03_REDUC rows of one office, service date, make count, user and
 * service kind, so the same user's rows for other service kinds remain.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 *  T_CARE_INSU_BILL_03_REDUC2
 *
 */
public class DeleteT_CARE_INSU_BILL_03_REDUC2clearImpl extends AppsQuery {

    /** BillParameters */
    private BillParameters parameter;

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
        sb.append(" T_CARE_INSU_BILL_03_REDUC");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");
        sb.append(" and USER_ID = ?");
        sb.append(" and CARESERVICE_KBN_CD = ?");

        return sb.toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {

        this.setQueryType("update");

        // Five binds in placeholder order: office, date, user and service kind come from the
        // BillParameters and make count from the BillInfoUser. Both must be set beforehand, or a
        // getter call throws NullPointerException.
        int idx = 1;
        stmt.setString(idx++,
            this.parameter.getCareOffice());
        stmt.setString(idx++,
            this.parameter.getCareServiceDate());
        stmt.setString(idx++,
            this.insurance.getMake_count());
        stmt.setString(idx++,
            this.parameter.getUserId());
        stmt.setString(idx++,
            this.parameter.getCareServiceKbn());

    }

    /**
     * setter
     * @param parameter parameter
     */
    public void setParameter(BillParameters parameter) {
        this.parameter = parameter;
    }

    /**
     * setter
     * @param insurance insurance
     */
    public void setInsurance(BillInfoUser insurance) {
        this.insurance = insurance;
    }

}
