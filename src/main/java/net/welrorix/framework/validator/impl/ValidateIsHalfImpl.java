/*
 * Accepts values in which every character encodes to one byte in the platform default charset and
 * which contain no whitespace and none of / : * ? " < > |. Null or empty values pass.
 */
package net.welrorix.framework.validator.impl;

import net.welrorix.framework.validator.AbstractValidate;

/**
 * 半角であること。
 */
public class ValidateIsHalfImpl extends AbstractValidate {

    public ValidateIsHalfImpl() {
        setResultMessage("半角でご記入ください。");
    }

	/**
	 * (?s) lets . cross line breaks, so a forbidden character anywhere in a multi-line value is
	 * found.
	 */
	private final String PROHIBIT_REGEX = "(?s).*[\\r\\n\\s\\/:*?\"<>|].*";

	@Override
	protected boolean validateLogic() {
		String targetValue = this.getTargetValue();

		if (targetValue == null || targetValue.isEmpty()) {
			return true;
		}

		// 半角以外（マルチバイト文字）のチェック
		if (targetValue.getBytes().length != targetValue.length()) {
			return false;
		}
		// US-ASCIIの禁止文字列
		if (targetValue.matches(PROHIBIT_REGEX)) {
			return false;
		}
		return true;
	}

}
