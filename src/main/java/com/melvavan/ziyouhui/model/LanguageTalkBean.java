/*
 * Holds one turn of a translated conversation: source and target language codes, the original text
 * and its translation, plus an int side marker. Neither constructor sets side, so it stays 0 until
 * setSide is called. The no-argument constructor starts all four strings empty rather than null.
 */
package com.melvavan.ziyouhui.model;

public class LanguageTalkBean {
	private int side;
	private String srcLang;
	private String destLang;
	private String srcContent;
	private String destContent;

	public LanguageTalkBean() {
		this.srcLang = "";
		this.destLang = "";
		this.srcContent = "";
		this.destContent = "";
	}

	public LanguageTalkBean(String srcLang, String destLang, String srcContent,
			String destContent) {
		this.srcLang = srcLang;
		this.destLang = destLang;
		this.srcContent = srcContent;
		this.destContent = destContent;
	}

	public String getDestContent() {
		return destContent;
	}

	/**
	 * The language accessors use "Language" in their names but read and write the short srcLang
	 * and destLang fields.
	 */
	public String getDestLanguage() {
		return destLang;
	}

	public int getSide() {
		return side;
	}

	public String getSrcContent() {
		return srcContent;
	}

	public String getSrcLanguage() {
		return srcLang;
	}

	public void setDestContent(String destContent) {
		this.destContent = destContent;
	}

	public void setDestLanguage(String destLanguage) {
		this.destLang = destLanguage;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public void setSrcContent(String srcContent) {
		this.srcContent = srcContent;
	}

	public void setSrcLanguage(String srcLanguage) {
		this.srcLang = srcLanguage;
	}
}
