/*
 * Moves data between JPA query tuples, maps, DTOs and JSON text, building a fresh Jackson
 * ObjectMapper on each call. Conversion to DTOs logs any failure and wraps it in an APIException
 * with a fixed message. The JSON and map helpers let Jackson's checked exceptions reach the
 * caller. convertObjectToMap chains convertObjectToJson with a Gson parse, so its values follow
 * Gson's typing rather than Jackson's.
 */
package com.dorbeza.platform.core.pattern.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.dorbeza.platform.core.pattern.errorHandle.APIException;

import jakarta.persistence.Tuple;
import jakarta.persistence.TupleElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 轉換處理.
 */

public class ConvertUtil {
    private static final Logger convertUtilsLog = LoggerFactory.getLogger(ConvertUtil.class);

    /**
     * 轉換Tuple資料結構為Map資料結構.
     *
     * @param results
     * @return
     */
    public static List<Map<String, Object>> _toMap(List<Tuple> results) {
        // Builds one HashMap per tuple keyed by column alias, so an empty result gives an empty
        // list and column order is not kept.
        List<Map<String, Object>> listMap = new ArrayList<>();
        for (Tuple t : results) {
            List<TupleElement<?>> cols = t.getElements();
            Map<String, Object> map = new HashMap<String, Object>();
            for (TupleElement<?> col : cols) {
                map.put(col.getAlias(), t.get(col.getAlias()));
            }
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * 單筆obj資料轉為DTO
     *
     * @param obj   資料物件
     * @param clazz 目標DTO clazz資訊
     * @throws APIException
     */
    public static Object convertDataToDto(Object obj, Class<?> clazz) throws APIException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.convertValue(obj, clazz);
        } catch (Exception ex) {
            convertUtilsLog.error(ex.getMessage());
            ex.printStackTrace();
            throw new APIException("DTO 轉換失敗");
        }
    }

    /**
     * 多筆資料轉為DTO
     *
     * @param objs  資料物件
     * @param clazz 目標DTO clazz資訊
     * @throws APIException
     */
    public static List<Object> convertDataToDto(List<Object> objs, Class<?> clazz) throws APIException {
        // The first element that fails stops the whole list; that failure is logged by the
        // single-item call and again here. A null list fails in the loop and also comes out as an
        // APIException.
        try {
            List<Object> newObjs = new ArrayList<>();
            for (Object obj : objs) {
                newObjs.add(convertDataToDto(obj, clazz));
            }
            return newObjs;
        } catch (Exception ex) {
            convertUtilsLog.error(ex.getMessage());
            ex.printStackTrace();
            throw new APIException("DTO 轉換失敗");
        }
    }

    /**
     * 將物件轉換為map物件
     *
     * @param obj 物件
     * @return map
     * @throws JsonProcessingException
     */
    public static Map<?, ?> convertObjectToMap(Object obj) throws JsonProcessingException {

        // Null gives an empty map here, while convertObjectToJson gives null for the same input.
        if (obj == null) {
            return new HashMap<>();
        }

        String jsonString = convertObjectToJson(obj);
        Gson gson = new Gson();

        // Gson reads untyped JSON numbers as Double, so a field holding 5 comes back as 5.0.
        return gson.fromJson(jsonString, HashMap.class);
    }

    /**
     * 將物件轉換為json字串.
     *
     * @param object
     * @return String
     * @throws JsonProcessingException
     */
    public static String convertObjectToJson(Object object) throws JsonProcessingException {

        if (object == null) {
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(object);
    }

    /**
     * 收到Response後可用來將json轉回map的
     *
     * @param json 要轉換的json String
     * @return map
     * @throws JsonMappingException
     * @throws JsonProcessingException
     */
    public static Map<String, Object> convertJsonToMap(String json) throws JsonMappingException, JsonProcessingException {
        // Jackson keeps whole numbers as Integer or Long here, so the same JSON read through
        // convertObjectToMap and through this method can differ in number type.
        return new ObjectMapper().readValue(json, HashMap.class);
    }
}
