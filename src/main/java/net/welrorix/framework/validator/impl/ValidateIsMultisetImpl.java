/*
 * Multi-value check that passes as soon as any target value is non-null and non-empty. A list with
 * only blank entries fails, and so does an empty list, because the flag starts false.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsMultisetImpl extends AbstractValidate {

    public ValidateIsMultisetImpl() {
        setResultMessage("いずれかをご選択ください。");
        setMultiSet(true);
    }

    @Override
    protected boolean validateLogic() {
        boolean restul = false;

        for(String targetValue : this.getTargetValues()) {
            if(targetValue == null || targetValue.isEmpty()) {
                continue;
            }
            restul = true;
            break;
        }

        return restul;
    }

}
