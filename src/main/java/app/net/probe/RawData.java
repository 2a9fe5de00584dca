package app.net.probe;

/**
 * Bytes kept as they are (the header of a DnsMessage).
 */
public class RawData {
    public final byte[] bytes;

    public RawData(byte[] bytes) {
        this.bytes = bytes;
    }

    public RawData copy() {
        return new RawData(this.bytes.clone());
    }
}
