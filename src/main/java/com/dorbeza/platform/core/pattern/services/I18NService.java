/*
 * Loads multilingual text rows from TBSYSI18N through the inherited findBySQL, using SQL built by
 * BaseSYSSQL. getAllI18NByDB groups every row into a locale-to-(code-to-text) map.
 * getSingleI18NByDB looks up one code for one locale and falls back to the code itself when
 * nothing usable is found.
 */
package com.dorbeza.platform.core.pattern.services;

import com.dorbeza.platform.core.pattern.base.BaseService;
import com.dorbeza.platform.core.pattern.sql.BaseSYSSQL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class I18NService<T> extends BaseService<T> {
    /**
     * 從DB取出所有多國語系資料
     * @return 圖型 {"EN":{"NAME":"名子"},"test":{"ACCT":"帳號"}}
     */
    public Map<String, Map<String, Object>> getAllI18NByDB() {
        List<Map<String, Object>> i18nL = this.findBySQL(BaseSYSSQL.getAllI18NSQL(), null);
        Map<String, Map<String, Object>> i18nAllMap = new HashMap<>();
        for (Map<String, Object> i18nM : i18nL) {
            Map<String, Object> i18nSingleMap = null;//單一語系項目資料

            // Objects.toString turns a null column into the string "null", so a row without LOCALE
            // is grouped under the key "null" rather than skipped.
            String locale = Objects.toString(i18nM.get("LOCALE"));//所屬語系
            String code = Objects.toString(i18nM.get("CODE"));//項目代碼
            String value = Objects.toString(i18nM.get("TEXT"));//項目值

            // The first row seen for a locale creates its inner map and later rows add to it; a
            // repeated CODE within one locale keeps the last row's TEXT.
            if(i18nAllMap.containsKey(locale)){
                i18nSingleMap = i18nAllMap.get(locale);
            }else{
                i18nSingleMap = new HashMap<>();
                i18nAllMap.put(locale, i18nSingleMap);
            }
            i18nSingleMap.put(code, value);
        }
        return i18nAllMap;
    }

    /**
     * 從DB取出單項語系資料,舉例getSingleI18NByDB("zh-tw","12345")
     * @param locale 語系
     * @param code 項目代碼
     * @return i18n項目
     */
    public String getSingleI18NByDB(String locale, String code) {
        // The code is the default result, so an empty code, no matching row, or a null TEXT all
        // return the code unchanged.
        String i18nText = code;

        if (StringUtils.isNotEmpty(code)) {
            Map<String, Object> param = new HashMap<>();
            // A null or empty locale is replaced by zh-tw, e.g. (null,"12345") queries
            // LOCALE=zh-tw, CODE=12345.
            param.put("LOCALE", StringUtils.isNotEmpty(locale) ? locale : "zh-tw");
            param.put("CODE", code);

            List<Map<String, Object>> resultList = this.findBySQL(BaseSYSSQL.getSingleI18NSQL(), param);
            if (CollectionUtils.isNotEmpty(resultList)) {
                // Only the first matching row is used if several are returned.
                i18nText = Objects.toString(resultList.get(0).get("TEXT"), code);
            }
        }
        return i18nText;
    }
}
