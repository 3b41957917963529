/*
 * Fails when the target value is null or empty and passes otherwise, so input made only of spaces
 * counts as filled.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsSetImpl extends AbstractValidate {

    public ValidateIsSetImpl() {
        setResultMessage("ご記入ください。");
    }

	@Override
	protected boolean validateLogic() {
		boolean result = true;

		if(getTargetValue() == null || getTargetValue().isEmpty()) {
			result = false;
		}

		return result;

	}

}
