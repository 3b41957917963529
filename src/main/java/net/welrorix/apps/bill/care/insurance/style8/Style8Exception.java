package net.welrorix.apps.bill.care.insurance.style8;

import net.welrorix.apps.bill.care.insurance.UnitException;

/**
 * 給付費情報例外クラス。
 */
public class Style8Exception extends UnitException {

	/**
	 * Style8Exceptionコンストラクタ。<br/>
	 *
	 * @param message
	 */
	public Style8Exception(final String message) {
		super(message);
	}

	/**
	 * Style8Exceptionコンストラクタ。<br/>
	 *
	 * @param e
	 */
	public Style8Exception(final Throwable e) {
		super(e);
	}

	/**
	 * Style8Exceptionコンストラクタ。<br/>
	 *
	 * @param message
	 * @param e
	 */
	public Style8Exception(final String message, final Throwable e) {
		super(message, e);
	}

}
