/*
 * Spring-free checks of ConvertUtil, Date2Util and FormatUtil. They cover JSON and map conversion,
 * DTO binding, ROC-year date parsing and half-up decimal rounding.
 */
package com.dorbeza.platform.core.pattern.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorbeza.platform.core.pattern.common.model.TitaHeaderDto;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Conversions, dates and decimals.
 */
class UtilsTests {

	@Test
	void conversions() throws Exception {
		String json = ConvertUtil.convertObjectToJson(Map.of("name", "apple"));
		assertEquals("{\"name\":\"apple\"}", json);
		assertEquals(Map.of("name", "apple"), ConvertUtil.convertJsonToMap(json));
		// A null object gives null, not the JSON text null.
		assertNull(ConvertUtil.convertObjectToJson(null));

		// The integer 5 comes back as the double 5.0, so values in the result do not keep their
		// original numeric types.
		assertEquals(Map.of("count", 5.0), ConvertUtil.convertObjectToMap(Map.of("count", 5)));
		// A null object gives an empty map, not null.
		assertEquals(Map.of(), ConvertUtil.convertObjectToMap(null));

		TitaHeaderDto header = (TitaHeaderDto) ConvertUtil.convertDataToDto(Map.of("TxnCode", "T001", "MsgID", "M001"), TitaHeaderDto.class);
		assertEquals("T001", header.getTxnCode());
		assertEquals("M001", header.getMsgID());
		// Binding is case-sensitive here: a txnCode key makes the conversion fail with an
		// APIException.
		APIException ex = assertThrows(APIException.class,
				() -> ConvertUtil.convertDataToDto(Map.of("txnCode", "T001"), TitaHeaderDto.class));
		assertEquals("DTO 轉換失敗", ex.getMessage());
	}

	private static LocalDate day(Date date) {
		// Takes the calendar day in the system default zone, so the checks ignore the time part of
		// the parsed Date.
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	@Test
	void datesWithRocYears() throws Exception {
		// In the pattern YYYMMdd the three-digit year is an ROC year: 107 + 1911 = 2018.
		assertEquals(LocalDate.of(2018, 8, 23), day(Date2Util.parseDate("1070823", "YYYMMdd")));
		assertEquals(LocalDate.of(2018, 8, 23), day(Date2Util.parseDate("20180823", "yyyyMMdd")));
		assertEquals("2018/08/23", Date2Util.format(Date2Util.parseDate("20180823", "yyyyMMdd"), "yyyy/MM/dd"));
	}

	@Test
	void decimalsHalfUp() {
		// Half-up rounding: 2.345 at two places gives 2.35.
		assertEquals("2.35", FormatUtil.formatObjToDecimalStr("2.345", 2));
		assertEquals("0", FormatUtil.formatObjToDecimalStr(null, 2));
		assertEquals(new BigDecimal("2.35"), FormatUtil.formatObjToDecimal("2.345", 2));
		// BigDecimal.equals also compares scale, so null gives ZERO with scale 0, while 2.345
		// gives 2.35 with scale 2.
		assertEquals(BigDecimal.ZERO, FormatUtil.formatObjToDecimal(null, 2));
	}
}
