/*
 * Rejects a DNS type number and names it in the message.
 */
package app.net.probe;

public class InvalidTypeException extends IllegalArgumentException {
    public InvalidTypeException(int type) {
        super("Invalid DNS type: " + type);
    }
}
