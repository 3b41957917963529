/*
 * Fails when the value has more than maxLength chars, which is 10000 by default. Null, empty or
 * shorter values pass.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateStrLengthImpl extends AbstractValidate {

    private int maxLength;

    public ValidateStrLengthImpl() {
        this(10000);
    }

    public ValidateStrLengthImpl(int maxLength) {
        this.maxLength = maxLength;
        // The message embeds the limit, so new ValidateStrLengthImpl(20) reports the limit 20.
        setResultMessage(this.maxLength + "文字以内でご記入ください。");
    }

    @Override
    protected boolean validateLogic() {
        boolean result = true;

        String str = this.getTargetValue();

        if (str == null || str.isEmpty()) {
            return result;
        }
        if (str.length() > maxLength) {
            result = false;
        }

        return result;
    }

}
