/*
 * Record that renders as an empty string and writes nothing, so DnsClient encodes it with data
 * length 0.
 */
package app.net.probe;

public class TextRecord extends Record {
    @Override
    public String dataToString() {
        return "";
    }

    @Override
    public void writeTo(final WireBuffer buffer) {
    }

    @Override
    public void writeBody(final DnsOutput out, final Compression compression, final boolean canonical) {
    }
}
