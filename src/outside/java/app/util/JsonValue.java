/*
 * Holds either a JSONArray or a JSONObject behind one type; kind records which constructor ran, so
 * readers cast value by kind.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonValue extends d3.AbstractValue {
    // 0 for an array, 1 for an object
    public final int kind;
    public final Object value;

    public JsonValue(JSONArray array) {
        super();
        this.kind = 0;
        this.value = array;
    }

    public JsonValue(JSONObject object) {
        super();
        this.kind = 1;
        this.value = object;
    }
}
