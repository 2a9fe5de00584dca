/*
 * Key-value store that discards every write and returns null for every read.
 */
package app.net.probe;

public class NoopLogger implements KeyValueStore {
    @Override
    public void put(String key, String value) {
    }

    @Override
    public String get(String key) {
        return null;
    }
}
