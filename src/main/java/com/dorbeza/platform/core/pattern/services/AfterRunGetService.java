/*
 * Supplies the JWT signing secret by reading it from the parameter table through ParamService.
 */
package com.dorbeza.platform.core.pattern.services;

import com.dorbeza.platform.core.pattern.inf.AfterRunGetInf;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AfterRunGetService<T> implements AfterRunGetInf<T> {

	@Autowired
	private ParamService<T> paramService;

	/**
	 * JWT 密鑰取自 TBSYSPARAMETER 的 JWT / SECRET
	 */
	@Override
	public String getJwtSecret() {
		// Arguments are the column to read, the PARAM_TYPE and the PARAM_CODE.
		return paramService.getValueFromParam("PARAM_NAME", "JWT", "SECRET");
	}
}
