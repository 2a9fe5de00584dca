package app.net.probe;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A domain name as its labels ("www", "example", "com"); names compare without letter case.
 */
public class Name {
    public final String[] labels;

    /**
     * Reads a name, following compression pointers.
     */
    public Name(WireBuffer in) throws DnsFormatException {
        List<String> labels = new ArrayList<>();
        int resume = -1;
        int savedEnd = in.end;
        int jumps = 0;
        while (true) {
            // A length byte with both top bits set is a pointer: its low six bits and the next
            // byte form a 14-bit offset, so 0xC0 0x0C points to offset 12.
            int length = in.readU8();
            if ((length & 0xC0) == 0xC0) {
                int target = ((length & 0x3F) << 8) | in.readU8();
                // At most 127 jumps are followed, so a pointer loop fails rather than running
                // forever.
                if (++jumps > 127 || target >= in.data.length) {
                    throw new DnsFormatException("bad compression pointer");
                }
                // Only the first jump records where reading resumes, just past its two-byte
                // pointer; later jumps must not move that point.
                if (resume < 0) {
                    resume = in.pos;
                }
                in.pos = target;
                // A pointer target may lie beyond the current limit, so end is widened to the
                // whole message and restored afterwards.
                in.end = in.data.length;
            } else if (length > 63) {
                // Length bytes from 64 to 191 are neither plain labels nor pointers, so they are
                // rejected.
                throw new DnsFormatException("bad label type");
            } else if (length == 0) {
                break;
            } else {
                labels.add(new String(in.readBytes(length), StandardCharsets.ISO_8859_1));
            }
        }
        if (resume >= 0) {
            in.pos = resume;
            in.end = savedEnd;
        }
        this.labels = labels.toArray(new String[0]);
    }

    private String suffix(int from) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < this.labels.length; i++) {
            builder.append(this.labels[i].toLowerCase()).append('.');
        }
        return builder.toString();
    }

    public void toWire(DnsOutput out, Compression compression) {
        for (int i = 0; i < this.labels.length; i++) {
            String suffix = suffix(i);
            Integer offset = compression == null ? null : compression.get(suffix);
            if (offset != null) {
                out.writeU16(0xC000 | offset);
                return;
            }
            if (compression != null) {
                // Each suffix written out is recorded at its current offset, so later names can
                // point to it.
                compression.add(out.pos, suffix);
            }
            byte[] label = this.labels[i].getBytes(StandardCharsets.ISO_8859_1);
            out.writeU8(label.length);
            out.writeBytes(label);
        }
        // A zero byte ends an uncompressed name; a pointer already ends the name, which is why
        // that path returns early.
        out.writeU8(0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Name && suffix(0).equals(((Name) other).suffix(0));
    }

    @Override
    public int hashCode() {
        return suffix(0).hashCode();
    }

    @Override
    public String toString() {
        return this.labels.length == 0 ? "." : String.join(".", this.labels) + ".";
    }
}
