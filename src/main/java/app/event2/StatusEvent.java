/*
 * Event that carries a single integer value.
 */
package app.event2;

public class StatusEvent {

    public int value;

    public StatusEvent(int value) {
        this.value = value;
    }
}
