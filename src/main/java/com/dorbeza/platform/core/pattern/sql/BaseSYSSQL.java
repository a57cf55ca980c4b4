/*
 * Builds the SQL strings the services run against TBSYSI18N, TBSYSPARAMETER and TBSYSREDISINFO.
 * Named parameters such as :LOCALE and :PARAM_TYPE match the keys of the param maps the services
 * build.
 */
package com.dorbeza.platform.core.pattern.sql;

public class BaseSYSSQL {
	public static String getAllI18NSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append("\tLOCALE, CODE, TEXT, TYPE ");
		// The DESC ordering only changes row order; I18NService groups by locale into a HashMap,
		// so the order is not kept.
		sql.append(" FROM TBSYSI18N ORDER BY LOCALE DESC ");

		return sql.toString();
	}
	
	public static String getSingleI18NSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append("\tTEXT ");
		sql.append(" FROM TBSYSI18N WHERE LOCALE = :LOCALE AND CODE = :CODE ");

		return sql.toString();
	}

	public static String getAllParamSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" \tPARAM_TYPE, PARAM_ORDER, PARAM_CODE, PARAM_NAME ");
		// Only rows with PARAM_STATUS '0' are loaded here.
		sql.append(" FROM TBSYSPARAMETER WHERE PARAM_STATUS = '0' ");
		sql.append(" ORDER BY PARAM_TYPE, PARAM_ORDER, PARAM_CODE ASC ");

		return sql.toString();
	}
	
	public static String getSingleTypeParamSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		// The DATA and LABEL aliases are the keys getSingleTypeParamByDB reads.
		sql.append("\tPARAM_CODE as DATA,PARAM_NAME as LABEL ");
		sql.append(" FROM TBSYSPARAMETER WHERE PARAM_TYPE =:PARAM_TYPE ORDER BY PARAM_ORDER ");

		return sql.toString();
	}
	
	public static String getSingleCodeParamSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		// {{COLUMN}} is not valid SQL as it stands; getValueFromParam replaces it with a checked
		// column name before running.
		sql.append("\t{{COLUMN}} ");
		sql.append(" FROM TBSYSPARAMETER WHERE PARAM_TYPE =:PARAM_TYPE AND PARAM_CODE =:PARAM_CODE ");

		return sql.toString();
	}
	
	public static String getRedisInfoSQL() {

		StringBuffer sql = new StringBuffer();
		// All columns are returned for the type bound to :TYPE.
		sql.append(" SELECT * FROM TBSYSREDISINFO WHERE R_TYPE = :TYPE ");

		return sql.toString();
	}
}
