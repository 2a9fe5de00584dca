/*
 * Jackpot wheel click action that does nothing when executed; the callback given to its
 * constructor is not stored.
 */
package game.ui;

import com.example.http.retrofit.MyRetrofitCallback;

import app.ui.dialog2.JackpotWheelDialog;

/**
 *
 * 默认无动作的点击回调。
 *
 */
public class NoOpExecuteListener implements JackpotWheelDialog.ClickAction {

    public NoOpExecuteListener(MyRetrofitCallback callback) {
    }

    @Override
    public void execute() {
    }
}
