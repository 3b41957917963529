/*
 * Accepts a value only if it contains no printable ASCII character (space through tilde) and no
 * half-width katakana. Null or empty values pass.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

/**
 * <pre>
 * 全角のみ
 * </pre>
 *
 */
public class ValidateIsEmsizeImpl extends AbstractValidate {

    public ValidateIsEmsizeImpl() {
        setResultMessage("全角でご記入ください。");
    }

	@Override
	protected boolean validateLogic() {
        boolean restul = true;

        String targetValue = this.getTargetValue();

        if(targetValue == null || targetValue.isEmpty()) {
            return restul;
        }

        // With * and matches(), every character must fall outside both ranges. The pattern is
        // compiled again on each call.
        Pattern ptn = Pattern.compile("[^ -~｡-ﾟ]*");
        return ptn.matcher(targetValue).matches();
	}

}
