package app.data.callback;

import app.data.model.AppData;
import app.data.model.ErrorInfo;

/**
 * 拉起回调：拉起流程完成后通知结果。
 */
public abstract class WakeUpCallback {

    /**
     * 拉起流程完成回调。
     * @param info 包含业务自定义参数的对象
     * @param error 错误信息，成功为 null
     */
    public void onWakeUpFinish(AppData info, ErrorInfo error) {
        // Any error ends the flow here, so onWakeUp only ever runs on success.
        if (error != null) {
            return;
        }
        // A null or empty AppData, with neither channel nor data set, is not forwarded either.
        if (info == null || info.isEmpty()) {
            return;
        }
        onWakeUp(info);
    }

    /**
     * 解析拉起信息回调。
     * @param info 包含业务自定义参数的对象
     */
    public abstract void onWakeUp(AppData info);
}
