package app.net.probe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DNS message: header and the records of its four sections (null for an empty section); size
 * is its length on the wire.
 */
public class DnsPacket {
    public final PacketHeader header;
    @SuppressWarnings("unchecked")
    public final List<Record>[] sections = new List[4];
    public int size;

    public DnsPacket(byte[] data) throws IOException {
        WireBuffer in = new WireBuffer(data);
        this.header = new PacketHeader(in);
        for (int section = 0; section < 4; section++) {
            for (int i = 0; i < this.header.counts[section]; i++) {
                if (this.sections[section] == null) {
                    this.sections[section] = new ArrayList<>();
                }
                this.sections[section].add(Record.fromWire(in, section));
            }
        }
        this.size = in.pos;
    }
}
