/*
 * Passes null, empty, or any value BigDecimal can parse, such as -1.5 or 1E3, in place of the
 * parent's digits-only pattern.
 */
package net.welrorix.framework.validator.impl;

import java.math.BigDecimal;

public class ValidateIsRealImpl extends ValidateIsNumericImpl {

	@Override
	protected boolean validateLogic() {
	    if (targetValue == null || targetValue.isEmpty()) {
	        return true;
	    }

		boolean result = true;

		try {
			new BigDecimal(targetValue);

		} catch (Exception e) {
			result = false;
		}

		return result;
	}

}
