// Stand-in for the Umeng push message: built from a JSON string with "custom" and "extra".
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();

    // e.g. {"custom":"{\"type\":1,...}","extra":{"key":"value"}}; an object given as custom is kept as its JSON text
    public UMessage(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        custom = object.optString("custom", null);
        JSONObject extraObject = object.optJSONObject("extra");
        if (extraObject != null) {
            Iterator<String> keys = extraObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraObject.getString(key));
            }
        }
    }
}
