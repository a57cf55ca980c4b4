package com.dorbeza.platform.core.pattern.common.model;

/**
 * 請求標頭資訊
 */
public class RequestHeaderDto {
	// 語系，取自 Header 的 Locale
	private String locale;

	/**
	 * Null when the request has no Locale header.
	 */
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
