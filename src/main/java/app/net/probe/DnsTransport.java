/*
 * Marker type with no methods; DnsClient holds its TCP transport through it.
 */
package app.net.probe;

public interface DnsTransport {
}
