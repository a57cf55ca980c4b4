/*
 * Drives ExampleController through MockMvc and checks its JSON answers. The areas covered are
 * request binding, encrypted answers, error text from TBSYSI18N, audit columns over a CRUD round,
 * per-thread request state, rollback under an outer transaction, and native SQL. Requests carry
 * Locale en, so localized text comes from the en rows.
 */
package com.dorbeza.platform.core.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorbeza.platform.core.pattern.services.I18NService;
import com.jayway.jsonpath.JsonPath;

import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Controller base, error answers, entity CRUD and native SQL, through the example.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ExampleControllerTests {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private I18NService<?> i18nService;

	@Autowired
	private ExampleController controller;

	@Autowired
	private ExampleService service;

	@Autowired
	private TransactionTemplate transactionTemplate;

	private ResultActions send(String path, String body) throws Exception {
		// Posts body as JSON to /example/ plus path, with the Locale header set to en.
		return mvc.perform(post("/example/" + path).contentType(MediaType.APPLICATION_JSON).content(body).header("Locale", "en"));
	}

	private String read(ResultActions result, String path) {
		// Parses the raw response bytes with JsonPath and turns the value into a String, so an id
		// of 3 comes back as the text 3.
		return String.valueOf((Object) JsonPath.read(new String(result.andReturn().getResponse().getContentAsByteArray()), path));
	}

	@Test
	void requestDataIsBoundAndAnswerWrapped() throws Exception {
		send("header", "{\"TxnCode\":\"T001\",\"MsgID\":\"M001\",\"PostBranchID\":\"B01\"}")
				.andExpect(jsonPath("$.status").value("SUCCESS")).andExpect(jsonPath("$.encrypt").value(false))
				.andExpect(jsonPath("$.data.TxnCode").value("T001")).andExpect(jsonPath("$.data.MsgID").value("M001"))
				.andExpect(jsonPath("$.data.PostBranchID").value("B01"));
	}

	@Test
	void encryptedAnswerDecryptsToThePaddedJson() throws Exception {
		// The empty body is never read, since the handler has no body parameter.
		ResultActions result = send("encrypted", "").andExpect(jsonPath("$.encrypt").value(true));
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		// The key is the controller's DSK and the IV is sixteen '0' characters; decryption only
		// works if they match what the base used.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ExampleController.DSK.getBytes(), "AES"),
				new IvParameterSpec("0000000000000000".getBytes()));
		String json = new String(cipher.doFinal(Base64.getDecoder().decode(read(result, "$.data"))));
		// The 19-character JSON is padded with 13 spaces to 32 bytes, two AES blocks, because
		// NoPadding needs a multiple of 16.
		assertEquals("{\"message\":\"hello\"}" + " ".repeat(13), json);
		// the controller's next answer is plain again
		send("header", "{}").andExpect(jsonPath("$.encrypt").value(false));
	}

	@Test
	void errorsAnswerFail() throws Exception {
		// MERGE keyed on LOCALE and CODE lets the test rerun without a duplicate row; the %s slots
		// take the packed arguments in order.
		i18nService.excuteSQL("MERGE INTO TBSYSI18N (LOCALE, CODE, TEXT, TYPE) KEY (LOCALE, CODE) VALUES (:LOCALE, :CODE, :TEXT, :TYPE)",
				Map.of("LOCALE", "en", "CODE", "example_01", "TEXT", "Example failed: %s and %s", "TYPE", "MSG"));
		send("fail", "").andExpect(jsonPath("$.status").value("FAIL"))
				.andExpect(jsonPath("$.desc").value("Example failed: arg1 and arg2"));
		// removing a missing row throws inside the service; the thread's next entity call still works
		send("remove", "{\"id\":-1}").andExpect(jsonPath("$.status").value("FAIL")).andExpect(jsonPath("$.desc").value(""));
		send("read", "{\"id\":-1}").andExpect(jsonPath("$.status").value("SUCCESS"));
	}

	@Test
	void entityCrudKeepsTheAuditColumns() throws Exception {
		// The OPERATOR example set in add becomes both creator and modifier, and version starts at
		// 1.
		ResultActions added = send("add", "{\"name\":\"apple\"}").andExpect(jsonPath("$.status").value("SUCCESS"))
				.andExpect(jsonPath("$.data.version").value(1)).andExpect(jsonPath("$.data.creator").value("example"))
				.andExpect(jsonPath("$.data.modifier").value("example"));
		String id = read(added, "$.data.id");
		String created = read(added, "$.data.createtime");
		// On insert both timestamps get the same value.
		assertEquals(created, read(added, "$.data.lastupdate"));

		// The pause makes the update's lastupdate strictly later than createtime.
		Thread.sleep(5);
		send("change", "{\"id\":" + id + ",\"name\":\"pear\"}").andExpect(jsonPath("$.status").value("SUCCESS"));
		ResultActions found = send("read", "{\"id\":" + id + "}").andExpect(jsonPath("$.data.name").value("pear"))
				.andExpect(jsonPath("$.data.version").value(1)).andExpect(jsonPath("$.data.creator").value("example"));
		assertTrue(OffsetDateTime.parse(read(found, "$.data.lastupdate")).isAfter(OffsetDateTime.parse(created)));
		// Compared as instants, so two renderings of the same moment still match.
		assertEquals(OffsetDateTime.parse(created).toInstant(), OffsetDateTime.parse(read(found, "$.data.createtime")).toInstant());

		send("remove", "{\"id\":" + id + "}").andExpect(jsonPath("$.repCode").value("0000"))
				.andExpect(jsonPath("$.repMsg").value("removed " + id));
		// After the delete, read answers SUCCESS with data absent rather than FAIL.
		send("read", "{\"id\":" + id + "}").andExpect(jsonPath("$.status").value("SUCCESS")).andExpect(jsonPath("$.data").doesNotExist());
	}

	@Test
	void anotherRequestThreadKeepsItsOwnDataAndUser() throws Exception {
		controller.setRequestData(Map.of("name", "mine"));
		controller.setUserInfo(Map.of("OPERATOR", "me"));
		// The other thread overwrites only its own request data and user info; after join this
		// thread still sees mine and me.
		Thread other = new Thread(() -> {
			controller.setRequestData(Map.of("name", "other"));
			controller.setUserInfo(Map.of("OPERATOR", "other"));
		});
		other.start();
		other.join();
		ExampleEntity saved = service.insertEntity(controller.getReqObj(ExampleEntity.class));
		assertEquals("mine", saved.getName());
		assertEquals("me", saved.getCreator());
	}

	@Test
	void entityCallsRollBackWithTheCallersTransaction() {
		// Called on the service directly, outside any request, so the user info for the audit
		// columns is set here.
		service.setUserInfo(Map.of("OPERATOR", "example"));
		ExampleEntity entity = new ExampleEntity();
		entity.setName("rolled back");
		// insertEntity joins the template's transaction, so setRollbackOnly undoes the insert. The
		// entity keeps the IDENTITY id it got, and findById then finds nothing.
		transactionTemplate.executeWithoutResult(status -> {
			service.insertEntity(entity);
			status.setRollbackOnly();
		});
		assertNull(service.findById(ExampleEntity.class, entity.getId()));
	}

	@Test
	void nativeSqlToMapsToTheMappingAndUpdates() throws Exception {
		// Two sql rows and one other; list filters by name, so each query sees two.
		send("add", "{\"name\":\"sql\"}");
		send("add", "{\"name\":\"sql\"}");
		send("add", "{\"name\":\"other\"}");
		// maps keys are the SQL column labels such as NAME, while entities use bean property names
		// such as name.
		send("list", "{\"name\":\"sql\"}").andExpect(jsonPath("$.data.maps.length()").value(2))
				.andExpect(jsonPath("$.data.maps[0].NAME").value("sql"))
				.andExpect(jsonPath("$.data.entities.length()").value(2))
				.andExpect(jsonPath("$.data.entities[1].name").value("sql"))
				.andExpect(jsonPath("$.data.entities[1].creator").value("example"))
				.andExpect(jsonPath("$.data.touched").value(2));
	}
}
