package net.welrorix.apps.bill.care.insurance;

import net.welrorix.framework.exception.logic.LogicException;

/**
 * 想定外の例外用.
 */
public class UnitException extends LogicException {

	/**
	 * コンストラクター
	 * @param mes メッセージ
	 */
	public UnitException(String mes) {
		super(mes);
	}

	/**
	 * コンストラクター
	 * @param cause 例外
	 */
	public UnitException(Throwable cause) {
		super(cause);
	}

	/**
	 * コンストラクター
	 * @param mes メッセージ
	 * @param cause 例外
	 */
	public UnitException(String mes, Throwable cause) {
		super(mes, cause);
	}

}
