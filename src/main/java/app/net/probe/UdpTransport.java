/*
 * Marker type with no methods; DnsClient holds its UDP transport through it.
 */
package app.net.probe;

public interface UdpTransport {
}
