/*
 * Result statuses for API responses, each pairing a status code with a default display text; FAIL
 * is the fallback ExceptionHandlerAdvice uses when no status is given.
 */
package com.dorbeza.platform.core.pattern.errorHandle;

public enum WebAPIStatusEnum {
	
	LOGIN_SUCCESS("000", "登入成功"),
	LOGIN_FAIL("999", "登入失敗"),
	LOGOUT_SUCCESS("001", "登出成功"),
	LOGOUT_FAIL("998", "登出失敗"),
	SUCCESS("00", "操作成功"),
	FAIL("99", "操作失敗");
	
	private String statusCode;
	
	private String showMsg;
	
	private WebAPIStatusEnum(String statusCode, String showMsg) {
		this.statusCode = statusCode;
		this.showMsg = showMsg;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getShowMsg() {
		return showMsg;
	}
}
