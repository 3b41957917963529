/*
 * Checks a phone-number shape and passes null or empty values.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsTel2Impl extends AbstractValidate {

    public ValidateIsTel2Impl() {
        setResultMessage("電話番号形式でご記入ください。");
    }

    @Override
    protected boolean validateLogic() {

        boolean result = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        // Both hyphens are optional, so up to three groups of one to four digits are accepted.
        // 12-3456-7890 and 1234567890 both pass, while a run of thirteen digits fails.
        return Pattern.compile("\\d{1,4}?-?\\d{1,4}?-?\\d{1,4}").matcher(targetValue).matches();
    }

}
