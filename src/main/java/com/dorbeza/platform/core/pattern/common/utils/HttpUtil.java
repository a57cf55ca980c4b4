/*
 * Reads headers of the HTTP request bound to the calling thread into a RequestHeaderDto.
 */
package com.dorbeza.platform.core.pattern.common.utils;

import com.dorbeza.platform.core.pattern.common.model.RequestHeaderDto;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HttpUtil {

	/**
	 * 取得目前請求的標頭資訊，非請求中的執行緒回傳 null
	 */
	public static RequestHeaderDto getHeaderInfo() {
		// RequestContextHolder keeps request attributes per thread, so threads started outside
		// request handling get null here.
		ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		if (attrs == null) {
			return null;
		}
		RequestHeaderDto headerInfo = new RequestHeaderDto();
		// getHeader returns null when Locale is absent, giving a DTO with a null locale rather
		// than a null DTO.
		headerInfo.setLocale(attrs.getRequest().getHeader("Locale"));
		return headerInfo;
	}
}
