/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class KqPayEvent {
    public String payload;

    public KqPayEvent(String payload) {
        this.payload = payload;
    }
}
