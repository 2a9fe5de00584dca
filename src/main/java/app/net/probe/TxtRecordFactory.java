/*
 * Creates TXT records, which read their data as length-prefixed strings until the record's data
 * ends and write them back in the same form.
 */
package app.net.probe;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes TXT records (type 16): the data is a list of strings, each after its length byte.
 */
public class TxtRecordFactory implements RecordCreator<Record> {
    @Override
    public Record create() {
        return new TxtRecord();
    }

    public static class TxtRecord extends Record {
        public final List<String> strings = new ArrayList<>();

        @Override
        public String dataToString() {
            StringBuilder builder = new StringBuilder();
            for (String string : this.strings) {
                // Each string is quoted and strings are separated by one space: the strings a and
                // b c give "a" "b c".
                builder.append(builder.length() == 0 ? "\"" : " \"").append(string).append('"');
            }
            return builder.toString();
        }

        @Override
        public void writeTo(WireBuffer buffer) throws DnsFormatException {
            // remaining stops at the end that Record.fromWire set, so the loop ends with this
            // record's data. A length byte that points past that end throws DnsFormatException.
            while (buffer.remaining() > 0) {
                // ISO-8859-1 maps each byte to exactly one char, so writeBody writes back the same
                // bytes.
                this.strings.add(new String(buffer.readBytes(buffer.readU8()), StandardCharsets.ISO_8859_1));
            }
        }

        @Override
        public void writeBody(DnsOutput out, Compression compression, boolean canonical) {
            for (String string : this.strings) {
                byte[] bytes = string.getBytes(StandardCharsets.ISO_8859_1);
                out.writeU8(bytes.length);
                out.writeBytes(bytes);
            }
        }
    }
}
