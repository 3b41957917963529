/*
 * Checks a phone-number shape that requires hyphens, and passes null or empty values.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsTelImpl extends AbstractValidate {

    public ValidateIsTelImpl() {
        setResultMessage("電話番号形式でご記入ください。");
    }

    @Override
    protected boolean validateLogic() {

        boolean result = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        // Both hyphens are required between groups of one to four digits. So 12-3456-7890 passes
        // and 1234567890 fails.
        return Pattern.compile("\\d{1,4}?-\\d{1,4}?-\\d{1,4}").matcher(targetValue).matches();
    }

}
