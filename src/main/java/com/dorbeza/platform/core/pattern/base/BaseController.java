/*
 * Base class for REST controllers that keeps per-request state in ThreadLocal fields, because one
 * controller instance serves many request threads. LogAspect fills in the request headers and the
 * parsed request map before the handler runs. Handlers read the request through getReqObj and
 * build an APIResponseDto through the setData overloads. When encrypt is set for the thread,
 * setData encrypts the data with the thread's dsk value. User info is not stored here but
 * delegated to the injected IBaseService.
 */
package com.dorbeza.platform.core.pattern.base;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dorbeza.platform.core.pattern.common.model.APIResponseDto;
import com.dorbeza.platform.core.pattern.common.model.RequestHeaderDto;
import com.dorbeza.platform.core.pattern.common.utils.ConvertUtil;
import com.dorbeza.platform.core.pattern.encrypt.aes.AesEncryptDecryptUtils;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;
import com.dorbeza.platform.core.pattern.errorHandle.WebAPIStatusEnum;
import com.dorbeza.platform.core.pattern.inf.IBaseController;
import com.dorbeza.platform.core.pattern.inf.IBaseService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BaseController<T> implements IBaseController {
	// the controller is a singleton: each request thread keeps its own data
	private final ThreadLocal<String> uuid = new ThreadLocal<>();
	private final ThreadLocal<String> uid = new ThreadLocal<>();
	private final ThreadLocal<String> ssk = new ThreadLocal<>();
	private final ThreadLocal<String> dsk = new ThreadLocal<>();
	private final ThreadLocal<String> reToken = new ThreadLocal<>();
	/**
	 * Starts as false for each thread, so responses carry plain data unless setEncrypt(true) is
	 * called on that thread.
	 */
	private final ThreadLocal<Boolean> encrypt = ThreadLocal.withInitial(() -> false);

	private final ThreadLocal<RequestHeaderDto> requestHeaderInfo = new ThreadLocal<>();
	private final ThreadLocal<Map<String, Object>> reqMap = new ThreadLocal<>();
	private final ThreadLocal<String> jsonData = new ThreadLocal<>();

	private IBaseService bservice;

	public BaseController(IBaseService bservice) {
		this.bservice = bservice;
	}

	/**
	 * Copies the thread's reToken and encrypt flag into the response. Null data leaves the data
	 * field and jsonData unset.
	 */
	protected APIResponseDto setData(Object data) throws Exception {
		APIResponseDto repDto = new APIResponseDto();
		repDto.setReToken(getReToken());
		repDto.setEncrypt(isEncrypt());

		if (data != null) {
			if (!isEncrypt()) {
				repDto.setData(data);
			} else {
				String json = ConvertUtil.convertObjectToJson(data);
				// pad with spaces to a multiple of the AES block size
				json = json + String.format("%1$-" + (16 - json.getBytes().length % 16) + "s", "");
				// Uses the thread's dsk value as the key. The no-padding cipher mode relies on the
				// padding step above.
				repDto.setData(AesEncryptDecryptUtils.doEncryptAesCbcNoPadding(getDsk(), "0000000000000000", json));
			}
			// jsonData always holds the unencrypted JSON, even when the response data was
			// encrypted.
			jsonData.set(ConvertUtil.convertObjectToJson(data));
		}

		return repDto;
	}

	protected APIResponseDto setData(Object data, String repCode, String repMsg) throws Exception {
		APIResponseDto repDto = setData(data);
		// A non-empty repCode throws away the built response. The new one carries only the code
		// and message, with no data, reToken or encrypt flag.
		if (!StringUtils.isEmpty(repCode)) {
			repDto = new APIResponseDto();
			repDto.setRepCode(repCode);
			repDto.setRepMsg(repMsg);
		}
		return repDto;
	}

	protected APIResponseDto setData(Object data, WebAPIStatusEnum status) throws Exception {
		APIResponseDto repDto = setData(data);
		// A null status defaults to WebAPIStatusEnum.SUCCESS.
		repDto.setStatus(status == null ? WebAPIStatusEnum.SUCCESS : status);
		return repDto;
	}

	@Override
	public void setUUID(String uuid) {
		this.uuid.set(uuid);
	}

	@Override
	public Map<?, ?> getUserInfo() {
		return bservice.getUserInfo();
	}

	@Override
	public void setUserInfo(Map<?, ?> dto) {
		bservice.setUserInfo(dto);
	}

	@Override
	public void setRequestData(Map<String, Object> reqMap) {
		this.reqMap.set(reqMap);
	}

	/**
	 * If you do not need repeat pass type then call this method.
	 */
	@SuppressWarnings("unchecked")
	public T getReqObj(Class clazz) throws APIException {
		// Converts the map that LogAspect stored for this thread into an instance of clazz.
		return (T) ConvertUtil.convertDataToDto(this.reqMap.get(), clazz);
	}

	public String getReqObj() throws APIException, JsonProcessingException {
		return ConvertUtil.convertObjectToJson(this.reqMap.get());
	}

	public String getUUID() {
		return uuid.get();
	}

	public String getUid() {
		return uid.get();
	}

	public void setUid(String uid) {
		this.uid.set(uid);
	}

	public RequestHeaderDto getRequestHeaderInfo() {
		return requestHeaderInfo.get();
	}

	public void setRequestHeaderInfo(RequestHeaderDto requestHeaderInfo) {
		this.requestHeaderInfo.set(requestHeaderInfo);
	}

	public String getReToken() {
		return reToken.get();
	}

	public void setReToken(String reToken) {
		this.reToken.set(reToken);
	}

	public String getSsk() {
		return ssk.get();
	}

	public void setSsk(String ssk) {
		this.ssk.set(ssk);
	}

	public String getDsk() {
		return dsk.get();
	}

	public void setDsk(String dsk) {
		this.dsk.set(dsk);
	}

	public boolean isEncrypt() {
		return encrypt.get();
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt.set(encrypt);
	}

	public String getJsonData() {
		return jsonData.get();
	}

}
