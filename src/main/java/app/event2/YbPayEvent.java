/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class YbPayEvent {
    public String payload;

    public YbPayEvent(String payload) {
        this.payload = payload;
    }
}
