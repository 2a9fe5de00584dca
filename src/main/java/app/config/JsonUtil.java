package app.config;

import m.r.c.k_2;
import m.r.c.s_2;
import m.r.c.y;

public class JsonUtil {
    public static k_2 gson = new k_2();

    public JsonUtil() {
    }

    public static String toJson(Object data) {
        if (data == null) {
            return gson.g(s_2.a);
        } else {
            try {
                // If y is thrown, the trace is printed and null is returned, so callers must
                // handle null.
                return gson.h(data);
            } catch (y e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
