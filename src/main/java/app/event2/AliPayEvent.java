/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class AliPayEvent {
    public String payload;

    public AliPayEvent(String payload) {
        this.payload = payload;
    }
}
