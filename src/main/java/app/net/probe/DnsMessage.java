/*
 * Wraps either a header alone or a body block table with a header, and extracts the message bytes
 * from one of them.
 */
package app.net.probe;

import android.util.Pair;

public class DnsMessage implements Cloneable {
    public final BlockTable body;
    public final RawData header;

    public DnsMessage(final BlockTable body, final RawData header) {
        this.header = header;
        this.body = body;
    }

    /**
     * Without a body the header bytes are returned; otherwise the payload of the entry keyed
     * 987894612 minus its first 12 bytes, so a 40-byte payload gives 28. Null if no entry matches.
     */
    public byte[] toBytes() {
        if (this.body == null) {
            return this.header.bytes;
        }
        for (Pair entry : this.body.entries) {
            if (((Integer) entry.first).intValue() != 987894612) {
                continue;
            }
            final byte[] data = ((BlockTable.Payload) entry.second).bytes;
            final byte[] copy = new byte[data.length - 12];
            System.arraycopy(data, 12, copy, 0, copy.length);
            return copy;
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new DnsMessage((this.body == null) ? null : this.body.copy(), this.header.copy());
    }
}
