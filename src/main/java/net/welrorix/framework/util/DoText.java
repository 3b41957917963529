/*
 * Null-tolerant string helpers: null becomes empty text or zero, and characters with no MS932 byte
 * are swapped pairwise, by index, for their MS932 counterparts.
 */
package net.welrorix.framework.util;

import java.math.BigDecimal;

/**
 * 文字列ユーティリティ.
 */
public class DoText {

	/** MS932にバイトのないUnicode文字 */
	private static final char[] UNICODE = { '\u301C', '\u2212', '\u2014', '\u2016', '\u00A2', '\u00A3', '\u00AC' };

	/** 同じ文字のMS932にある形 */
	private static final char[] MS932 = { '\uFF5E', '\uFF0D', '\u2015', '\u2225', '\uFFE0', '\uFFE1', '\uFFE2' };

	/**
	 * @return nullの場合は空文字
	 */
	public static String purgeNull(String value) {
		return value == null ? "" : value;
	}

	/**
	 * @return nullもしくは空の場合は0
	 */
	public static long toLongPad0(String value) {
		if (value == null || value.trim().length() == 0) return 0;
		// BigDecimal accepts decimals and longValue drops the fraction, so " 12.7" gives 12;
		// non-numeric text throws NumberFormatException.
		return new BigDecimal(value.trim()).longValue();
	}

	/**
	 * MS932で表せない記号をMS932にある形に置き換える.
	 */
	public static String toShiftJISSymbol(String value) {
		if (value == null) return null;
		String result = value;
		for (int i = 0; i < UNICODE.length; i++) {
			result = result.replace(UNICODE[i], MS932[i]);
		}
		return result;
	}

}
