// Stand-in for the fanwe SDLibrary's SDJsonUtil, which no registry serves: JSON to object and
// back with fastjson, so the models' @JSONField names hold.
package com.fanwe.library.utils;

import com.alibaba.fastjson.JSON;

public class SDJsonUtil {

    public static <T> T json2Object(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String object2Json(Object object) {
        return JSON.toJSONString(object);
    }
}
