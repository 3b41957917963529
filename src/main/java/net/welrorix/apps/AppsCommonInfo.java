/*
 * A mutable holder for the per-login values that the CommonInfo interface exposes: nine private
 * fields, each with a getter overriding CommonInfo and a plain public setter, with no checks or
 * conversion in either direction. AppsQuery reads the two cooperation IDs from it to fill the
 * audit columns of insert, update and logical-delete statements.
 */
package net.welrorix.apps;

import net.welrorix.framework.web.base.BaseValue;
import net.welrorix.framework.web.base.CommonInfo;

/**
 * 共通情報クラス
 */
public class AppsCommonInfo extends BaseValue implements CommonInfo{

    private String loginID;
    private String password;
    private long loginlevel;
    /**
     * Read by AppsQuery.getFooterDefaultValues as the INS_ID, UPD_ID or DEL_ID value; a value
     * below 1, including the unset default 0, is bound to the statement as SQL NULL.
     */
    private long cooperationID;
    private String confirmationID;
    /**
     * Goes into the *_ID_ADMIN audit columns the same way, with the same below-1 to NULL rule.
     */
    private long adminCooperationID;
    private long userID;
    private String userName;
    private String loginTime;

    @Override
    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public long getLoginlevel() {
        return loginlevel;
    }

    public void setLoginlevel(long loginlevel) {
        this.loginlevel = loginlevel;
    }

    @Override
    public long getCooperationID() {
        return cooperationID;
    }

    public void setCooperationID(long cooperationID) {
        this.cooperationID = cooperationID;
    }

    @Override
    public String getConfirmationID() {
        return confirmationID;
    }

    public void setConfirmationID(String confirmationID) {
        this.confirmationID = confirmationID;
    }

    @Override
    public long getAdminCooperationID() {
        return adminCooperationID;
    }

    public void setAdminCooperationID(long adminCooperationID) {
        this.adminCooperationID = adminCooperationID;
    }

    @Override
    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    @Override
    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    
    
}
