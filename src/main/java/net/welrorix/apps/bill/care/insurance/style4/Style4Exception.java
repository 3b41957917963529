package net.welrorix.apps.bill.care.insurance.style4;

import net.welrorix.apps.bill.care.insurance.UnitException;

/**
 * 保険請求のStyle4の例外クラス
 */
public class Style4Exception extends UnitException {
    /**
     * コンストラクタ
     * 
     * @param message メッセージ
     */
    public Style4Exception(String message) {
        // Message-only form, used when a required record is missing.
        super(message);
    }

    /**
     * コンストラクタ
     * 
     * @param t 例外
     */
    public Style4Exception(Throwable t) {
        // Wraps a cause with no added message.
        super(t);
    }

    /**
     * コンストラクタ
     * 
     * @param message メッセージ
     * @param t 例外
     */
    public Style4Exception(String message, Throwable t) {
        // Keeps both the message and the cause.
        super(message, t);
    }
}
