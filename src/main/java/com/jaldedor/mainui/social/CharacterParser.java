/*
 * Holds one converter for the whole app, built once with a fixed pinyin4j output format.
 * getSelling walks the input one char at a time and replaces each char that pinyin4j can read with
 * its first reading.
 */
package com.jaldedor.mainui.social;

import com.norterio.utils.LogUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音（小写、不带声调，多音字取第一个读音），其他字符原样保留
 */
public class CharacterParser {
	private static final String TAG = "CharacterParser";

	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls still share one
	 * instance.
	 */
	private static CharacterParser m_Instance;

	private final HanyuPinyinOutputFormat m_Format;

	private CharacterParser() {
		m_Format = new HanyuPinyinOutputFormat();
		m_Format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		m_Format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, ü is written as v, so 绿 becomes "lv".
		m_Format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (m_Instance == null) {
			m_Instance = new CharacterParser();
		}
		return m_Instance;
	}

	/**
	 * 把一个字符串中的汉字转换为拼音
	 * 
	 * @param aChs
	 *            : 要转换的字符串
	 * @return 转换后的字符串，null 时返回 null
	 */
	public String getSelling(String aChs) {
		if (aChs == null) {
			return null;
		}
		StringBuilder aBuffer = new StringBuilder();
		// Works on char units, so a character outside the BMP is appended as its two surrogate
		// halves.
		for (int i = 0; i < aChs.length(); i++) {
			char aChar = aChs.charAt(i);
			String[] aPinyins = null;
			try {
				aPinyins = PinyinHelper.toHanyuPinyinStringArray(aChar, m_Format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// A format exception is only logged, and the character is kept as it is.
				LogUtil.d(TAG, "getSelling: " + e.getMessage());
			}
			// pinyin4j gives no readings for non-Chinese chars, so they pass through; for example,
			// "张3" becomes "zhang3".
			if (aPinyins != null && aPinyins.length > 0) {
				aBuffer.append(aPinyins[0]);
			} else {
				aBuffer.append(aChar);
			}
		}
		return aBuffer.toString();
	}
}
