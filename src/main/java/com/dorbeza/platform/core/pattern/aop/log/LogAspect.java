/*
 * Writes request, response and error logs around every method of classes annotated with
 * @RestController, and passes request data to controllers that implement IBaseController. Before
 * the call proceeds, around stores the request headers and the first argument, parsed into a map,
 * in the controller's per-thread state. before then logs that stored map as JSON, and after logs
 * the controller's uid and class name. afterReturning logs the response body, and afterThrowing
 * logs the error and rethrows it as an APIException. The cast to BaseController assumes that each
 * IBaseController target extends it.
 */
package com.dorbeza.platform.core.pattern.aop.log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dorbeza.platform.core.pattern.base.BaseController;
import com.dorbeza.platform.core.pattern.common.model.RequestHeaderDto;
import com.dorbeza.platform.core.pattern.common.utils.ConvertUtil;
import com.dorbeza.platform.core.pattern.common.utils.HttpUtil;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;
import com.dorbeza.platform.core.pattern.inf.IBaseController;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * <B>Class：LogAspect.java</B>
 * <p>
 * 
 * <pre>
 * log aspect for api.
 * </pre>
 * </p>
 * <p>
 * 
 * <pre>
 * 1.For rest api , we all make the custom log format.
 * 2.If do not need to enter input parameter and end log code similar to previous log,collection all log of note to here.
 * </pre>
 * </p>
 *
 * 
 * @param <T>
 */
@Aspect
@Order(1)
@Component
public class LogAspect<T> {

	private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

	@Around("within(@org.springframework.web.bind.annotation.RestController *)")
	public Object around(ProceedingJoinPoint jp) throws Throwable {
		// Headers are read for every @RestController call, but they are handed to the controller
		// only in the branch below.
		RequestHeaderDto requestHeaderDto = HttpUtil.getHeaderInfo();

		if (jp.getTarget() instanceof IBaseController) {
			@SuppressWarnings("unchecked")
			BaseController<T> controller = (BaseController<T>) jp.getTarget();
			controller.setRequestHeaderInfo(requestHeaderDto);

			// Only the first argument counts as the request body. A String is taken as JSON text
			// as it stands, and any other object is serialized to JSON first.
			Object[] bodys = jp.getArgs();
			String reqJson = "";
			if (bodys != null && bodys.length > 0) {
				if (bodys[0] instanceof String) {
					reqJson = (String) bodys[0];
				} else {
					reqJson = ConvertUtil.convertObjectToJson(bodys[0]);
				}
			} else {
				reqJson = "";
			}

			try {
				log.info("Input Json：" + reqJson.trim());
			} catch (Exception ex) {
				log.info("Input Json：" + reqJson.trim());
				log.error(ex.getMessage(), ex);
				reqJson = null;
			}

			// Blank text, including the no-argument case, leaves the request map null. Otherwise
			// the trimmed text must parse as a JSON object so it can become a Map.
			controller.setRequestData(StringUtils.isNotBlank(reqJson.trim()) ? ConvertUtil.convertJsonToMap(reqJson.trim()) : null);
		}

		return jp.proceed();
	}

	/**
	 * About start run API all handle here.
	 * 
	 * @param joinPoint
	 * @throws JsonProcessingException
	 */
	@Before("within(@org.springframework.web.bind.annotation.RestController *)")
	public void before(JoinPoint joinPoint) throws JsonProcessingException, APIException {
		if (joinPoint.getTarget() instanceof IBaseController) {
			@SuppressWarnings("unchecked")
			BaseController<T> controller = (BaseController<T>) joinPoint.getTarget();

			// Logs the map that around stored through setRequestData, serialized back to JSON.
			log.info("Input Json：" + controller.getReqObj());

		}
	}

	/**
	 * About run completed API all handle here.
	 * 
	 * @param joinPoint
	 * @throws Exception
	 */
	@After("within(@org.springframework.web.bind.annotation.RestController *)")
	public void after(JoinPoint joinPoint) throws Exception {
		if (joinPoint.getTarget() instanceof IBaseController) {
			@SuppressWarnings("unchecked")
			BaseController<T> controller = (BaseController<T>) joinPoint.getTarget();

			String className = joinPoint.getTarget().getClass().getName();
			// uid comes from the controller's per-thread state, so it shows whatever the current
			// request thread last set.
			log.info("[" + controller.getUid() + "] " + className);
		}
	}

	/**
	 * about success response data all handle here
	 * 
	 * @param joinPoint
	 * @param ret
	 * @throws JsonProcessingException
	 */
	@AfterReturning(value = "within(@org.springframework.web.bind.annotation.RestController *)", returning = "ret")
	public void afterReturning(JoinPoint joinPoint, Object ret) throws JsonProcessingException {
		if (joinPoint.getTarget() instanceof IBaseController) {
			@SuppressWarnings("unchecked")
			ResponseEntity<T> repObj = (ResponseEntity<T>) ret;
			// The cast assumes the controller method returned a ResponseEntity. Only its body is
			// serialized for the log.
			String repJson = ConvertUtil.convertObjectToJson(repObj.getBody());

			log.info("Output Json：" + repJson);
			log.info("End Success API");
		}
	}

	/**
	 * API exception handle here.
	 * 
	 * @param joinPoint
	 * @param ex
	 * @throws APIException
	 */
	@AfterThrowing(value = "within(@org.springframework.web.bind.annotation.RestController *)", throwing = "ex")
	public void afterThrowing(JoinPoint joinPoint, Exception ex) throws APIException {
		// apiNameStr is never assigned a value, so the operation name in these messages is always
		// empty.
		String apiNameStr = "";
		if (joinPoint.getTarget() instanceof IBaseController) {
			log.info("End Error API:");
			log.error("操作：" + ((StringUtils.isNotBlank(apiNameStr)) ? apiNameStr : "") + " 失敗");
			log.error(ex.getMessage(), ex);
		}

		// Logs the failure for every @RestController target, even ones that are not
		// IBaseController.
		log.error("操作：" + ((StringUtils.isNotBlank(apiNameStr)) ? apiNameStr : "") + " 失敗", ex);
		// Only an APIException keeps its message; any other exception becomes an empty message.
		// For example, "java.lang.IllegalStateException: bad input" splits on "Exception:" into
		// two parts, so the result is "：" plus " bad input".
		String showErrorMsg = (ex instanceof APIException) ? ((APIException) ex).getMessage() : "";
		showErrorMsg = (showErrorMsg.split("Exception:").length > 1) ? "：" + showErrorMsg.split("Exception:")[1] : showErrorMsg;
		// Throwing from after-throwing advice replaces the original exception, so callers always
		// receive an APIException.
		throw new APIException(showErrorMsg);
	}

}
