/*
 * Reads claims from HMAC-signed JWTs using a secret set from outside. Each getter parses and
 * verifies the token again, so a bad signature, malformed text or a passed exp claim makes jjwt
 * throw instead of returning a value.
 */
package com.dorbeza.platform.core.pattern.common.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class JwtTokenUtil {

	/**
	 * Null until setSecret runs, and every parse needs it; jjwt's hmacShaKeyFor rejects keys under
	 * 256 bits, so the UTF-8 bytes must number at least 32.
	 */
	private String secret;

	public boolean isSecret() {
		return secret != null;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	/**
	 * 取得 Token 簽發時間
	 */
	public Date getIatDateFromToken(String token) {
		return getAllClaimsFromToken(token).getIssuedAt();
	}

	/**
	 * 取得 Token 的 ID (subject)
	 */
	public String getIDFromToken(String token) {
		return getAllClaimsFromToken(token).getSubject();
	}

	/**
	 * Token 的 ID 與登入資訊的 ID 相同時為 true
	 */
	public boolean validateToken(String token, String id) {
		// id must be non-null; a token without a subject gives false.
		return id.equals(getIDFromToken(token));
	}

	private Claims getAllClaimsFromToken(String token) {
		return Jwts.parser().verifyWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8))).build()
				.parseSignedClaims(token).getPayload();
	}
}
