/*
 * Drives the JWT request filter through MockMvc in front of ExampleController. Tokens are signed
 * with the secret the parameter table holds. A login is simulated by storing the token as a Redis
 * key whose value maps ID to a user. The tests cover CORS headers, a valid token reaching the
 * controller, expired or too old tokens, bad or unknown tokens with their localized text, and a
 * refused identity check. Without a Locale header the texts come from the default rows; Locale en
 * switches to the English ones.
 */
package com.dorbeza.platform.core.pattern.filter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.doReturn;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dorbeza.platform.core.pattern.inf.IdentifyValidationInf;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * CORS and the JWT gate, in front of the example controller.
 */
@SpringBootTest
@AutoConfigureMockMvc
class JwtRequestFilterTests {
	// PARAM_NAME of JWT / SECRET in data.sql
	private static final String SECRET = "470042adbc00d5a4e741fdb26a4b34045004080a1900e8f05e5e227043b3f47f";
	/**
	 * One minute in milliseconds, used in the Date arithmetic in token.
	 */
	private static final long MINUTE = 60 * 1000;

	@Autowired
	private MockMvc mvc;

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	/**
	 * A Mockito spy wraps the real bean, so it keeps returning true unless a test stubs it.
	 */
	@MockitoSpyBean
	private IdentifyValidationInf<?> identifyValidation;

	/**
	 * issuedAgo moves iat back in milliseconds; a null expiresIn leaves out the exp claim, and a
	 * negative one puts exp in the past.
	 */
	private String token(String subject, long issuedAgo, Long expiresIn) {
		long now = System.currentTimeMillis();
		return Jwts.builder().subject(subject).issuedAt(new Date(now - issuedAgo))
				.expiration(expiresIn == null ? null : new Date(now + expiresIn))
				.signWith(Keys.hmacShaKeyFor(SECRET.getBytes(StandardCharsets.UTF_8))).compact();
	}

	private String login(String token, String id) {
		// The token string itself is the Redis key; without it the filter answers with no login
		// information.
		redisTemplate.opsForValue().set(token, new HashMap<>(Map.of("ID", id)));
		return token;
	}

	private ResultActions send(String path, String token, String locale) throws Exception {
		MockHttpServletRequestBuilder request = post(path).contentType(MediaType.APPLICATION_JSON).content("{\"TxnCode\":\"T001\"}")
				.header("Authorization", "Bearer " + token);
		// With a null locale no Locale header is sent.
		return mvc.perform(locale == null ? request : request.header("Locale", locale));
	}

	private void loginFail(ResultActions result, String status, String desc) throws Exception {
		result.andExpect(jsonPath("$.status").value(status)).andExpect(jsonPath("$.desc").value(desc));
	}

	@Test
	void corsHeadersOnEveryAnswerAndAloneOnPreflight() throws Exception {
		// A preflight OPTIONS gets 200 with an empty body, not the JSON envelope.
		ResultActions preflight = mvc.perform(options("/example/header")).andExpect(status().isOk()).andExpect(content().string(""));
		ResultActions answer = mvc.perform(post("/example/header").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		// The same four CORS headers must be on both the preflight and the normal answer.
		for (ResultActions result : List.of(preflight, answer)) {
			result.andExpect(header().string("Access-Control-Allow-Origin", "*"))
					.andExpect(header().string("Access-Control-Allow-Methods", "POST, GET, PUT, OPTIONS, DELETE"))
					.andExpect(header().string("Access-Control-Allow-Headers", "*"))
					.andExpect(header().string("Access-Control-Max-Age", "4800"));
		}
	}

	@Test
	void validTokenReachesTheController() throws Exception {
		// Subject user1 matches the stored ID, the token was issued now, and it has no exp claim.
		send("/example/header", login(token("user1", 0, null), "user1"), null)
				.andExpect(jsonPath("$.status").value("SUCCESS")).andExpect(jsonPath("$.data.TxnCode").value("T001"));
	}

	@Test
	void tokenOlderThanFifteenMinutesOrExpiredAnswersExpired() throws Exception {
		// Issued 16 minutes ago with no exp, so it is older than the 15-minute window and counts
		// as expired.
		String old = login(token("user1", 16 * MINUTE, null), "user1");
		loginFail(send("/example/header", old, null), "LOGIN_FAIL", "登入逾時，請重新登入");
		// An expired login is also removed from Redis.
		assertFalse(redisTemplate.hasKey(old));

		// Issued one minute ago but with exp one second in the past, so jjwt's own expiry check
		// rejects it.
		String expired = login(token("user1", MINUTE, -1000L), "user1");
		loginFail(send("/example/header", expired, "en"), "LOGIN_FAIL", "Login expired, please log in again");
	}

	@Test
	void badTokensAnswerLoginFailInTheRequestLocale() throws Exception {
		// Text that does not parse as a JWT; with no Locale the default-row text comes back.
		loginFail(send("/example/header", "not.a.token", null), "LOGIN_FAIL", "Token 驗證失敗");
		// An empty token counts as no login, not as a bad token.
		loginFail(send("/example/header", "", "en"), "LOGIN_FAIL", "No login information, please log in again");
		// The signature is valid, but the token has no Redis entry.
		loginFail(send("/example/header", token("nobody", 0, null), "en"), "LOGIN_FAIL",
				"No login information, please log in again");
		// The stored ID user2 differs from the subject user1, so validateToken fails.
		loginFail(send("/example/header", login(token("user1", 0, null), "user2"), "en"), "LOGIN_FAIL",
				"Token validation failed");
		// The logout path reports the same failure under LOGOUT_FAIL.
		loginFail(send("/example/logout", "not.a.token", "en"), "LOGOUT_FAIL", "Token validation failed");
	}

	@Test
	void refusedIdentityAnswersUnauthorized() throws Exception {
		// doReturn stubs the spy without calling the real method; the token still passes, and the
		// identity refusal alone gives 401.
		doReturn(false).when(identifyValidation).doIdentifyValidation();
		send("/example/header", login(token("user1", 0, null), "user1"), null).andExpect(status().isUnauthorized());
	}
}
