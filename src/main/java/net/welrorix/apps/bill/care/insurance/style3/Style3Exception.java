/*
 * Unit failure raised by the style 3 units when required insurance, office or service data is
 * missing.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import net.welrorix.apps.bill.care.insurance.UnitException;

public class Style3Exception extends UnitException {

	public Style3Exception(String message) {
		super(message);
	}

	public Style3Exception(Throwable cause) {
		super(cause);
	}

	public Style3Exception(String message, Throwable cause) {
		super(message, cause);
	}

}
