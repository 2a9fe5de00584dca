/*
 * Reads big-endian unsigned integers and byte runs from a DNS message. Each read advances pos and
 * refuses any read that would go past end.
 */
package app.net.probe;

/**
 * Reads a DNS message in network byte order. end limits reading to the data of the current
 * record while Record.fromWire reads it.
 */
public class WireBuffer {
    public final byte[] data;
    public int pos;
    public int end;

    public WireBuffer(byte[] data) {
        this.data = data;
        this.end = data.length;
    }

    public int remaining() {
        return this.end - this.pos;
    }

    /**
     * Throws when fewer than count bytes lie between pos and end.
     */
    public void require(int count) throws DnsFormatException {
        if (count > remaining()) {
            throw new DnsFormatException("end of input");
        }
    }

    public int readU8() throws DnsFormatException {
        require(1);
        return this.data[this.pos++] & 0xFF;
    }

    public int readU16() throws DnsFormatException {
        require(2);
        // Example: the bytes 0x01 0x02 give 258.
        return (readU8() << 8) | readU8();
    }

    public long readU32() throws DnsFormatException {
        require(4);
        // Using long keeps large values positive: four 0xFF bytes give 4294967295.
        return ((long) readU16() << 16) | readU16();
    }

    public byte[] readBytes(int count) throws DnsFormatException {
        require(count);
        byte[] bytes = new byte[count];
        System.arraycopy(this.data, this.pos, bytes, 0, count);
        this.pos += count;
        return bytes;
    }
}
