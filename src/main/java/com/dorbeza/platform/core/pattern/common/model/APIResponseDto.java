/*
 * Getter-and-setter bean for the answer envelope that the controllers wrap in a ResponseEntity.
 * Each property appears in the JSON answer under its bean name, so the tests read $.status,
 * $.desc, $.encrypt, $.data, $.repCode and $.repMsg.
 */
package com.dorbeza.platform.core.pattern.common.model;

import com.dorbeza.platform.core.pattern.errorHandle.WebAPIStatusEnum;

/**
 * API 回應物件，所有回應皆以此格式輸出
 */
public class APIResponseDto {
	/**
	 * Written out by constant name; the tests see SUCCESS, FAIL, LOGIN_FAIL and LOGOUT_FAIL.
	 */
	private WebAPIStatusEnum status;
	private String desc;
	private String reToken;
	/**
	 * When true, data holds the Base64 AES ciphertext of the answer JSON instead of the plain
	 * object.
	 */
	private boolean encrypt;
	private Object data;
	private String repCode;
	private String repMsg;

	public WebAPIStatusEnum getStatus() {
		return status;
	}

	public void setStatus(WebAPIStatusEnum status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getReToken() {
		return reToken;
	}

	public void setReToken(String reToken) {
		this.reToken = reToken;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getRepMsg() {
		return repMsg;
	}

	public void setRepMsg(String repMsg) {
		this.repMsg = repMsg;
	}
}
