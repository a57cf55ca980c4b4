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
	private String uuid;
	private String uid;
	private String ssk;
	private String dsk;
	private String reToken;
	private boolean encrypt;

	private RequestHeaderDto requestHeaderInfo;
	private Map<String, Object> reqMap;
	private String jsonData;

	private IBaseService bservice;

	public BaseController(IBaseService bservice) {
		this.bservice = bservice;
	}

	protected APIResponseDto setData(Object data) throws Exception {
		APIResponseDto repDto = new APIResponseDto();
		repDto.setReToken(reToken);
		repDto.setEncrypt(encrypt);

		if (data != null) {
			if (!encrypt) {
				repDto.setData(data);
			} else {
				String json = ConvertUtil.convertObjectToJson(data);
				// pad with spaces to a multiple of the AES block size
				json = json + String.format("%1$-" + (16 - json.getBytes().length % 16) + "s", "");
				repDto.setData(AesEncryptDecryptUtils.doEncryptAesCbcNoPadding(dsk, "0000000000000000", json));
			}
			jsonData = ConvertUtil.convertObjectToJson(data);
		}

		return repDto;
	}

	protected APIResponseDto setData(Object data, String repCode, String repMsg) throws Exception {
		APIResponseDto repDto = setData(data);
		if (!StringUtils.isEmpty(repCode)) {
			repDto = new APIResponseDto();
			repDto.setRepCode(repCode);
			repDto.setRepMsg(repMsg);
		}
		return repDto;
	}

	protected APIResponseDto setData(Object data, WebAPIStatusEnum status) throws Exception {
		APIResponseDto repDto = setData(data);
		repDto.setStatus(status == null ? WebAPIStatusEnum.SUCCESS : status);
		return repDto;
	}

	@Override
	public void setUUID(String uuid) {
		this.uuid = uuid;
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
		this.reqMap = reqMap;
	}

	/**
	 * If you do not need repeat pass type then call this method.
	 */
	@SuppressWarnings("unchecked")
	public T getReqObj(Class clazz) throws APIException {
		return (T) ConvertUtil.convertDataToDto(this.reqMap, clazz);
	}

	public String getReqObj() throws APIException, JsonProcessingException {
		return ConvertUtil.convertObjectToJson(this.reqMap);
	}

	public String getUUID() {
		return uuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public RequestHeaderDto getRequestHeaderInfo() {
		return requestHeaderInfo;
	}

	public void setRequestHeaderInfo(RequestHeaderDto requestHeaderInfo) {
		this.requestHeaderInfo = requestHeaderInfo;
	}

	public String getReToken() {
		return reToken;
	}

	public void setReToken(String reToken) {
		this.reToken = reToken;
	}

	public String getSsk() {
		return ssk;
	}

	public void setSsk(String ssk) {
		this.ssk = ssk;
	}

	public String getDsk() {
		return dsk;
	}

	public void setDsk(String dsk) {
		this.dsk = dsk;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public String getJsonData() {
		return jsonData;
	}

}
