/*
 * Ignores the target value and compares the two values given at construction. It passes when small
 * is not greater than large, so equal values pass, and it fails if either value is null.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsLessImpl<T extends Comparable> extends AbstractValidate {

    private T small;
    private T large;

    public ValidateIsLessImpl(T small, T large) {
        this.small = small;
        this.large = large;
    }

    @Override
    protected boolean validateLogic() {
        if (small == null || large == null) {
            return false;
        }
        return small.compareTo(large) <= 0;
    }

}
