/*
 * Multi-value check that passes when the target values are either all blank or all filled with
 * ASCII digits. A partly filled group fails, as does any non-digit entry.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsYearMonthDayImpl extends AbstractValidate {

    public ValidateIsYearMonthDayImpl() {
        setMultiSet(true);
    }

    @Override
    protected boolean validateLogic() throws DBException {
        boolean restul = true;
        int cnt = 0;
        for(String targetValue : this.targetValues) {
            if(targetValue != null && ! targetValue.isEmpty()) {
                restul &= targetValue.matches("^\\d+$");
            } else {
                cnt++;
            }
        }
        // For example, the values 12, empty and 3 give cnt 1 of 3 and fail. Three empties give cnt
        // 3 and pass, and an empty list gives cnt 0 and passes.
        restul &= cnt == 0 || cnt == targetValues.size();
        return restul;
    }

}
