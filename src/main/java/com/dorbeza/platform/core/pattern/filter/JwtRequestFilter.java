/*
 * Servlet filter, run once per request, that adds CORS headers and authenticates a Bearer JWT
 * before the rest of the chain runs. It checks the token's issue time first, then the login info
 * stored in Redis under the token, then the token itself and an IdentifyValidationInf check. Any
 * failure becomes an APIException with a localized message and goes to Spring's
 * HandlerExceptionResolver, so the JSON error body comes from the controller advice. On success,
 * or for a request without a Bearer header, the request continues down the chain.
 */
package com.dorbeza.platform.core.pattern.filter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dorbeza.platform.core.pattern.common.model.APIResponseDto;
import com.dorbeza.platform.core.pattern.common.utils.JwtTokenUtil;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;
import com.dorbeza.platform.core.pattern.errorHandle.WebAPIStatusEnum;
import com.dorbeza.platform.core.pattern.inf.AfterRunGetInf;
import com.dorbeza.platform.core.pattern.inf.IdentifyValidationInf;
import com.dorbeza.platform.core.pattern.services.I18NService;
import com.dorbeza.platform.core.pattern.services.RedisService;

import io.jsonwebtoken.ExpiredJwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.HandlerExceptionResolver;

@Component
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class JwtRequestFilter<T> extends OncePerRequestFilter {
	private static final Logger log = LoggerFactory.getLogger(JwtRequestFilter.class);
	
	@Autowired
	private JwtTokenUtil jwtTokenUtil;

	@Autowired
	private RedisService redisService;

	@Autowired
	private I18NService<T> i18nService;

	@Autowired
	private AfterRunGetInf<T> afterRunGetInf;

	@Autowired
	private IdentifyValidationInf<T> identifyValidation;
	
	@Autowired
	@Qualifier("handlerExceptionResolver")
	private HandlerExceptionResolver resolver;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		// The JWT secret is loaded lazily on the first request from AfterRunGetInf and kept in
		// JwtTokenUtil for later requests.
		if (!this.jwtTokenUtil.isSecret()) {
			this.jwtTokenUtil.setSecret(afterRunGetInf.getJwtSecret());
		}
		
		// The headers are set before any early return, so preflight answers and error responses
		// both carry them.
		response.setHeader("Access-Control-Allow-Origin", "*");
		response.setHeader("Access-Control-Allow-Methods", "POST, GET, PUT, OPTIONS, DELETE");
		response.setHeader("Access-Control-Allow-Headers", "*");
		response.setHeader("Access-Control-Max-Age", "4800");
		
		if(request.getMethod() != null && request.getMethod().equals("OPTIONS")) {
			// preflight request: answer with the CORS headers only
			return;
		}
		final String requestTokenHeader = request.getHeader("Authorization");
		final String requestLocaleHeader = StringUtils.isNotEmpty(request.getHeader("Locale")) ? request.getHeader("Locale") : "zh-tw";
		String id = null;
		String jwtToken = null;
		Long iat = null;

		boolean hasError = false;
		String errorMsg = "";
		// JWT Token is in the form "Bearer token". Remove Bearer word and get
		// only the Token
		if (requestTokenHeader != null && requestTokenHeader.startsWith("Bearer ")) {
			try {
				// 7 is the length of "Bearer ".
				jwtToken = requestTokenHeader.substring(7);
				iat = jwtTokenUtil.getIatDateFromToken(jwtToken).getTime();
				// Integer division truncates: a token issued 16 minutes 30 seconds ago gives
				// 990000 / 60 / 1000 = 16, which exceeds 15, so its Redis entry is removed and it
				// fails. A token issued 15 minutes 59 seconds ago gives 15 and passes.
				long min = (new Date().getTime() - iat) / 60 / 1000;
				// minutes elapsed since the token was issued
				if (min > 15) {
					redisService.del(jwtToken);
					hasError = true;
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_04");
				} else {
					id = jwtTokenUtil.getIDFromToken(jwtToken);
				}
			} catch (Exception e) {
				hasError = true;
				// An expired-token exception gets the same message as the 15-minute age check; any
				// other failure that is not IllegalArgumentException gets the generic message also
				// used for failed validation below.
				if (e instanceof IllegalArgumentException) {
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_03");
				} else if (e instanceof ExpiredJwtException) {
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_04");
				} else {
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_05");
				}
			}
		} else {
			log.warn("JWT Token does not begin with Bearer String");

		}

		// Once we get the token validate it.
		if (id != null && !hasError) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, String> loginInfo = (Map<String, String>) redisService.get(jwtToken);
				if (loginInfo == null || loginInfo.get("ID") == null) {
					hasError = true;
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_03");
				} else if (!jwtTokenUtil.validateToken(jwtToken, loginInfo.get("ID"))) {
					hasError = true;
					errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_05");
				} else if (!identifyValidation.doIdentifyValidation()) {
					response.setStatus(HttpStatus.UNAUTHORIZED.value());
					return;
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				hasError = true;
				errorMsg = i18nService.getSingleI18NByDB(requestLocaleHeader, "ehl_01_apisys_05");
			}
		}

		if (hasError) {
			// must return json type
			WebAPIStatusEnum statusEnum = request.getRequestURI().endsWith("logout") ? WebAPIStatusEnum.LOGOUT_FAIL : WebAPIStatusEnum.LOGIN_FAIL;
			// The resolver passes the APIException to the @RestControllerAdvice handler, which
			// writes the JSON response; returning afterwards keeps the chain from running.
			this.resolver.resolveException(request, response, null,
					new APIException(statusEnum, errorMsg));
			return;
		}

		chain.doFilter(request, response);
	}

	protected void setResponseException(HttpServletResponse response, String desc) 
			throws JsonProcessingException, IOException {

		APIResponseDto errorResponse = new APIResponseDto();
		errorResponse.setStatus(WebAPIStatusEnum.LOGIN_FAIL);
		errorResponse.setDesc(desc);
	}
}
