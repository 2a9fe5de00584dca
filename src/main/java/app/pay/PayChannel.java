/*
 * Three payment channel constants: WECHAT, ALI and UNIONPAY.
 */
package app.pay;

public enum PayChannel {
    WECHAT,
    ALI,
    UNIONPAY,
}
