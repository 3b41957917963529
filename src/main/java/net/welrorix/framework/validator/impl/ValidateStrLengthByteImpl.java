/*
 * Limits the value's length in bytes when it is encoded as Shift_JIS, so a full-width character
 * counts as two toward maxLength. An empty value is 0 bytes and passes.
 */
package net.welrorix.framework.validator.impl;

import java.io.UnsupportedEncodingException;

import net.welrorix.framework.validator.AbstractValidate;

public class ValidateStrLengthByteImpl extends AbstractValidate {

	private int maxLength = 0;

	public ValidateStrLengthByteImpl(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	protected boolean validateLogic() {
		boolean result = true;
		// As in the other validators, a null value passes before getBytes.
		String targetValue = this.targetValue;
		if (targetValue == null) {
			return result;
		}
		try {
			int length = targetValue.getBytes("SJIS").length;
			if(length > this.maxLength){
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			// If the charset is unsupported, the checked exception is rethrown unchecked, carrying
			// only its message.
			throw new RuntimeException(e.getMessage());
		}
		return result;
	}

}
