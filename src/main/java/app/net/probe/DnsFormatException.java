package app.net.probe;

import java.io.IOException;

/**
 * A DNS message that cannot be read: too short, a wrong id, a bad name.
 */
public class DnsFormatException extends IOException {
    public DnsFormatException(String message) {
        super(message);
    }
}
