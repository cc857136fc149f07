package com.melvavan.ziyouhui.utils;

import android.icu.text.Transliterator;

/**
 * Chinese text to pinyin (lower case, no spaces), e.g. "北京" to "beijing".
 */
public class CharacterParser {

	private static CharacterParser instance;
	/**
	 * Han to pinyin, then tone marks to plain ASCII, then lower case. Syllables come out
	 * space-separated. android.icu needs API level 24.
	 */
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	/**
	 * Synchronized so only one instance is created across threads.
	 */
	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String chs) {
		// Removes the spaces between syllables.
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
