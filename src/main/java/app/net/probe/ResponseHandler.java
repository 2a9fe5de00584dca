/*
 * Validates a raw DNS reply and offers either the parsed packet or a DnsFormatException to the
 * waiting query's queue.
 */
package app.net.probe;

import app.util.helper.UiHelper;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public class ResponseHandler {
    public final DnsClient dnsClient;
    public final BlockingQueue responses;
    public final int expectedId;

    public ResponseHandler(DnsClient dnsClient, BlockingQueue queue, int id) {
        this.dnsClient = dnsClient;
        this.responses = queue;
        this.expectedId = id;
    }

    public void onResponse(byte[] data) {
        // 12 bytes is the fixed DNS header size.
        if (data.length < 12) {
            this.responses.offer(new DnsFormatException("invalid DNS header - too short"));
            return;
        }
        // Reads the big-endian id from the first two bytes: 0x12, 0x34 gives 4660.
        int id = ((data[1] & 255) + ((data[0] & 255) << 8));
        // A reply for another query is reported as an error instead of being ignored.
        if (id != this.expectedId) {
            this.responses.offer(new DnsFormatException(UiHelper.newBuilderOf("invalid message id: expected ").append(this.expectedId).append("; got id ").append(id).toString()));
            return;
        }
        DnsPacket packet;
        try {
            packet = new DnsPacket(data);
        } catch (IOException e) {
            e.printStackTrace();
            // Format errors pass through unchanged; other I/O errors become a generic
            // DnsFormatException.
            if (e instanceof DnsFormatException) {
                this.responses.offer(e);
            } else {
                this.responses.offer(new DnsFormatException("Error parsing message"));
            }
            return;
        }
        this.responses.offer(packet);
    }
}
