/*
 * Id provider named "aden" that reports itself unsupported, returns an empty id, and always gives
 * the string "true" as its value.
 */
package app.net.probe;

public class AdenDeviceIdProvider extends IdProvider {


    @Override
    public String getName() {
        return "aden";
    }

    @Override
    public String getValue() {
        return String.valueOf(true);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getId() {
        return "";
    }
}
