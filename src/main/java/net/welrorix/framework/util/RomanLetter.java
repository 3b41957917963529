/*
 * Converts hiragana and katakana text to uppercase romaji through one shared instance whose table
 * is filled once in the constructor. toRoman walks the string char by char and looks one or two
 * chars ahead to handle three cases: a small tsu doubles the next consonant, the moraic n becomes
 * N or M, and a kana followed by small ya, yu or yo forms one syllable. These cases are delegated
 * to appendTsu, appendN and appendYx. Every lookup goes through get, which passes unmapped chars
 * through unchanged.
 */
package net.welrorix.framework.util;

import java.util.HashMap;

/**
 * 文字列をローマ字に変換する
 */
public final class RomanLetter {
	/** カナとローマ字のマッピング保持情報 */
	private HashMap<String, String> charRelation = new HashMap<String, String>();

	/** インスタンス */
	private static RomanLetter instance = new RomanLetter();

	/**
	 * 変換テーブル初期化クラス privateの為、new不可.
	 */
	private RomanLetter() {
		// Hiragana and katakana share one romaji value, so both scripts convert alike; ゐ, ゑ and を
		// give plain vowels and ぢ, づ reuse JI, ZU, so distinct kana can give the same output.
		put("あ", "ア", "A");
		put("い", "イ", "I");
		put("う", "ウ", "U");
		put("え", "エ", "E");
		put("お", "オ", "O");
		put("か", "カ", "KA");
		put("き", "キ", "KI");
		put("く", "ク", "KU");
		put("け", "ケ", "KE");
		put("こ", "コ", "KO");
		put("さ", "サ", "SA");
		put("し", "シ", "SHI");
		put("す", "ス", "SU");
		put("せ", "セ", "SE");
		put("そ", "ソ", "SO");
		put("た", "タ", "TA");
		put("ち", "チ", "CHI");
		put("つ", "ツ", "TSU");
		put("て", "テ", "TE");
		put("と", "ト", "TO");
		put("な", "ナ", "NA");
		put("に", "ニ", "NI");
		put("ぬ", "ヌ", "NU");
		put("ね", "ネ", "NE");
		put("の", "ノ", "NO");
		put("は", "ハ", "HA");
		put("ひ", "ヒ", "HI");
		put("ふ", "フ", "FU");
		put("へ", "ヘ", "HE");
		put("ほ", "ホ", "HO");
		put("ま", "マ", "MA");
		put("み", "ミ", "MI");
		put("む", "ム", "MU");
		put("め", "メ", "ME");
		put("も", "モ", "MO");
		put("や", "ヤ", "YA");
		put("ゆ", "ユ", "YU");
		put("よ", "ヨ", "YO");
		put("ら", "ラ", "RA");
		put("り", "リ", "RI");
		put("る", "ル", "RU");
		put("れ", "レ", "RE");
		put("ろ", "ロ", "RO");
		put("わ", "ワ", "WA");
		put("ゐ", "ヰ", "I");
		put("ゑ", "ヱ", "E");
		put("を", "ヲ", "O");
		put("が", "ガ", "GA");
		put("ぎ", "ギ", "GI");
		put("ぐ", "グ", "GU");
		put("げ", "ゲ", "GE");
		put("ご", "ゴ", "GO");
		put("ざ", "ザ", "ZA");
		put("じ", "ジ", "JI");
		put("ず", "ズ", "ZU");
		put("ぜ", "ゼ", "ZE");
		put("ぞ", "ゾ", "ZO");
		put("だ", "ダ", "DA");
		put("ぢ", "ヂ", "JI");
		put("づ", "ヅ", "ZU");
		put("で", "デ", "DE");
		put("ど", "ド", "DO");
		put("ば", "バ", "BA");
		put("び", "ビ", "BI");
		put("ぶ", "ブ", "BU");
		put("べ", "ベ", "BE");
		put("ぼ", "ボ", "BO");
		put("ぱ", "パ", "PA");
		put("ぴ", "ピ", "PI");
		put("ぷ", "プ", "PU");
		put("ぺ", "ペ", "PE");
		put("ぽ", "ポ", "PO");
		put("ん", "ン", "N");
		// Small ya, yu and yo carry full romaji so appendYx can take their last letter as the
		// vowel.
		put("ゃ", "ャ", "YA");
		put("ゅ", "ュ", "YU");
		put("ょ", "ョ", "YO");
	}

	/**
	 * ローマ字変換インスタンスを取得する。
	 * @return ローマ字変換インスタンス
	 */
	public static RomanLetter getInstance() {
		return instance;
	}

	/**
	 * カナとローマ字の情報を構築する。
	 * @param hiragana 平仮名
	 * @param katakana 片仮名
	 * @param roman ローマ字
	 */
	private void put(final String hiragana, final String katakana,
			final String roman) {
		// Each call adds two keys; a later call with the same kana would overwrite the earlier
		// romaji.
		charRelation.put(hiragana, roman);
		charRelation.put(katakana, roman);
	}

	/**
	 * 指定した文字に対するローマ字を取り出す。
	 * @param ch 対象の文字
	 * @return 変換後のローマ字
	 */
	private String get(final char ch) {
		final String key = String.valueOf(ch);
		String roman = charRelation.get(key);
		// Unmapped chars, such as ASCII, digits, ー or small ぁ, come back as themselves, so the
		// result is never empty for a real char and charAt(0) is always readable by the append
		// helpers.
		if (roman == null) {
			roman = key;
		}
		return roman;
	}

	/**
	 * ローマ字に変換する。
	 * @param sentense 変換対象の文字列
	 * @return 変換後のローマ字
	 */
	public String toRoman(final String sentense) {
		if ((sentense == null) || sentense.isEmpty()) {
			return sentense;
		}
		final int maxLen = sentense.length();
		final StringBuilder sbf = new StringBuilder();
		char ch;
		char nextCh;
		for (int i = 0; i < maxLen; i++) {
			ch = sentense.charAt(i);
			// The last char has no lookahead, so it is converted alone; a trailing っ or ん is
			// looked up directly, giving っ unchanged or N.
			if (i == (maxLen - 1)) {
				// 最終文字の場合
				sbf.append(this.get(ch));
				break;
			}
			nextCh = sentense.charAt(i + 1);
			if (ch == 'ッ' || ch == 'っ') {
				// 促音
				if (isYx(sentense, i + 2)) {
					sbf.append(appendTsu(new StringBuilder(), nextCh).charAt(0));
					appendYx(sbf, nextCh, sentense.charAt(i + 2));
					i++;
				} else {
					// For った the result is TTA, and the extra i++ skips た since it is already
					// written.
					appendTsu(sbf, nextCh);
				}
				i++;
			} else if (ch == 'ん' || ch == 'ン') {
				if (isYx(sentense, i + 2)) {
					// For んにゃ, the scratch builder keeps just N, then appendYx adds NYA, giving
					// NNYA.
					sbf.append(appendN(new StringBuilder(), nextCh).charAt(0));
					appendYx(sbf, nextCh, sentense.charAt(i + 2));
					i++;
				} else {
					appendN(sbf, nextCh);
				}
				i++;
			} else if (nextCh == 'ャ' || nextCh == 'ュ' || nextCh == 'ョ'
					|| nextCh == 'ゃ' || nextCh == 'ゅ' || nextCh == 'ょ') {
				// For きゃ the result is KYA, for しゃ SHA and for じゃ JA; i++ skips the small kana.
				appendYx(sbf, ch, nextCh);
				i++;
			} else {
				sbf.append(this.get(ch));
			}
		}
		return sbf.toString();
	}

	/**
	 * 指定位置の文字が拗音かを判定する
	 * @param s 文字列
	 * @param idx 位置
	 * @return 拗音の場合true
	 */
	private static boolean isYx(final String s, final int idx) {
		// Lookahead past the end returns false instead of throwing.
		if (idx >= s.length()) {
			return false;
		}
		final char c = s.charAt(idx);
		return c == 'ャ' || c == 'ュ' || c == 'ョ' || c == 'ゃ' || c == 'ゅ' || c == 'ょ';
	}

	/**
	 * 促音表記を加える
	 * @param sbf バッファ
	 * @param nextch 次文字
	 * @return 次文字に促音表記を加えた文字列
	 */
	private StringBuilder appendTsu(final StringBuilder sbf,
			final char nextch) {
		final String romanDiphthong = this.get(nextch);
		// 既存のローマ字表記に合わせる
		final char tsu = romanDiphthong.charAt(0);
		// The romaji of ち starts with C, so T is doubled instead, giving TCHI rather than CCHI.
		if (tsu == 'C') {
			sbf.append('T');
		} else {
			sbf.append(tsu);
		}
		sbf.append(romanDiphthong);
		return sbf;
	}

	/**
	 * 撥音表記を加える
	 * @param sbf バッファ
	 * @param nextCh 次文字
	 * @return 次文字に撥音表記を加えた文字列
	 */
	private StringBuilder appendN(final StringBuilder sbf, final char nextCh) {
		final String romanDiphthong = this.get(nextCh);
		// 既存のローマ字表記に合わせる
		final char ch = romanDiphthong.charAt(0);
		// Before M, B or P the moraic n is written M, so さんぽ becomes SAMPO; any other following
		// char, including a vowel, gets N.
		if ((ch == 'M') || (ch == 'B') || (ch == 'P')) {
			sbf.append('M');
		} else {
			sbf.append('N');
		}
		sbf.append(romanDiphthong);
		return sbf;
	}

	/**
	 * 拗音表記を加える
	 * @param sbf バッファ
	 * @param headCh 拗音を除いた文字
	 * @param diphthong 拗音部分
	 * @return 変換後の拗音
	 */
	private StringBuilder appendYx(final StringBuilder sbf,
			final char headCh, final char diphthong) {
		final String headLetter = this.get(headCh);
		final String romanDiphthong = this.get(diphthong);
		final char heahLetterChar = headLetter.charAt(0);
		sbf.append(heahLetterChar);
		// 拗音を既存のローマ字表記に合わせる
		switch (heahLetterChar) {
		case 'C':
		case 'S':
			sbf.append('H');
			// Only the vowel of the small kana is kept after H, e.g. しゅ gives S, H and U from YU,
			// making SHU rather than SYU.
			sbf.append(romanDiphthong.charAt(romanDiphthong.length() - 1));
			break;
		case 'J':
			sbf.append(romanDiphthong.charAt(romanDiphthong.length() - 1));
			break;
		default:
			sbf.append(romanDiphthong);
			break;
		}
		return sbf;
	}

}
