/*
 * Creates a new ARecord; RecordTypes registers it for type 1.
 */
package app.net.probe;

public class RecordFactory implements RecordCreator {
    @Override
    public Object create() {
        return new ARecord();
    }
}
