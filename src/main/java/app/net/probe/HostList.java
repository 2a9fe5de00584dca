package app.net.probe;

/**
 * Marks a holder of the SDK's service domains (DomainConstants).
 */
public interface HostList {
}
