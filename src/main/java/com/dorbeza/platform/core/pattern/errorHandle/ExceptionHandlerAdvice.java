/*
 * Turns exceptions thrown from controllers into an APIResponseDto JSON body. Spring picks the most
 * specific handler for the thrown type, and every handler funnels into getRtnDto. getRtnDto sets
 * the status, adds the reToken for an APIException, adds a description localized by showMsg, and
 * then logs the error.
 */
package com.dorbeza.platform.core.pattern.errorHandle;

import com.dorbeza.platform.core.pattern.common.model.APIResponseDto;
import com.dorbeza.platform.core.pattern.common.utils.HttpUtil;
import com.dorbeza.platform.core.pattern.services.I18NService;

import jakarta.servlet.ServletException;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ExceptionHandlerAdvice<T> {

	@Autowired
	private I18NService<T> i18nService;
	
	private static final Logger log = LoggerFactory.getLogger(ExceptionHandlerAdvice.class);
	
	@ExceptionHandler
	@ResponseBody
	public APIResponseDto exception(Exception ex) {
		return getRtnDto(ex, "Exception");
	}
	
	@ExceptionHandler
	@ResponseBody
	public APIResponseDto exception(APIException ex) {
		return getRtnDto(ex, "APIException");
	}

	@ExceptionHandler
	@ResponseBody
	public APIResponseDto exception(ServletException ex) {
		return getRtnDto(ex, "APIException");
	}

	@ExceptionHandler
	@ResponseBody
	public APIResponseDto exception(SQLException ex) {
		return getRtnDto(ex, "APIException");
	}

	private APIResponseDto getRtnDto(Exception ex, String whichException) {
		APIResponseDto vo = new APIResponseDto();

		// Only APIException carries a status and reToken; a null status, as left by the
		// message-only constructors, falls back to FAIL.
		if(ex instanceof APIException) {
			WebAPIStatusEnum statusEnum = ((APIException)ex).getStatusEnum();
			vo.setStatus(statusEnum != null ? statusEnum : WebAPIStatusEnum.FAIL);
			vo.setReToken(((APIException)ex).getReToken());
		} else {
			vo.setStatus(WebAPIStatusEnum.FAIL);	
		}
		vo.setDesc(showMsg(ex.getMessage()));
		log.error("API GET ERROR USE " + whichException + " ==> MSG:" + ex.getMessage(), ex);
		return vo;
	}
	
	/**
	 * 處理輸出結果訊息
	 * 
	 * @param msg
	 * @return
	 */
	private String showMsg(String msg) {
		if(HttpUtil.getHeaderInfo() == null) {
			log.info("No Info");
		} else if(HttpUtil.getHeaderInfo().getLocale() == null) {
			log.info("No Locale");
		} else {
			log.info("Locale:" + HttpUtil.getHeaderInfo().getLocale());
		}
		String locale = (HttpUtil.getHeaderInfo() != null && HttpUtil.getHeaderInfo().getLocale() != null) ? HttpUtil
				.getHeaderInfo().getLocale() : "zh-tw";
		String show = msg;
		// A message of the form key;;;args is a message id plus arguments: for "err_01;;;Tom,,3"
		// the text for err_01 in the locale is fetched and then formatted with "Tom" and "3". A
		// message without ;;; is returned unchanged.
		if (msg != null && msg.indexOf(";;;") != -1) {
			String[] msgs = msg.split(";;;");

			show = i18nService.getSingleI18NByDB(locale, msgs[0]);
			// split drops trailing empty strings, so "err_01;;;" yields one element and the
			// looked-up text is returned without formatting.
			if (msgs.length != 1) {
				show = String.format(show, (Object[])msgs[1].split(",,"));
			}
		}
		return show;
	}
}
