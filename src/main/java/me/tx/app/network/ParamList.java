/*
 * Collects request parameters for HttpBuilder, which reads them as a query string, a form or a
 * JSON body.
 */
package me.tx.app.network;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order. Objects are serialized by fastjson.
 */
public class ParamList {
    /**
     * Insertion order fixes the order of query and form fields; adding a key again replaces its
     * value but keeps its first position.
     */
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public ParamList add(String key, String value) {
        map.put(key, value);
        return this;
    }

    public ParamList addObject(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public String getJsonString() {
        return JSON.toJSONString(map);
    }

    /**
     * Returns the live map, so changes made through it show up in the next build.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    /** a value as text for query strings and forms: strings as they are, objects as JSON, null as "" */
    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
