/*
 * A growable byte buffer that starts at 512 bytes. Each write method calls need() to grow the
 * array before advancing pos, while writeU16At patches two bytes already written.
 */
package app.net.probe;

import java.util.Arrays;

/**
 * Writes a DNS message in network byte order; pos is the write position and may be set back.
 */
public class DnsOutput {
    public byte[] buffer = new byte[512];
    public int pos;

    private void need(int count) {
        if (this.pos + count > this.buffer.length) {
            // The buffer grows to double its size, or to exactly what is needed if that is more:
            // writing 600 bytes at pos 510 into 512 gives a length of 1110.
            this.buffer = Arrays.copyOf(this.buffer, Math.max(this.buffer.length * 2, this.pos + count));
        }
    }

    public void writeU8(int value) {
        need(1);
        this.buffer[this.pos++] = (byte) value;
    }

    public void writeU16(int value) {
        need(2);
        this.buffer[this.pos++] = (byte) (value >>> 8);
        this.buffer[this.pos++] = (byte) value;
    }

    public void writeU16At(int value, int at) {
        // Only bytes already written below pos may be patched, so at must leave two written bytes
        // after it.
        if (at > this.pos - 2) {
            throw new IllegalArgumentException("cannot write past end of data");
        }
        this.buffer[at] = (byte) (value >>> 8);
        this.buffer[at + 1] = (byte) value;
    }

    public void writeU32(long value) {
        // The upper 16 bits are written first and then the lower 16, giving big-endian order.
        writeU16((int) (value >>> 16));
        writeU16((int) value);
    }

    public void writeBytes(byte[] bytes) {
        need(bytes.length);
        System.arraycopy(bytes, 0, this.buffer, this.pos, bytes.length);
        this.pos += bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(this.buffer, this.pos);
    }
}
