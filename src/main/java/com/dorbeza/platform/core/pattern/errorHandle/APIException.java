/*
 * Checked exception that carries what an API error response needs: a message id (msgMl), a
 * reToken, and either an EnumErrInputType or a WebAPIStatusEnum. The constructor overloads fall
 * into a plain-message group, an EnumErrInputType group and a WebAPIStatusEnum group, and each
 * shorter form delegates to a longer one. Overloads that take a cause store it in a private field
 * and print its stack trace at once, and getCause reads that field instead of Throwable's own.
 * ExceptionHandlerAdvice reads getStatusEnum and getReToken to fill the response.
 */
package com.dorbeza.platform.core.pattern.errorHandle;

import java.util.List;

/**
 * API 物件
 *
 */
public class APIException extends Exception {

	private static final long serialVersionUID = 1721584351633186095L;
	private String reToken;
	private String msgMl;
	private Exception _exception;
	private Throwable cause;
	private EnumErrInputType enumType;
	
	private WebAPIStatusEnum statusEnum;
	
	/**
	 * 標準方式處理
	 * @param e
	 */
	public APIException(Throwable e) {
		// super(e) makes getMessage() return e.toString(), such as "java.io.IOException: disk",
		// while msgMl keeps only e.getMessage(), here "disk".
		super(e);
		this.cause = e;
		this.msgMl = e.getMessage();
		e.printStackTrace();
	}
	
	/**
	 * 標準方式處理
	 * @param value
	 */
	public APIException(String value) {
		// Leaves reToken as an empty string, whereas the two-argument enum constructors leave it
		// null.
		this(value, "");
		this.msgMl = value;		
	}

	/**
	 * 標準方式處理
	 * @param value
	 */
	public APIException(String value, String reToken) {
		super(value);
		this.msgMl = value;
		this.reToken = reToken;
	}
	
	/**
	 * 標準方式處理
	 * @param messageId message
	 * @param cause error
	 */
	public APIException(String messageId, Throwable cause) {
		// cause must be non-null, or printStackTrace on it throws NullPointerException;
		// Throwable's own cause stays unset because super receives only the message.
		this(messageId, "");
		this.cause = cause;
		cause.printStackTrace();
	}

	/**
	 * 標準方式處理
	 * @param messageId message
	 * @param cause error
	 */
	public APIException(String messageId, Throwable cause, String reToken) {
		this(messageId, reToken);
		this.cause = cause;
		this.reToken = reToken;
		cause.printStackTrace();
	}

	/**
	 * 回呼方式处理
	 * @param value
	 */
	public APIException(EnumErrInputType errInputType, String value) {
		this(errInputType, value, null);
		this.msgMl = value;
		this.enumType = errInputType;
	}

	/**
	 * 回呼方式处理
	 * @param value
	 */
	public APIException(EnumErrInputType errInputType, String value, String reToken) {
		super(value);
		this.msgMl = value;
		this.enumType = errInputType;
		this.reToken = reToken;
	}

	/**
	 * 回呼方式处理
	 * @param errInputType
	 * @param value
	 * @param cause
	 */
	public APIException(EnumErrInputType errInputType, String value, Throwable cause, String reToken) {
		this(errInputType, value, reToken);
		this.cause = cause;
		this.enumType = errInputType;
		this.reToken = reToken;
		cause.printStackTrace();
	}

	public APIException(WebAPIStatusEnum enumV, String value) {
		this(enumV, value, null);
		this.msgMl = value;
		this.statusEnum = enumV;
	}
	
	public APIException(WebAPIStatusEnum enumV, String value, String reToken) {
		super(value);
		this.msgMl = value;
		this.statusEnum = enumV;
		this.reToken = reToken;
	}
	
	public APIException(WebAPIStatusEnum enumV, String value, Throwable cause, String reToken) {
		this(enumV, value, reToken);
		this.cause = cause;
		this.statusEnum = enumV;		
		this.reToken = reToken;
		cause.printStackTrace();
	}
	
	/**
	 * 標準方式處理
	 * @param value
	 */
	public APIException(String value, List<String> interMsgList) {
		this(value, interMsgList, null);
		this.msgMl = value;
	}
	
	/**
	 * 標準方式處理
	 * @param value
	 */
	public APIException(String value, List<String> interMsgList, String reToken) {
		super(value);
		this.msgMl = value;
		this.reToken = reToken;
	}
	
	/**
	 * 標準方式處理
	 * @param value
	 */
	public APIException(String value, List<String> interMsgList, Throwable cause, String reToken) {
		this(value, interMsgList, reToken);
		this.cause = cause;
		this.reToken = reToken;
		cause.printStackTrace();
	}
	
	/**
	 * Returning the field lets a cause given alongside a message-only super call, or set through
	 * setException, still show up as the cause for callers and in stack traces.
	 */
	@Override
	public Throwable getCause() {
		return this.cause;
	}
	
	public Exception getException() {
		return _exception;
	}

	public void setException(Exception ex) {
		this._exception = ex;
		this.cause = ex;
		
	}
	
	public String getMessageId() {
		return msgMl;
	}
	
	public EnumErrInputType getEnumType() {
		return enumType;
	}
	
	public WebAPIStatusEnum getStatusEnum() {
		return statusEnum;
	}

	/**
	 * @return the reToken
	 */
	public String getReToken() {
		return reToken;
	}

	/**
	 * @param reToken the reToken to set
	 */
	public void setReToken(String reToken) {
		this.reToken = reToken;
	}
}
