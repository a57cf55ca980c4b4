/*
 * Default identity check that runs after the token check; in the filter tests a false result turns
 * a valid-token request into a 401.
 */
package com.dorbeza.platform.core.pattern.services;

import com.dorbeza.platform.core.pattern.inf.IdentifyValidationInf;

import org.springframework.stereotype.Service;

/**
 * 核心除 Token 檢核外無身分規則，一律通過；使用核心的專案以自己的實作取代
 */
@Service
public class IdentifyValidationService<T> implements IdentifyValidationInf<T> {

	@Override
	public boolean doIdentifyValidation() {
		return true;
	}
}
