package app.config;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

public class JsonUtil {
    public static Gson gson = new Gson();

    public JsonUtil() {
    }

    public static String toJson(Object data) {
        if (data == null) {
            return gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                // If a JsonParseException is thrown, the trace is printed and null is returned, so callers must
                // handle null.
                return gson.toJson(data);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
