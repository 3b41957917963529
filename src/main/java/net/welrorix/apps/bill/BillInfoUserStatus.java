/*
 * Per-user billing bean that also records which action entryBillInfoUser took for it: a new
 * insert, an update, or a count-up insert.
 */
package net.welrorix.apps.bill;

public class BillInfoUserStatus extends BillInfoUser {

    private ACTION status;

    public enum ACTION {
        NEW, COUNTUP, UPDATE
    };


    /**
     * ユーザー毎情報の現在アクション状態取得
     *
     */
    public ACTION getStatus() {
        return status;
    }

    /**
     * ユーザー毎情報の現在アクション設定
     * @param status アクション状態
     */
    public void setStatus(ACTION status) {
        this.status = status;
    }

}
