package app.net.probe;

/**
 * The 12-byte header of a DNS message: id, flags, and the record counts of the four sections
 * (question, answer, authority, additional).
 */
public class PacketHeader {
    public final int id;
    public final int flags;
    public final int[] counts = new int[4];

    public PacketHeader(WireBuffer in) throws DnsFormatException {
        this.id = in.readU16();
        this.flags = in.readU16();
        for (int i = 0; i < 4; i++) {
            this.counts[i] = in.readU16();
        }
    }

    /**
     * Refuses a bit number that is no header flag: flags are bit 0 (QR) and bits 5 to 11 (AA,
     * TC, RD, RA, Z, AD, CD), counted from the top of the flags word; bits 1-4 are the opcode and
     * 12-15 the rcode.
     */
    public static void checkFlag(int bit) {
        if (bit < 0 || bit > 11 || (bit >= 1 && bit <= 4)) {
            throw new IllegalArgumentException("invalid flag bit " + bit);
        }
    }
}
