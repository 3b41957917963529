package net.welrorix.framework.util;

/**
 * 半角カナを全角カナに変換する。
 */
public class HalfToEm {
	/** ｦの判定数値 */
	private static final int HOP = 'ｦ';
	/** 半角カナの下限 */
	private static final int LOWER_BOUND = 'ｦ';
	/** 半角カナの上限 */
	private static final int UPPER_BOUD = 'ﾝ';

	/** マッピング用テーブル */
	private static char[] EM_LIST;

	static {
		// UNICODEの順に配列を生成する。
		EM_LIST = new char[56];
		// Index 0 holds the full-width form of the lower bound itself, so each half-width char ch
		// maps to EM_LIST[ch - HOP]; the 56 entries must stay in half-width code order, e.g. ｱ is
		// HOP + 11 and maps to index 11.
		EM_LIST[0] = 'ヲ';
		EM_LIST[1] = 'ァ';
		EM_LIST[2] = 'ィ';
		EM_LIST[3] = 'ゥ';
		EM_LIST[4] = 'ェ';
		EM_LIST[5] = 'ォ';
		EM_LIST[6] = 'ャ';
		EM_LIST[7] = 'ュ';
		EM_LIST[8] = 'ョ';
		EM_LIST[9] = 'ッ';
		EM_LIST[10] = 'ー';
		EM_LIST[11] = 'ア';
		EM_LIST[12] = 'イ';
		EM_LIST[13] = 'ウ';
		EM_LIST[14] = 'エ';
		EM_LIST[15] = 'オ';
		EM_LIST[16] = 'カ';
		EM_LIST[17] = 'キ';
		EM_LIST[18] = 'ク';
		EM_LIST[19] = 'ケ';
		EM_LIST[20] = 'コ';
		EM_LIST[21] = 'サ';
		EM_LIST[22] = 'シ';
		EM_LIST[23] = 'ス';
		EM_LIST[24] = 'セ';
		EM_LIST[25] = 'ソ';
		EM_LIST[26] = 'タ';
		EM_LIST[27] = 'チ';
		EM_LIST[28] = 'ツ';
		EM_LIST[29] = 'テ';
		EM_LIST[30] = 'ト';
		EM_LIST[31] = 'ナ';
		EM_LIST[32] = 'ニ';
		EM_LIST[33] = 'ヌ';
		EM_LIST[34] = 'ネ';
		EM_LIST[35] = 'ノ';
		EM_LIST[36] = 'ハ';
		EM_LIST[37] = 'ヒ';
		EM_LIST[38] = 'フ';
		EM_LIST[39] = 'ヘ';
		EM_LIST[40] = 'ホ';
		EM_LIST[41] = 'マ';
		EM_LIST[42] = 'ミ';
		EM_LIST[43] = 'ム';
		EM_LIST[44] = 'メ';
		EM_LIST[45] = 'モ';
		EM_LIST[46] = 'ヤ';
		EM_LIST[47] = 'ユ';
		EM_LIST[48] = 'ヨ';
		EM_LIST[49] = 'ラ';
		EM_LIST[50] = 'リ';
		EM_LIST[51] = 'ル';
		EM_LIST[52] = 'レ';
		EM_LIST[53] = 'ロ';
		EM_LIST[54] = 'ワ';
		EM_LIST[55] = 'ン';
	}

	/**
	 * 半角カナを全角カナに変換する
	 * 
	 * @param str
	 *            対象の文字列
	 * @return 変換後の文字列
	 */
	public static String toEm(String str) {
		// A null str throws NullPointerException here; an empty string gives an empty result.
		char[] chs = str.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (final char ch : chs) {
			if (isInBounds(ch)) {
				// isInBounds guarantees ch - HOP lies in 0..55, matching the table length.
				sb.append(EM_LIST[ch - HOP]);
			} else if ('ﾞ' == ch) {
				// 濁点だった場合(汚い)
				final char prev = sb.charAt(sb.length() - 1);
				if ("カキクケコサシスセソタチツテトハヒフヘホウ".indexOf(prev) < 0) {
					sb.append(ch);
					continue;
				}
				final char emPrev = (prev == 'ウ') ? 'ヴ' : (char) (prev + 1);
				// The voicing mark replaces the preceding full-width kana with its voiced form,
				// usually the next code point, e.g. カ plus 1 gives ガ; if the mark comes first,
				// sb is empty and charAt(-1) throws.
				sb.deleteCharAt(sb.length() - 1);
				sb.append(emPrev);
			} else if ('ﾟ' == ch) {
				// 半濁点だった場合(汚い)
				final char emPrev2 = (char) (sb.charAt(sb.length() - 1) + 2);
				// The semi-voicing mark adds 2 to the preceding kana, e.g. ハ plus 2 gives パ; this
				// only holds for the ハ row.
				sb.deleteCharAt(sb.length() - 1);
				sb.append(emPrev2);
			} else {
				// Characters outside the half-width range, including full-width kana, pass through
				// unchanged.
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * 対象文字が半角カナかチェックする。
	 * 
	 * @param ch
	 *            対象文字
	 * @return true:半角カナ / false:半角カナではない
	 */
	private static boolean isInBounds(final char ch) {
		return LOWER_BOUND <= ch && ch <= UPPER_BOUD;
	}

}
