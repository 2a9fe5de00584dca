/*
 * Encodes a DnsPacket into DNS wire format and sends it to one server on port 53, over UDP when
 * the message is 512 bytes or less and over TCP otherwise. Sending only queues work on
 * non-blocking NIO channels for the transports and wakes the shared selector; replies come back
 * through a ResponseHandler into a one-slot queue. query then blocks on that queue and returns the
 * parsed reply, or null on error, timeout or interruption. Records that would push the message
 * past 65535 bytes are dropped and the truncation bit is set.
 */
package app.net.probe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DnsClient {
    public final DnsTransport tcpTransport;
    public final UdpTransport udpTransport;
    public InetSocketAddress server;
    /**
     * Used both for the send deadline and for how long query waits for the reply.
     */
    public int timeoutSeconds;

    /**
     * A null host is replaced by the result of hostFor; getByName throws UnknownHostException if
     * the name cannot be resolved.
     */
    public DnsClient(String host) throws UnknownHostException {
        String hostName = host;

        this.timeoutSeconds = 10;
        if (hostName == null) {
            hostName = com.example.http.retrofit.ApiMsgRetrofit.hostFor("1.2.4.8");
        }
        this.server = new InetSocketAddress(InetAddress.getByName(hostName), 53);
        this.tcpTransport = new NioTcpTransport();
        this.udpTransport = new NioUdpTransport();
    }

    public DnsPacket query(DnsPacket packet) {
        boolean useTcp = true;
        // Capacity one, so only the first result offered, a packet or an exception, is kept.
        ArrayBlockingQueue responses = new ArrayBlockingQueue(1);
        ResponseHandler responseHandler = new ResponseHandler(this, responses, packet.header.id);
        DnsOutput out = new DnsOutput();
        // Start of the header: id at pos, flags at pos+2 and the four 16-bit counts from pos+4,
        // which the later patches rely on.
        int pos = out.pos;
        out.writeU16(packet.header.id);
        out.writeU16(packet.header.flags);
        for (int count : packet.header.counts) {
            out.writeU16(count);
        }
        // One compression table for the whole message, so names can point back to earlier names in
        // any section.
        Compression compression = new Compression();
        int flags = packet.header.flags;
        int additionalCount = 0;
        // Sections 0 to 3 are question, answer, authority and additional, in the standard DNS
        // order.
        for (int section = 0; section < 4; section++) {
            if (packet.sections[section] != null) {
                int size = packet.sections[section].size();
                // Position and record count to roll back to when the message grows past 65535 bytes
                int rollbackPos = out.pos;
                int index = 0;
                Record previous = null;
                int rollbackCount = 0;
                int skipped;
                while (true) {
                    if (index < size) {
                        Record record = packet.sections[section].get(index);
                        // The rollback point moves only where a new record set starts, so an
                        // oversized set is removed whole. Example with records A, A, B: if B
                        // overflows, pos returns to before B and one record is skipped; if the
                        // second A overflows, all three are skipped.
                        if (previous != null) {
                            boolean sameSet = record.getRecordType() == previous.getRecordType() && record.getRecordClass() == previous.getRecordClass() && record.getName().equals(previous.getName());
                            if (!sameSet) {
                                rollbackPos = out.pos;
                                rollbackCount = index;
                            }
                        }
                        record.name.toWire(out, compression);
                        out.writeU16(record.type);
                        out.writeU16(record.recordClass);
                        // Question entries carry only name, type and class; the other sections add
                        // TTL and data.
                        if (section != 0) {
                            out.writeU32(record.ttl);
                            // Writes a zero length, then patches it with the body size: lengthPos
                            // 100 and pos 106 after the body give 106 - 100 - 2 = 4.
                            int lengthPos = out.pos;
                            out.writeU16(0);
                            record.writeBody(out, compression, false);
                            out.writeU16At((out.pos - lengthPos) - 2, lengthPos);
                        }
                        int end = out.pos;
                        // 65535 is the largest size a 16-bit DNS message length can express.
                        if (end <= 65535) {
                            index++;
                            previous = record;
                        } else {
                            if (rollbackPos > end) {
                                throw new IllegalArgumentException("cannot jump past end of data");
                            }
                            out.pos = rollbackPos;
                            skipped = size - rollbackCount;
                            break;
                        }
                    } else {
                        // Every record fitted, so nothing is skipped.
                        skipped = size - index;
                        break;
                    }
                }
                if (skipped != 0 && section != 3) {
                    // Records were dropped: set the truncation flag and fix the section counts
                    PacketHeader.checkFlag(6);
                    flags |= 512;
                    int truncatedCount = packet.header.counts[section] - skipped;
                    // Overwrites this section's count with the records kept and zeroes later
                    // counts below section 3; the break stops encoding, leaving additionalCount at
                    // 0.
                    int countsPos = pos + 4;
                    out.writeU16At(truncatedCount, (section * 2) + countsPos);
                    for (int later = section + 1; later < 3; later++) {
                        out.writeU16At(0, (later * 2) + countsPos);
                    }
                    break;
                }
                // In the additional section, dropped records do not set the truncation bit; only
                // the count is lowered.
                if (section == 3) {
                    additionalCount = packet.header.counts[section] - skipped;
                }
            }
        }
        if (flags != packet.header.flags) {
            out.writeU16At(flags, pos + 2);
        }
        // Rewrites the additional count at pos+10 when it differs from the header, including to 0
        // after an earlier truncation.
        if (additionalCount != packet.header.counts[3]) {
            out.writeU16At(additionalCount, pos + 10);
        }
        packet.size = out.pos;
        byte[] data = out.toByteArray();
        // 512 bytes is the classic UDP limit for a DNS message; a 600-byte message, for example,
        // goes over TCP.
        if (data.length <= 512) {
            useTcp = false;
        }
        if (useTcp) {
            NioTcpTransport tcp = (NioTcpTransport) this.tcpTransport;
            try {
                Selector selector = NioSelector.get();
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(this.timeoutSeconds);
                // One TCP connection per server is reused across queries; a new one connects
                // without blocking.
                NioTcpTransport.Connection connection = tcp.connections.get(this.server);
                if (connection == null) {
                    SocketChannel channel = null;
                    try {
                        channel = SocketChannel.open();
                        channel.configureBlocking(false);
                        channel.connect(this.server);
                        connection = tcp.new Connection(channel);
                    } catch (IOException e) {
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // A failed connect is put on the queue so the wait below ends at once.
                        responseHandler.responses.offer(e);
                    }
                }
                if (connection != null) {
                    NioTcpTransport.PendingQuery pendingQuery = new NioTcpTransport.PendingQuery(packet, data, deadline, connection.channel, responseHandler);
                    connection.queries.add(pendingQuery);
                    // Queued for registration, and wakeup makes a blocked select on the shared
                    // selector return.
                    tcp.registrations.add(connection);
                    selector.wakeup();
                }
            } catch (IOException e) {
                responseHandler.responses.offer(e);
            }
        } else {
            NioUdpTransport udp = (NioUdpTransport) this.udpTransport;
            long nanoTime = System.nanoTime();
            long deadline = TimeUnit.SECONDS.toNanos(this.timeoutSeconds) + nanoTime;
            DatagramChannel channel = null;
            try {
                Selector selector = NioSelector.get();
                channel = DatagramChannel.open();
                channel.configureBlocking(false);
                NioUdpTransport.Transaction transaction = udp.new Transaction(packet.header.id, data, 512, deadline, channel, responseHandler, null);
                channel.connect(this.server);
                udp.transactions.add(transaction);
                udp.registrations.add(transaction);
                selector.wakeup();
            } catch (IOException e) {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
                responseHandler.responses.offer(e);
            } catch (Throwable e) {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        try {
            // Waits the timeout plus 100 ms, 10100 ms with the default 10 seconds; an exception,
            // no result or an interrupt all give null.
            Object poll = responses.poll(this.timeoutSeconds * 1000L + 100L, TimeUnit.MILLISECONDS);
            if (poll instanceof DnsPacket) {
                return (DnsPacket) poll;
            }
            boolean failed = poll instanceof Throwable;
        } catch (InterruptedException ignored) {
        }
        return null;
    }
}
