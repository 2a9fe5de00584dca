/*
 * Sends DNS queries over TCP from the NioSelector task loop. The constructor adds the transport to
 * NioSelector.tasks. Each run registers the Connections queued in registrations, then expires
 * overdue queries on every active connection. A Connection asks first for OP_CONNECT, then for
 * OP_READ, plus OP_WRITE while queries wait. onReady writes each queued query as a length-prefixed
 * message and moves it to sent, and read matches each complete answer to a sent query by its id.
 * registrations and queries are concurrent queues that other threads can fill; active and sent are
 * plain lists changed from run, onReady and close.
 */
package app.net.probe;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * DNS over TCP: one connection per server, kept in connections once connected and reused. Each
 * message goes with a two-byte length before it; an answer goes to the query with its id. A
 * failed connection ends all its queries with the error; a query past its deadline gets a timeout.
 */
public class NioTcpTransport implements DnsTransport, Runnable {
    /**
     * Gets an entry, keyed by the remote address, only once finishConnect has run; close removes
     * the entry by value.
     */
    public final Map<InetSocketAddress, Connection> connections = new ConcurrentHashMap<>();
    /**
     * A connection may be queued more than once; the contains check in run keeps active free of
     * duplicates.
     */
    public final Queue<Connection> registrations = new ConcurrentLinkedQueue<>();
    /**
     * Connections whose deadlines run checks; close takes a connection out again.
     */
    private final List<Connection> active = new ArrayList<>();

    public NioTcpTransport() {
        NioSelector.tasks.add(this);
    }

    @Override
    public void run() {
        Connection connection;
        // If registration throws, for example because the channel is already closed, the
        // connection is closed with that error so its queries fail instead of waiting.
        while ((connection = this.registrations.poll()) != null) {
            try {
                connection.register(NioSelector.get());
                if (!this.active.contains(connection)) {
                    this.active.add(connection);
                }
            } catch (IOException e) {
                connection.close(e);
            }
        }
        // One clock reading serves every connection; PendingQuery.deadline must come from
        // System.nanoTime too, or the comparison means nothing.
        long now = System.nanoTime();
        for (Connection open : new ArrayList<>(this.active)) {
            open.expire(now);
        }
    }

    /**
     * One query: data is the encoded message, packet supplies the header id that answers are
     * matched against, and deadline is an absolute System.nanoTime value.
     */
    public static class PendingQuery {
        public final DnsPacket packet;
        public final byte[] data;
        public final long deadline;
        public final SocketChannel channel;
        public final ResponseHandler handler;

        public PendingQuery(DnsPacket packet, byte[] data, long deadline, SocketChannel channel, ResponseHandler handler) {
            this.packet = packet;
            this.data = data;
            this.deadline = deadline;
            this.channel = channel;
            this.handler = handler;
        }
    }

    public class Connection implements NioSelector.Handler {
        public final SocketChannel channel;
        public final Queue<PendingQuery> queries = new ConcurrentLinkedQueue<>();
        private final List<PendingQuery> sent = new ArrayList<>();
        private final ByteBuffer length = ByteBuffer.allocate(2);
        private ByteBuffer body;

        public Connection(SocketChannel channel) {
            this.channel = channel;
        }

        void register(Selector selector) throws IOException {
            // Registering again on the same selector replaces the interest set. OP_WRITE is
            // requested only while queries wait, so an always-writable socket does not wake the
            // selector for nothing.
            int ops = !this.channel.isConnected() ? SelectionKey.OP_CONNECT
                    : SelectionKey.OP_READ | (this.queries.isEmpty() ? 0 : SelectionKey.OP_WRITE);
            this.channel.register(selector, ops, this);
        }

        @Override
        public void onReady(SelectionKey key) {
            try {
                if (key.isConnectable()) {
                    this.channel.finishConnect();
                    // Once connected, the connection is published in connections under its remote
                    // address.
                    connections.put((InetSocketAddress) this.channel.socket().getRemoteSocketAddress(), this);
                }
                // isValid is checked before each later step, because the key may have been
                // cancelled in the meantime.
                if (key.isValid() && key.isWritable()) {
                    PendingQuery query;
                    while ((query = this.queries.poll()) != null) {
                        // Example: a 29-byte query becomes a 31-byte buffer that starts with 0x00
                        // 0x1D.
                        ByteBuffer message = ByteBuffer.allocate(query.data.length + 2);
                        message.putShort((short) query.data.length).put(query.data).flip();
                        // Writes until the whole message, prefix included, is out, so two messages
                        // never interleave on the stream.
                        while (message.hasRemaining()) {
                            this.channel.write(message);
                        }
                        // Only fully written queries go to sent, where read and expire look for
                        // them.
                        this.sent.add(query);
                    }
                }
                if (key.isValid() && key.isReadable()) {
                    read();
                }
                // The interest set is recomputed after every event. After a connect it becomes
                // OP_READ, and OP_WRITE is added only if queries are still queued.
                register(key.selector());
            } catch (IOException e) {
                close(e);
            }
        }

        private void read() throws IOException {
            // Reads in two phases that persist across calls: first the 2-byte length, then a body
            // of exactly that size. A partial read returns and resumes on the next readable event.
            // At most one message is completed per call.
            if (this.body == null) {
                if (this.channel.read(this.length) < 0) {
                    // A negative read count means the peer closed the stream; onReady catches this
                    // exception and closes the connection, failing its queries.
                    throw new EOFException("connection closed");
                }
                if (this.length.hasRemaining()) {
                    return;
                }
                this.length.flip();
                // The & 0xFFFF makes the length unsigned: a prefix of 0x80 0x00 gives 32768, not
                // -32768.
                this.body = ByteBuffer.allocate(this.length.getShort() & 0xFFFF);
                this.length.clear();
            }
            if (this.channel.read(this.body) < 0) {
                throw new EOFException("connection closed");
            }
            if (this.body.hasRemaining()) {
                return;
            }
            byte[] data = this.body.array();
            this.body = null;
            // The DNS id is the first two bytes, big-endian: 0x12 0x34 gives 4660. A body under
            // two bytes gets -1, which no 16-bit header id equals.
            int id = data.length < 2 ? -1 : ((data[0] & 255) << 8) + (data[1] & 255);
            // The first sent query with that id takes the answer and leaves sent; an answer that
            // matches nothing is dropped.
            for (Iterator<PendingQuery> it = this.sent.iterator(); it.hasNext(); ) {
                PendingQuery query = it.next();
                if (query.packet.header.id == id) {
                    it.remove();
                    query.handler.onResponse(data);
                    return;
                }
            }
        }

        /**
         * A timed-out query is removed before its timeout is offered to handler.responses, so a
         * late answer finds no query to match.
         */
        void expire(long now) {
            for (Iterator<PendingQuery> it = this.queries.iterator(); it.hasNext(); ) {
                PendingQuery query = it.next();
                if (now > query.deadline) {
                    it.remove();
                    query.handler.responses.offer(new SocketTimeoutException("Query timed out"));
                }
            }
            for (Iterator<PendingQuery> it = this.sent.iterator(); it.hasNext(); ) {
                PendingQuery query = it.next();
                if (now > query.deadline) {
                    it.remove();
                    query.handler.responses.offer(new SocketTimeoutException("Query timed out"));
                }
            }
        }

        /**
         * Fails every queued and every sent query with the same error, and removes the connection
         * from connections and active.
         */
        void close(IOException error) {
            connections.values().remove(this);
            active.remove(this);
            try {
                this.channel.close();
            } catch (IOException ignored) {
            }
            PendingQuery query;
            while ((query = this.queries.poll()) != null) {
                query.handler.responses.offer(error);
            }
            for (PendingQuery pending : this.sent) {
                pending.handler.responses.offer(error);
            }
            this.sent.clear();
        }
    }
}
