/*
 * Runs I18NService, ParamService and SearchService against the seeded database plus two TEST_SEX
 * parameters added before each test. The checks show how missing locales and codes fall back and
 * which parameter rows each lookup returns. They also show that search gives an empty list rather
 * than null.
 */
package com.dorbeza.platform.core.pattern.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * I18n, parameters and search, on the data of data.sql.
 */
@SpringBootTest
class SystemServicesTests {

	@Autowired
	private I18NService<?> i18nService;

	@Autowired
	private ParamService<?> paramService;

	@Autowired
	private SearchService<?> searchService;

	@BeforeEach
	void addParameters() {
		// MERGE keyed on PARAM_TYPE and PARAM_CODE lets this run before every test without
		// duplicating rows.
		String sql = "MERGE INTO TBSYSPARAMETER (PARAM_TYPE, PARAM_ORDER, PARAM_CODE, PARAM_NAME, PARAM_STATUS) KEY (PARAM_TYPE, PARAM_CODE) "
				+ "VALUES (:PARAM_TYPE, :PARAM_ORDER, :PARAM_CODE, :PARAM_NAME, :PARAM_STATUS)";
		// M has status 0 and F status 1; the bulk load below returns only M.
		paramService.excuteSQL(sql, Map.of("PARAM_TYPE", "TEST_SEX", "PARAM_ORDER", 1, "PARAM_CODE", "M", "PARAM_NAME", "Male", "PARAM_STATUS", "0"));
		paramService.excuteSQL(sql, Map.of("PARAM_TYPE", "TEST_SEX", "PARAM_ORDER", 2, "PARAM_CODE", "F", "PARAM_NAME", "Female", "PARAM_STATUS", "1"));
	}

	@Test
	void i18nMessagesByLocale() {
		Map<String, Map<String, Object>> all = i18nService.getAllI18NByDB();
		// Nested by locale, then by code, then the text.
		assertEquals("Login expired, please log in again", all.get("en").get("ehl_01_apisys_04"));
		assertEquals("登入逾時，請重新登入", all.get("zh-tw").get("ehl_01_apisys_04"));

		assertEquals("Token validation failed", i18nService.getSingleI18NByDB("en", "ehl_01_apisys_05"));
		// An empty locale falls back to the zh-tw text.
		assertEquals("Token 驗證失敗", i18nService.getSingleI18NByDB("", "ehl_01_apisys_05"));
		// An unknown code comes back unchanged as its own text.
		assertEquals("no_such_code", i18nService.getSingleI18NByDB("en", "no_such_code"));
	}

	@Test
	void parameters() {
		Map<String, Map<String, Object>> all = paramService.getAllParamByDB();
		assertEquals(Map.of("M", "Male"), all.get("TEST_SEX"));
		// The JWT secret lives in this table too; 64 characters keep its UTF-8 key above jjwt's
		// 256-bit minimum.
		assertEquals(64, all.get("JWT").get("SECRET").toString().length());

		// The single-type lookup returns both codes whatever their status.
		assertEquals(Map.of("M", "Male", "F", "Female"), paramService.getSingleTypeParamByDB("TEST_SEX"));

		assertEquals("Male", paramService.getValueFromParam("PARAM_NAME", "TEST_SEX", "M"));
		assertEquals("1", paramService.getValueFromParam("PARAM_STATUS", "TEST_SEX", "F"));
		// A column argument carrying extra SQL gives back the code M, just as the unknown code X
		// below gives X.
		assertEquals("M", paramService.getValueFromParam("PARAM_NAME FROM TBSYSI18N --", "TEST_SEX", "M"));
		assertEquals("X", paramService.getValueFromParam("PARAM_NAME", "TEST_SEX", "X"));
	}

	@Test
	void searchResultIsNeverNull() {
		List<Map<String, Object>> rows = searchService.getSearchResult(
				"SELECT PARAM_CODE FROM TBSYSPARAMETER WHERE PARAM_TYPE = :TYPE ORDER BY PARAM_ORDER", Map.of("TYPE", "TEST_SEX"));
		// Rows come back as column-label maps in ORDER BY order.
		assertEquals(List.of(Map.of("PARAM_CODE", "M"), Map.of("PARAM_CODE", "F")), rows);

		List<Map<String, Object>> none = searchService.getSearchResult(
				"SELECT PARAM_CODE FROM TBSYSPARAMETER WHERE PARAM_TYPE = :TYPE", Map.of("TYPE", "NO_SUCH_TYPE"));
		// No match gives an empty list, not null.
		assertNotNull(none);
		assertTrue(none.isEmpty());
	}
}
