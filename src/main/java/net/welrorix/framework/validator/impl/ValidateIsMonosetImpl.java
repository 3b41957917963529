/*
 * Multi-value check that passes only when exactly one target value is non-null and non-empty.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsMonosetImpl extends AbstractValidate {

    public ValidateIsMonosetImpl() {
        setResultMessage("いずれかひとつをご選択ください。");
        setMultiSet(true);
    }

    @Override
    protected boolean validateLogic() throws DBException {
        int cnt = 0;

        for(String targetValue : getTargetValues()) {
            if (targetValue == null || targetValue.isEmpty()) {
                continue;
            }
            cnt++;
        }

        // An all-blank group fails here, unlike the single-value validators, which pass empty
        // input. Two filled entries also fail.
        return cnt == 1;
    }
}
