package net.welrorix.apps.bill.care.insurance.style9;

import net.welrorix.apps.bill.care.insurance.UnitException;

/**
 * 給付費単位数等サービス提供証明書II
 * 業務例外クラスです。
 * 
 *
 */
public class Style9Exception extends UnitException {

	/**
	 * constructor
	 * 
	 * @param message エラーメッセージ
	 */
	public Style9Exception(String message) {
		// Carries only a message; used by the units to abort with a business error rather than a
		// database error.
		super(message);
	}
	/**
	 * constructor
	 * 
	 * @param e 原因となった例外
	 */
	public Style9Exception(Throwable e) {
		super(e);
	}

	/**
	 * constructor
	 * 
	 * @param message エラーメッセージ
	 * @param e 原因となった例外
	 */
	public Style9Exception(String message, Throwable e) {
		super(message, e);
	}
}
