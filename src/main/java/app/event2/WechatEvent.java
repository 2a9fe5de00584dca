/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class WechatEvent {
    public String payload;

    public WechatEvent(String payload) {
        this.payload = payload;
    }
}
