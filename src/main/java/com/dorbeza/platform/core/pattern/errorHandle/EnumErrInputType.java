/*
 * Two kinds of message input for APIException, each paired with a fixed two-character code that
 * getErrInputTypeCode returns.
 */
package com.dorbeza.platform.core.pattern.errorHandle;

/**
 * 動態輸入至Message型態
 *
 */
public enum EnumErrInputType {
	
	/**
	 * 自類別登錄得到多語資料，設定多語ID
	 */
	MUTILANG_ID("00"),
	
	/**
	 * 等同於原始牌的Message設定
	 */
	MSG("01");
	
	public final String code;
	
	private EnumErrInputType(String code) {
		this.code = code;
	}
	
	public String getErrInputTypeCode() {
		return code;
	}
	
}
