/*
 * Builds parameter maps from a "#"-separated key list and matching values, and makes shallow
 * copies of maps.
 */
package com.torveto.dealer.utils;

import com.youth.xframe.utils.XEmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class HashMapUtil {

    /**
     * 创建map
     * @param key 用#分隔，eg:"name#password";
     * @param values eg:new Object[]{username, password}
     * @return
     */
    public static HashMap<String, Object> getHashMap(String key, Object... values) {
        HashMap<String, Object> ps = new HashMap<>();
        if (XEmptyUtils.isEmpty(key))
            return ps;
        // Keys and values pair by index: "name#pwd" with {"a", ""} gives {name=a, pwd=""}, because
        // values XEmptyUtils treats as empty are stored as "". An empty key returns an empty map
        // at once, and an empty values array also leaves the map empty.
        String[] strs = key.split("#");

        if (!XEmptyUtils.isEmpty(values)) {
            for (int i = 0; i < strs.length; i++) {
                if (!XEmptyUtils.isEmpty(values[i])) {
                    Object value = values[i];
                    ps.put(strs[i], value);
                } else {
                    ps.put(strs[i],"");
                }
            }
        }

        return ps;
    }

    public static Map<String, Object>clone(Map<String, Object> hashMap){
        HashMap<String, Object> map = new HashMap<>();

        // Entries are copied one by one into a new HashMap; the value objects are shared, not
        // duplicated.
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
