/*
 * Event object that carries a raw payment payload string.
 */
package app.event2;

public class WechatMiniPayEvent {
    public String payload;

    public WechatMiniPayEvent(String payload) {
        this.payload = payload;
    }
}
