/*
 * Action codes that ActionClickListener matches by exact value.
 */
package app.pay.view;

public interface PayAction {
    Integer ACTION_NONE = 0x00;
    Integer ACTION_HOME = 0x01;
    Integer ACTION_LOGIN = 0x02;
    Integer ACTION_BACK = 0x08;
    Integer ACTION_PAY = 0x10;
    Integer ACTION_SELECT_CARD = 0x20;
}
