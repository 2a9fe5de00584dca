/*
 * Holds a fixed list of two host names and a shared static counter.
 */
package app.net.probe;

public class DomainConstants implements HostList {
    public static int counter;
    public static final String[] domains;

    static {
        domains = new String[] { "openinstall.io", "deepinstall.com" };
    }
}
