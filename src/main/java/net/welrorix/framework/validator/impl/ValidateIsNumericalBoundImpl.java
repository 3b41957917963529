/*
 * Parses the value as a long and passes it when it lies within the inclusive bounds, which are 0
 * to 10000 by default. Null or empty values pass.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsNumericalBoundImpl extends AbstractValidate {

    private long lowerBound;
    private long upperBound;

    public ValidateIsNumericalBoundImpl() {
        this(0, 10000);
    }

    public ValidateIsNumericalBoundImpl(long lowerBound, long upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

	@Override
	protected boolean validateLogic() {
        boolean result = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        try {
            // A value such as 1.5, one with spaces, or one beyond the long range throws and fails
            // below. A leading sign parses, so -5 is read but then fails the default lower bound.
            long value = Long.parseLong(targetValue);
            result = lowerBound <= value && value <= upperBound;

        } catch (NumberFormatException e) {
            result = false;
        }

        return result;

	}

}
