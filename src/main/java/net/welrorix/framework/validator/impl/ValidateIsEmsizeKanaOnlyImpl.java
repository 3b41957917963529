/*
 * Narrows the parent check. A value must first pass the parent's exclusion of ASCII and half-width
 * katakana. It must then consist only of katakana ァ through ヶ, the long vowel mark ー and the
 * full-width space.
 */
package net.welrorix.framework.validator.impl;

import java.util.regex.Pattern;

/**
 * <pre>
 * 全角カタカナ（長音記号、全角スペースを含む）のみ
 * </pre>
 * 
 */
public class ValidateIsEmsizeKanaOnlyImpl extends ValidateIsEmsizeImpl {

	@Override
	protected boolean validateLogic() {
        boolean result = super.validateLogic();
        // 全角チェックの結果、エラーの場合、処理終了
        if(!result) {
            return result;
        }

        String targetValue = this.getTargetValue();

        // Null or empty values already returned true from the parent, so this branch also passes
        // them.
        if (targetValue == null || targetValue.isEmpty()) {
            return result;
        }

        Pattern ptn = Pattern.compile("^[ァ-ヶー　]*$");
        return ptn.matcher(targetValue).matches();
	}

}
