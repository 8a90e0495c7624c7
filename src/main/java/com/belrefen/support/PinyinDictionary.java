/*
 * Maps a character to its possible readings using a properties table. The table is loaded once,
 * from the classpath resource /pinyindb/unicode_to_hanyu_pinyin.txt, when the singleton is first
 * requested. getPinyin looks the character up by its uppercase hex code and splits the
 * parenthesised entry into strings, returning null when there is no entry.
 */
package com.belrefen.support;

import com.belrefen.common.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PinyinDictionary {
	private static PinyinDictionary instance;
	private Properties dictionary = null;

	private PinyinDictionary() {
		this.loadDictionary();
	}

	public static PinyinDictionary getInstance() {
		if (null == instance) {
			instance = new PinyinDictionary();
		}
		return instance;
	}

	private BufferedInputStream openAsset(String name) {
		return new BufferedInputStream(PinyinDictionary.class.getResourceAsStream(name));
	}
	
	public static String[] getPinyin(char c) {
		return PinyinDictionary.getInstance().getPinyinOptions(c);
	}

	/**
	 * If loading throws, the stack trace is printed and the table stays empty or partly filled, so
	 * later lookups return null instead of failing.
	 */
	private void loadDictionary() {
		try {
			this.dictionary = new Properties();
			this.dictionary.load(this.openAsset("/pinyindb/unicode_to_hanyu_pinyin.txt"));
			Logger.log("msg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Entries look like "(reading1,reading2,...)"; returns the readings
	private String[] getPinyinOptions(char c) {
		String options = this.getRawEntry(c);
		if (null != options) {
			int left = options.indexOf("(");
			int right = options.lastIndexOf(")");
			String stripped = options.substring(
					left + "(".length(), right);
			return stripped.split(",");
		}
		return null;
	}

	private String getRawEntry(char c) {
		// For example, 'a' (0x61) gives the key "61"; keys carry no leading zeros.
		String hex = Integer.toHexString(c).toUpperCase();
		return this.dictionary.getProperty(hex);
	}

}
