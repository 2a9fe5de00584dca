/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class YinShengPayEvent {
    public String payload;

    public YinShengPayEvent(String payload) {
        this.payload = payload;
    }
}
