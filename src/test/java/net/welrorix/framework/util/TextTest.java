/*
 * Checks text conversion: HalfToEm.toEm turns half-width katakana, with voiced marks and small
 * kana, into full-width and leaves digits and letters alone. RomanLetter turns hiragana or
 * katakana into upper-case romaji.
 */
package net.welrorix.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTest {

	@Test
	public void halfWidthKanaBecomesFullWidth() {
		assertEquals("カタカナ", HalfToEm.toEm("ｶﾀｶﾅ"));
		assertEquals("ガパ1a", HalfToEm.toEm("ｶﾞﾊﾟ1a"));
		assertEquals("ヲッー", HalfToEm.toEm("ｦｯｰ"));
		assertEquals("ヴィ", HalfToEm.toEm("ｳﾞｨ"));
	}

	@Test
	public void kanaBecomesRoman() {
		RomanLetter roman = RomanLetter.getInstance();
		assertEquals("TOUKYOU", roman.toRoman("とうきょう"));
		// ン before B comes out as M.
		assertEquals("SHIMBUN", roman.toRoman("シンブン"));
		assertEquals("GAKKOU", roman.toRoman("がっこう"));
		assertEquals("CHAKKI", roman.toRoman("ちゃっき"));
		assertEquals("JUKU", roman.toRoman("じゅく"));
		assertEquals("SHA", roman.toRoman("しゃ"));
		assertEquals("KEKKYOKU", roman.toRoman("けっきょく"));
	}
}
