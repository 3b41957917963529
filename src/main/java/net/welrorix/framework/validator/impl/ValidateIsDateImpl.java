/*
 * Checks that the target value is a date written exactly in a SimpleDateFormat pattern with
 * lenient parsing off, and passes null or empty values without checking them.
 */
package net.welrorix.framework.validator.impl;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateIsDateImpl extends AbstractValidate {

    /**
     * The pattern is given to a new SimpleDateFormat on each check. The no-argument constructor
     * uses yyyyMMdd.
     */
    private String format;

    public ValidateIsDateImpl(String format) {
        this.format = format;
    }

    public ValidateIsDateImpl() {
        this("yyyyMMdd");
    }

    @Override
    protected boolean validateLogic() {

        boolean result = true;

        String targetValue = this.getTargetValue();

        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(this.format);
            // isLenient()=falseを設定することで入力の日付が厳密にチェックされます。
            sdf.setLenient(false);

            ParsePosition pos = new ParsePosition(0);
            sdf.parse(targetValue, pos);
            // parse with a ParsePosition stops at the first character it cannot use instead of
            // throwing. Eight valid digits followed by "xx" leave the index at 8 and fail here,
            // and an unparsable start leaves the index at 0.
            if (pos.getIndex() != targetValue.length()) {
                throw new ParseException(targetValue, pos.getIndex());
            }

        } catch (ParseException e) {
            result = false;
        }

        return result;
    }

}
