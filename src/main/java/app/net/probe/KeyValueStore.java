package app.net.probe;

/**
 * A string store of the attribution SDK; NoopLogger keeps nothing.
 */
public interface KeyValueStore {
    void put(String key, String value);

    String get(String key);
}
