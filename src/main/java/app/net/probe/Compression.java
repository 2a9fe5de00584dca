package app.net.probe;

import java.util.HashMap;

/**
 * Where each name (lower case) was first written in a message, so later copies are written as a
 * pointer to it.
 */
public class Compression {
    public final HashMap<String, Integer> offsets = new HashMap<>();

    public Integer get(String name) {
        return this.offsets.get(name);
    }

    public void add(int offset, String name) {
        if (offset < 0x4000 && !this.offsets.containsKey(name)) {
            this.offsets.put(name, offset);
        }
    }
}
