/*
 * Runs caller-supplied SQL, with optional named parameters, through the inherited findBySQL and
 * returns the rows as a list of column maps.
 */
package com.dorbeza.platform.core.pattern.services;

import com.dorbeza.platform.core.pattern.base.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * 資料查詢回傳的結構為indesMap的Arraylist<br/>
 * [{LABEL=MOQ, DATA=MOQ}, {LABEL=STYLE, DATA=STYLE}]<br/>
 */

@Service
public class SearchService<T> extends BaseService<T> {

	/**
	 * 從SQL資料庫進行資料撈取
	 * @param sql 查詢用的SQL字串
	 * @param param 請求參數(有使用到SQL中的參數時才需要)
	 * @return 資料庫回傳的結果，無資料時回傳空的List
	 */
	public List<Map<String,Object>> getSearchResult(String sql, Map<String, Object> param){
		List<Map<String,Object>> resultList = this.findBySQL(sql, param);
		
		// CollectionUtils.isNotEmpty treats null as empty, so a null or empty result becomes a new
		// empty ArrayList and callers never receive null.
		return CollectionUtils.isNotEmpty(resultList) ? resultList : new ArrayList<>();
	}
	
}
