/*
 * Deletes the T_CARE_INSU_BILL_03_BASE rows of one office, service date, make count and user whose
 * COL_001 matches the code chosen from the service kind. Office, date, user and service kind come
 * from BillParameters and only the make count from BillInfoUser, so both setters must be called
 * before parameters are bound.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 *  T_CARE_INSU_BILL_03_BASE2
 *
 *
 */
public class DeleteT_CARE_INSU_BILL_03_BASE2clearImpl extends AppsQuery {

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
        sb.append(" T_CARE_INSU_BILL_03_BASE");
        sb.append(" where");
        sb.append(" CAREOFFICE_ID = ?");
        sb.append(" and SERVICE_DATE = ?");
        sb.append(" and MAKE_COUNT = ?");
        sb.append(" and USER_ID = ?");
        // The service kind picks the COL_001 value: 21 matches 7143, 24 matches 7144, and any
        // other kind yields null. Since COL_001 = null is never true in SQL, nothing is deleted in
        // that case.
        sb.append(" and COL_001 = case when ? = '21' then '7143'");
        sb.append(" when ? = '24' then '7144' else null end");

        return sb.toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {

        this.setQueryType("update");

        int idx = 1;
        stmt.setString(idx++, this.parameter.getCareOffice());
        stmt.setString(idx++, this.parameter.getCareServiceDate());
        stmt.setString(idx++, this.insurance.getMake_count());
        stmt.setString(idx++, this.parameter.getUserId());
        // The service kind is bound twice because each WHEN branch has its own placeholder, giving
        // six binds in placeholder order.
        stmt.setString(idx++, this.parameter.getCareServiceKbn());
        stmt.setString(idx++, this.parameter.getCareServiceKbn());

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
