// Part of the in-memory backend stand-in on loopback: reading request fields the way the app's
// request beans send them (fastjson writes them from their getters; numbers may come as text).
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Small readers over a request body; a missing or malformed required field is BAD_PARAM. */
final class Params {

    private Params() {
    }

    /** The trimmed text of the field, or null when absent or blank. */
    static String text(JSONObject body, String key) {
        Object value = body.get(key);
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : text;
    }

    static String requireText(JSONObject body, String key, String msg) throws BizException {
        String text = text(body, key);
        if (text == null) {
            throw BizException.badParam(msg);
        }
        return text;
    }

    /** The field as an int (number or numeric text), or null when absent or blank. */
    static Integer integer(JSONObject body, String key) throws BizException {
        Object value = body.get(key);
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        Integer parsed = Store.parseInt(value);
        if (parsed == null) {
            throw BizException.badParam("参数错误: " + key);
        }
        return parsed;
    }

    static int requireInt(JSONObject body, String key, String msg) throws BizException {
        Integer value = integer(body, key);
        if (value == null) {
            throw BizException.badParam(msg);
        }
        return value;
    }

    static boolean bool(JSONObject body, String key) {
        Object value = body.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    /** A list field of ints (a JSON array, or comma-separated text); empty when absent. */
    static List<Integer> intList(JSONObject body, String key) throws BizException {
        List<Integer> list = new ArrayList<>();
        Object value = body.get(key);
        if (value == null) {
            return list;
        }
        List<?> items = value instanceof JSONArray ? (JSONArray) value : splitCommas(value.toString());
        for (Object item : items) {
            Integer parsed = Store.parseInt(item);
            if (parsed == null) {
                throw BizException.badParam("参数错误: " + key);
            }
            list.add(parsed);
        }
        return list;
    }

    /** A list field of strings (a JSON array, or comma-separated text); blank entries dropped. */
    static List<String> textList(JSONObject body, String key) {
        List<String> list = new ArrayList<>();
        Object value = body.get(key);
        if (value == null) {
            return list;
        }
        List<?> items = value instanceof JSONArray ? (JSONArray) value : splitCommas(value.toString());
        for (Object item : items) {
            if (item != null && !item.toString().trim().isEmpty()) {
                list.add(item.toString().trim());
            }
        }
        return list;
    }

    static List<String> splitCommas(String text) {
        List<String> list = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** ListPageBean's page (from 1, default 1). */
    static int page(JSONObject body) throws BizException {
        Integer page = integer(body, "page");
        return page == null || page < 1 ? 1 : page;
    }

    /** ListPageBean's pageSize (default 20). */
    static int pageSize(JSONObject body) throws BizException {
        Integer size = integer(body, "pageSize");
        return size == null || size < 1 ? 20 : size;
    }

    /** The items of the 1-based page. */
    static <T> List<T> slice(List<T> all, int page, int pageSize) {
        long from = (long) (page - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }
}
