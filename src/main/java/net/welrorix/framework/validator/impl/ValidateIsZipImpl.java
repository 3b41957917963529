/*
 * Checks for three digits, a hyphen, then four digits, and passes null or empty values.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsZipImpl extends AbstractValidate {

    public ValidateIsZipImpl() {
        setResultMessage("郵便番号形式でご記入ください。");
    }

    @Override
    protected boolean validateLogic() {

        boolean restul = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return restul;
        }

        // matches() needs the whole value to fit, so 123-4567 passes while 1234567 and 123-45678
        // fail.
        return Pattern.compile("\\d{3}-\\d{4}").matcher(targetValue).matches();

    }

}
