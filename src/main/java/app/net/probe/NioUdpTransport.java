/*
 * Sends each DNS query over its own DatagramChannel, driven by the NioSelector task loop. The
 * constructor adds the transport to NioSelector.tasks. Callers queue a Transaction in
 * registrations; run registers its channel for reading, sends data once, and then times out any
 * entry in transactions whose deadline has passed. onReady reads a single datagram of at most max
 * bytes and hands it to the handler. finish closes the channel and, on error, offers the error to
 * handler.responses.
 */
package app.net.probe;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * DNS over UDP: one connected channel per query. The selector thread registers each new
 * transaction and sends its query; the first datagram back (up to max bytes) goes to the
 * ResponseHandler, and the channel is closed. A transaction past its deadline gets a timeout.
 */
public class NioUdpTransport implements UdpTransport, Runnable {
    public final Queue<Transaction> registrations = new ConcurrentLinkedQueue<>();
    public final Queue<Transaction> transactions = new ConcurrentLinkedQueue<>();

    public NioUdpTransport() {
        NioSelector.tasks.add(this);
    }

    @Override
    public void run() {
        Transaction transaction;
        while ((transaction = this.registrations.poll()) != null) {
            try {
                // If registering or the write fails, the channel is closed and the error reported.
                transaction.channel.register(NioSelector.get(), SelectionKey.OP_READ, transaction);
                transaction.channel.write(ByteBuffer.wrap(transaction.data));
            } catch (IOException e) {
                transaction.finish(e);
            }
        }
        long now = System.nanoTime();
        // The iterator of a ConcurrentLinkedQueue tolerates finish removing the current entry.
        for (Transaction pending : this.transactions) {
            if (now > pending.deadline) {
                pending.finish(new SocketTimeoutException("Query timed out"));
            }
        }
    }

    public class Transaction implements NioSelector.Handler {
        public final int id;
        public final byte[] data;
        public final int max;
        public final long deadline;
        public final DatagramChannel channel;
        public final ResponseHandler handler;

        // The caller passes null as the last argument; it carries nothing.
        public Transaction(int id, byte[] data, int max, long deadline, DatagramChannel channel, ResponseHandler handler, Object unused) {
            this.id = id;
            this.data = data;
            this.max = max;
            this.deadline = deadline;
            this.channel = channel;
            this.handler = handler;
        }

        @Override
        public void onReady(SelectionKey key) {
            // A datagram longer than max is cut to max bytes, because DatagramChannel.read
            // discards the rest.
            ByteBuffer buffer = ByteBuffer.allocate(this.max);
            try {
                // A count of zero means no datagram was ready, so the transaction stays open for
                // the next event.
                if (this.channel.read(buffer) <= 0) {
                    return;
                }
            } catch (IOException e) {
                finish(e);
                return;
            }
            // finish runs before onResponse, so the channel is closed first. The copy keeps only
            // the bytes read: a 60-byte reply in a 512-byte buffer gives 60 bytes.
            finish(null);
            this.handler.onResponse(Arrays.copyOf(buffer.array(), buffer.position()));
        }

        public void finish(IOException error) {
            transactions.remove(this);
            try {
                this.channel.close();
            } catch (IOException ignored) {
            }
            // A null error means success: the transaction only cleans up.
            if (error != null) {
                this.handler.responses.offer(error);
            }
        }
    }
}
