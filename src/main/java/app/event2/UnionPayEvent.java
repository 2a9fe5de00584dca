/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class UnionPayEvent {
    public String payload;

    public UnionPayEvent(String payload) {
        this.payload = payload;
    }
}
