/*
 * An IPv4 address record: four raw bytes taken from or put on the wire, shown in dotted decimal.
 */
package app.net.probe;

/**
 * An address record (type 1): four bytes of an IPv4 address.
 */
public class ARecord extends Record {
    public byte[] address = new byte[4];

    @Override
    public String dataToString() {
        // Masking with 255 turns signed bytes into 0 to 255, so the byte -64 prints as 192.
        return (this.address[0] & 255) + "." + (this.address[1] & 255) + "." + (this.address[2] & 255) + "." + (this.address[3] & 255);
    }

    @Override
    public void writeTo(WireBuffer buffer) throws DnsFormatException {
        this.address = buffer.readBytes(4);
    }

    @Override
    public void writeBody(DnsOutput out, Compression compression, boolean canonical) {
        out.writeBytes(this.address);
    }
}
