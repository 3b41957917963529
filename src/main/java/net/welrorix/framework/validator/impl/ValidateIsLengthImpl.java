/*
 * Passes a value whose char count equals the configured length exactly, and passes null or empty
 * values.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsLengthImpl extends AbstractValidate {

    private int length;

    public ValidateIsLengthImpl(int length) {
        this.length = length;
    }

    @Override
    protected boolean validateLogic() {
        boolean result = true;

        if (this.targetValue == null || this.targetValue.isEmpty()) {
            return result;
        }

        // length() counts UTF-16 units, so a surrogate pair counts as two.
        return this.targetValue.length() == length;

    }

}
