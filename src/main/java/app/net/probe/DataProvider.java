package app.net.probe;

/**
 * Marks a provider of data to the attribution SDK (SecondaryProvider).
 */
public interface DataProvider {
}
