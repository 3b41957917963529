/*
 * Abstract query base that holds the four key values set through its setters (service month,
 * billing org, user and billing count) as protected fields for subclasses.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

@SuppressWarnings("serial")
public abstract class QueryT_USER_BILL_DETAIL extends AppsQuery {

    /**
     * サービス年月
     */
    protected String service_date;

    /**
     * 請求先
     */
    protected String org_id;

    /**
     * 利用者
     */
    protected String user_id;

    /**
     * 請求回数
     */
    protected String make_count;

    /**
     * Accepts every InsuranceStyle; because the method is protected and not final, subclasses can
     * override it to narrow the match.
     */
    protected boolean isTargetStyle(InsuranceStyle insuranceStyle){
        return true;
    }

    public void setMake_count(String make_count) {
        this.make_count = make_count;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
