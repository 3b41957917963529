/*
 * Passes values made only of the ASCII digits 0 to 9, and passes null or empty values. Signs,
 * decimal points and full-width digits fail.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsNumericImpl extends AbstractValidate {

    public ValidateIsNumericImpl() {
        setResultMessage("数字でご記入ください。");
    }

	@Override
	protected boolean validateLogic() {
        boolean result = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        return Pattern.compile("^[0-9]+$").matcher(targetValue).matches();
	}

}
