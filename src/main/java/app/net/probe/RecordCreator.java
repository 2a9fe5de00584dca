package app.net.probe;

/**
 * Makes an empty record of one type; RecordTypes keeps one per type.
 */
public interface RecordCreator<T> {
    T create();
}
