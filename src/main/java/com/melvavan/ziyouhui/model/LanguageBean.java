/*
 * Describes one selectable language: a display title, a short code, a text-to-speech capability
 * key and a drawable resource id. The static langList table is the single source of entries.
 * GetLanguageByValue looks an entry up by its code, and getAllCapkey joins the table's non-empty
 * keys into one string. The table holds shared mutable instances, so a setter called on a returned
 * entry changes it for every later lookup.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.R;

public class LanguageBean {
	private String title;
	private String value;
	private String ttsCapKey;
	/**
	 * Android drawable resource id, taken from R.drawable in the table.
	 */
	private int res;

	/**
	 * Scans langList in order and returns the first entry whose code equals the argument exactly,
	 * case included. An unmatched code such as "xx" returns langList[0], the "zh" entry, so the
	 * result is never null.
	 */
	public static LanguageBean GetLanguageByValue(String value) {
		LanguageBean lanBean = langList[0];// 防止没有找到相应的值
		for (int i = 0; i < langList.length; i++) {
			// equals is called on the table entry, not on the argument, so a null argument simply
			// fails to match and falls back to the first entry.
			if (langList[i].value.equals(value)) {
				lanBean = langList[i];
				break;
			}
		}
		return lanBean;
	}

	/**
	 * Starts every string empty rather than null, so the getters and getAllCapkey's isEmpty check
	 * work on such an entry.
	 */
	public LanguageBean() {
		this.title = "";
		this.value = "";
		this.ttsCapKey = "";
		this.res = 0;
	}

	public LanguageBean(String title, String value, String ttsCapKey, int res) {
		this.title = title;
		this.value = value;
		this.ttsCapKey = ttsCapKey;
		this.res = res;
	}

	/**
	 * Walks the table in order and appends each non-empty key, adding a ';' after it unless it
	 * sits at the last array index. The first two entries give
	 * "tts.cloud.wangjing;tts.cloud.xiaojie;" and so on, while entries with an empty key, such as
	 * "cs", add nothing.
	 */
	public static String getAllCapkey() {
		String capKeyList = "";
		for (int i = 0; i < langList.length; i++) {
			if (!langList[i].ttsCapKey.isEmpty()) { //空值不作为参数传入
				capKeyList += langList[i].ttsCapKey;
				if (i < langList.length - 1) { // 不是最后一个添加分隔符
					capKeyList += ";";
				}
			}
		}
		return capKeyList;
	}

	////////////////////////////////////////////////////////////////////////////////
	// 语言列表的实际内容，其他地方请不要用这里的内容来填充列表。
	////////////////////////////////////////////////////////////////////////////////
	public static final LanguageBean[] langList = {
			new LanguageBean("汉语-普通话", "zh", "tts.cloud.wangjing", R.drawable.zh),
			new LanguageBean("粤语", "yue", "tts.cloud.xiaojie", R.drawable.yue),
			new LanguageBean("英语", "en", "tts.cloud.serena", R.drawable.en),
			new LanguageBean("法语", "fra", "tts.cloud.audrey-ml", R.drawable.fra),
			new LanguageBean("德语", "de", "tts.cloud.anna", R.drawable.de),
			new LanguageBean("韩语", "kor", "tts.cloud.narae", R.drawable.kor),
			new LanguageBean("日语", "jp", "tts.cloud.kyoko", R.drawable.jp),
			new LanguageBean("西班牙语", "spa", "tts.cloud.monika", R.drawable.spa),
			new LanguageBean("葡萄牙语", "pt", "tts.cloud.vera", R.drawable.pt),
			new LanguageBean("意大利语", "it", "tts.cloud.alice-ml", R.drawable.it),
			new LanguageBean("阿拉伯语", "ara", "tts.cloud.maged", R.drawable.ara),
			new LanguageBean("俄语", "ru", "tts.cloud.milena", R.drawable.ru),
			new LanguageBean("泰语", "th", "tts.cloud.narisa", R.drawable.th),
			new LanguageBean("捷克语", "cs", "", R.drawable.cs),
			new LanguageBean("丹麦语", "dan", "", R.drawable.dan),
			new LanguageBean("荷兰语", "nl", "tts.cloud.claire", R.drawable.nl),
			new LanguageBean("希腊语", "el", "tts.cloud.melina", R.drawable.el),
			new LanguageBean("匈牙利语", "hu", "", R.drawable.hu),
			new LanguageBean("波兰语", "pl", "", R.drawable.pl),
			new LanguageBean("芬兰语", "fin", "", R.drawable.fin),
			new LanguageBean("瑞典语", "swe", "", R.drawable.swe), };

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * These two accessors expose the ttsCapKey field under the shorter name capkey.
	 */
	public String getCapkey() {
		return this.ttsCapKey;
	}

	public void setCapkey(String ttsCapKey) {
		this.ttsCapKey = ttsCapKey;
	}

	public int getRes() {
		return this.res;
	}

	public void setRes(int res) {
		this.res = res;
	}
}
