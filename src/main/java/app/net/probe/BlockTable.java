package app.net.probe;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Id-keyed blocks of a DnsMessage body, in their order: each entry pairs an Integer id with its
 * Payload.
 */
public class BlockTable {
    public final List<Pair<Integer, Payload>> entries;

    public BlockTable(List<Pair<Integer, Payload>> entries) {
        this.entries = entries;
    }

    public BlockTable copy() {
        List<Pair<Integer, Payload>> copy = new ArrayList<>();
        for (Pair<Integer, Payload> entry : this.entries) {
            copy.add(Pair.create(entry.first, new Payload(entry.second.bytes.clone())));
        }
        return new BlockTable(copy);
    }

    public static class Payload {
        public final byte[] bytes;

        public Payload(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
