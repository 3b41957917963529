/*
 * Parses the value as a BigDecimal and passes it when it lies within the inclusive bounds, which
 * are 0 to 10000 by default. Null or empty values pass.
 */
package net.welrorix.framework.validator.impl;

import java.math.BigDecimal;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsRealBoundImpl extends AbstractValidate {

	private BigDecimal lowerBound;
	private BigDecimal upperBound;

	public ValidateIsRealBoundImpl() {
		this("0", "10000");
	}

	public ValidateIsRealBoundImpl(String lower, String upper) {
		lowerBound = new BigDecimal(lower);
		upperBound = new BigDecimal(upper);
	}

	@Override
	protected boolean validateLogic() {
	    if (targetValue == null || targetValue.isEmpty()) {
	        return true;
	    }

		boolean result = true;

		try {
			BigDecimal val = new BigDecimal(targetValue);

			// compareTo ignores scale, so 10000.00 equals the upper bound and passes. A
			// non-numeric value makes the constructor throw and fails.
			result &= val.compareTo(lowerBound) >= 0;
			result &= val.compareTo(upperBound) <= 0;

		} catch (Exception e) {
			result = false;
		}

		return result;

	}

}
