package app.data.callback;

import app.data.model.AppData;
import app.data.model.ErrorInfo;

/**
 * 安装回调：安装流程完成后通知结果。
 */
public interface InstallListener {

    /**
     * 安装完成回调。
     * @param info 携带的应用数据
     * @param error 错误信息
     */
    void onInstallFinish(AppData info, ErrorInfo error);
}
