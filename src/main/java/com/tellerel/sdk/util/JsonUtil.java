/*
 * Turns a server reply into a flat map of its top-level members, which callers read by key. Values
 * keep the types org.json gives them, so nested objects remain JSONObject.
 */
package com.tellerel.sdk.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtil {

    /**
     * The members of a JSON object. Text that is no JSON object gives an empty map.
     */
    public static Map<String, Object> parseJsonObject(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            Log.e("JsonUtil", "not a JSON object: " + json);
        }
        return map;
    }
}
