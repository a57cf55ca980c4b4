/*
 * Sample REST controller built on BaseController, with one POST endpoint per base feature. The
 * features are entity insert, read, update and delete through ExampleService, native SQL, header
 * binding, encrypted answers and error answers. Each handler takes its input from getReqObj rather
 * than from its body parameter. Each wraps its result with setData into an APIResponseDto. The
 * request data and user info it reads are kept per thread by the base, as the controller tests
 * show.
 */
package com.dorbeza.platform.core.example;

import com.dorbeza.platform.core.pattern.base.BaseController;
import com.dorbeza.platform.core.pattern.common.model.APIResponseDto;
import com.dorbeza.platform.core.pattern.common.model.TitaHeaderDto;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;
import com.dorbeza.platform.core.pattern.errorHandle.WebAPIStatusEnum;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example of a caller's controller. LogAspect hands it the JSON body (the first argument) as the
 * request data that getReqObj binds.
 */
@RestController
@RequestMapping("/example")
public class ExampleController extends BaseController<ExampleEntity> {
	/**
	 * Sixteen ASCII characters, so sixteen bytes and an AES-128 key; the tests decrypt with this
	 * same constant.
	 */
	static final String DSK = "exampleDsk012345";
	private static final String MAPPING = ExampleEntity.class.getName();

	private final ExampleService service;

	public ExampleController(ExampleService service) {
		super(service);
		// The base receives the service through super; this field keeps a typed reference for the
		// handlers.
		this.service = service;
	}

	@PostMapping("/add")
	public ResponseEntity<APIResponseDto> add(@RequestBody String body) throws Exception {
		// OPERATOR becomes creator and modifier of the inserted row, which the tests read back as
		// example; it is set before insertEntity reads it.
		setUserInfo(Map.of("OPERATOR", "example"));
		return ResponseEntity.ok(setData(service.insertEntity(getReqObj(ExampleEntity.class)), WebAPIStatusEnum.SUCCESS));
	}

	@PostMapping("/read")
	public ResponseEntity<APIResponseDto> read(@RequestBody String body) throws Exception {
		// findById gives null for an unknown id, which the tests see as SUCCESS with no data.
		return ResponseEntity.ok(setData(service.findById(ExampleEntity.class, getReqObj(ExampleEntity.class).getId()), WebAPIStatusEnum.SUCCESS));
	}

	@PostMapping("/change")
	public ResponseEntity<APIResponseDto> change(@RequestBody String body) throws Exception {
		ExampleEntity req = getReqObj(ExampleEntity.class);
		ExampleEntity entity = (ExampleEntity) service.findById(ExampleEntity.class, req.getId());
		// Only name is copied onto the loaded entity, so the stored row's audit columns reach
		// updateEntity as they were loaded.
		entity.setName(req.getName());
		return ResponseEntity.ok(setData(service.updateEntity(entity), WebAPIStatusEnum.SUCCESS));
	}

	@PostMapping("/remove")
	public ResponseEntity<APIResponseDto> remove(@RequestBody String body) throws Exception {
		Long id = getReqObj(ExampleEntity.class).getId();
		service.deleteById(ExampleEntity.class, id);
		// This setData overload fills repCode and repMsg, which the tests read as 0000 and removed
		// followed by the id.
		return ResponseEntity.ok(setData(id, "0000", "removed " + id));
	}

	@PostMapping("/list")
	public ResponseEntity<APIResponseDto> list(@RequestBody String body) throws Exception {
		// Map.of rejects null values, so a body without name throws here before any SQL runs.
		Map<String, Object> params = Map.of("NAME", getReqObj(ExampleEntity.class).getName());
		Map<String, Object> data = new HashMap<>();
		data.put("maps", service.findBySQL("SELECT ID, NAME FROM TBEXAMPLE WHERE NAME = :NAME ORDER BY ID", params));
		data.put("entities", service.findBySQL("SELECT * FROM TBEXAMPLE WHERE NAME = :NAME ORDER BY ID", params, MAPPING));
		// excuteSQL returns the number of rows changed; with two sql rows the tests expect 2.
		data.put("touched", service.excuteSQL("UPDATE TBEXAMPLE SET LASTUPDATE = CURRENT_TIMESTAMP WHERE NAME = :NAME", params));
		return ResponseEntity.ok(setData(data, WebAPIStatusEnum.SUCCESS));
	}

	@PostMapping("/header")
	public ResponseEntity<APIResponseDto> header(@RequestBody String body) throws Exception {
		Object header = getReqObj(TitaHeaderDto.class);
		return ResponseEntity.ok(setData(header, WebAPIStatusEnum.SUCCESS));
	}

	@PostMapping("/encrypted")
	public ResponseEntity<APIResponseDto> encrypted() throws Exception {
		// setData reads the encrypt flag and key while it builds the answer. So both are set
		// before it, and the flag is cleared right after, giving a plain answer to the next
		// request.
		setEncrypt(true);
		setDsk(DSK);
		APIResponseDto response = setData(Map.of("message", "hello"), WebAPIStatusEnum.SUCCESS);
		setEncrypt(false);
		return ResponseEntity.ok(response);
	}

	@PostMapping("/fail")
	public ResponseEntity<APIResponseDto> fail() throws Exception {
		// The message packs an i18n code, then ;;; and arguments split by ,,. The tests see the en
		// text for example_01 with arg1 and arg2 filled in.
		throw new APIException("example_01;;;arg1,,arg2");
	}
}
