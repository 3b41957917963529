/*
 * Performs a loose e-mail shape check and passes null or empty values.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsMailImpl extends AbstractValidate {

    public ValidateIsMailImpl() {
        setResultMessage("E-mail形式でご記入ください。");
    }

    @Override
    protected boolean validateLogic() {
        boolean restul = true;

        String targetValue = this.getTargetValue();

        if(targetValue == null || targetValue.isEmpty()) {
            return restul;
        }

        boolean result = Pattern.compile("^[^@]+@[^.]+\\..+").matcher(targetValue).matches();

        return result;
    }

}
