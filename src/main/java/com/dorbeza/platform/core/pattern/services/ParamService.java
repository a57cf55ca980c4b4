/*
 * Reads parameter rows from TBSYSPARAMETER through the inherited findBySQL, with SQL from
 * BaseSYSSQL. getAllParamByDB groups active rows into a type-to-(code-to-name) map.
 * getSingleTypeParamByDB returns one type's code-to-name map. getValueFromParam reads one chosen
 * column for a type and code and falls back to the code.
 */
package com.dorbeza.platform.core.pattern.services;

import com.dorbeza.platform.core.pattern.base.BaseService;
import com.dorbeza.platform.core.pattern.sql.BaseSYSSQL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class ParamService<T> extends BaseService<T> {
	/**
	 * 從database中撈出所有參數設定檔
	 * @return 參數設定檔
	 */
	public Map<String, Map<String, Object>> getAllParamByDB() {
		//SQL預設寫在BaseSYSSQL內getAllParamSQL
		List<Map<String, Object>> paramL = this.findBySQL(BaseSYSSQL.getAllParamSQL(), null);
		Map<String, Map<String, Object>> paramAllMap = new HashMap<>();
		//根據database撈出的內容巡訪並取得key(type_code)與value(name)
		for (Map<String, Object> paramM : paramL) {
			Map<String, Object> paramSingleMap = null; //單一參數資料

			// A null column becomes the string "null" through Objects.toString, so such rows are
			// still stored, under the key "null".
			String typeKey = Objects.toString(paramM.get("PARAM_TYPE")); //參數類別
			String codeKey = Objects.toString(paramM.get("PARAM_CODE")); //參數代號
			String nameValue = Objects.toString(paramM.get("PARAM_NAME")); //參數名稱
			
			//若數值表內有該typeKey則將 <code,name> 加入該type中，反之則建立新型別再將<code,name>加入
			if (paramAllMap.containsKey(typeKey)) {
				paramSingleMap = paramAllMap.get(typeKey);
			} else {
				paramSingleMap = new HashMap<>();
				paramAllMap.put(typeKey, paramSingleMap);
			}
			// A repeated code within a type overwrites the earlier name.
			paramSingleMap.put(codeKey, nameValue);
		}
		return paramAllMap;
	}

	/**
	 * 撈出指定的參數設定檔內容
	 * @param paramType 所需取出的參數TYPE
     * @return 指定TYPE參數
	 */
	public Map<String, Object> getSingleTypeParamByDB(String paramType) {
		Map<String, Object> param = new HashMap<>();
		// Unlike getAllParamByDB, this query has no PARAM_STATUS filter, so rows of every status
		// for the type are returned.
		param.put("PARAM_TYPE", paramType);

		List<Map<String, Object>> paramL = this.findBySQL(BaseSYSSQL.getSingleTypeParamSQL(), param);
		// The result is a HashMap, so its iteration order does not follow the PARAM_ORDER sort of
		// the query.
		Map<String, Object> paramSingleMap = new HashMap<>();
		for (Map<String, Object> paramM : paramL) {
			// SQL將PARAM_CODE、PARAM_NAME別名為DATA、LABEL
			String codeKey = Objects.toString(paramM.get("DATA"));
			String nameValue = Objects.toString(paramM.get("LABEL"));

			paramSingleMap.put(codeKey, nameValue);
		}
		return paramSingleMap;
	}

	// 撈取單個參數設定檔的資料
	// 撈取的欄位，撈取的參數類型，需要撈取的參數代碼
	public String getValueFromParam(String showColumn, String paramType, String paramCode) {
		// paramCode is returned unchanged when the column name is rejected, no row matches, or the
		// column value is null.
		String showValue = paramCode;

		// 欄位名稱直接組入SQL，僅允許一般欄位名稱字元
		if (showColumn == null || !showColumn.matches("[A-Za-z0-9_]+")) {
			return showValue;
		}
		
		// The checked column name fills the {{COLUMN}} placeholder, and type and code are bound as
		// named parameters.
		String sql = BaseSYSSQL.getSingleCodeParamSQL().replace("{{COLUMN}}", showColumn);

		Map<String, Object> param = new HashMap<>();
		param.put("PARAM_TYPE", paramType);
		param.put("PARAM_CODE", paramCode);

		List<Map<String, Object>> resultList = this.findBySQL(sql, param);
		if (CollectionUtils.isNotEmpty(resultList)) {
			// (欲搜尋的Key，若未抓到資料則回傳此內容)
			showValue = Objects.toString(resultList.get(0).get(showColumn), paramCode);
		}
		return showValue;
	}
}
