/*
 * Joins the first candidate word of each dictation segment into one string.
 */
package com.fenriza.universitymatter.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语音听写的json结果。
 */
public class JsonParser {
    /**
     * 取出每个词 ws[i].cw[0].w 并依次拼接。
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            // Example: ws of [{cw:[{w:"good"}]},{cw:[{w:" day"}]}] gives "good day"; only cw[0] is
            // read, and no separator is added.
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On malformed input, the words appended before the failure are still returned, and an
            // unparsable string gives an empty result.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
