/*
 * Empty subclass of DataRecord that adds no fields or behaviour of its own.
 */
package app.net.probe;

public class BaseRecord extends DataRecord {
}
