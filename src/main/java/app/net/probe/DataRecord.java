package app.net.probe;

/**
 * A record whose data is kept as bytes, as read; used for types RecordTypes does not know.
 */
public class DataRecord extends Record {
    public byte[] data = new byte[0];

    @Override
    public String dataToString() {
        return "\\# " + this.data.length;
    }

    @Override
    public void writeTo(WireBuffer buffer) throws DnsFormatException {
        this.data = buffer.readBytes(buffer.remaining());
    }

    @Override
    public void writeBody(DnsOutput out, Compression compression, boolean canonical) {
        out.writeBytes(this.data);
    }
}
