/*
 * DataProvider implementation that declares no members of its own.
 */
package app.net.probe;

public class SecondaryProvider implements DataProvider {
}
