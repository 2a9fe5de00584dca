package app.net.probe;

/**
 * One source of a device id for the attribution SDK (IMEI, advertising id, ...): its name, its
 * value (null when there is none), and whether this device supports it.
 */
public abstract class IdProvider {

    public abstract String getName();

    public abstract String getValue();

    public abstract boolean isSupported();

    public abstract String getId();
}
