/*
 * Handles the server reply to a request started from PhoneBindDialog. A failure only toasts the
 * message. A success toasts it, reads reward_num from a fastjson JSONObject or Map reply, and may
 * show a one-item reward dialog. It then sets AppState.pageCount to 2, dismisses the bind dialog
 * and posts an HttpEvent with status 10000.
 */
package app.ui.dialog2;

import com.example.bean.GxhdBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import android.app.Activity;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import app.config.AppState;
import org.greenrobot.eventbus.EventBus;

public class GxhdRewardCallback extends MyRetrofitCallback<Object> {
    public final PhoneBindDialog dialog;

    public GxhdRewardCallback(PhoneBindDialog parent) {
        dialog = parent;
    }
    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.context, message);
    }

    @Override
    public void onSuccess(Object result, String message) {
        AppUtils.showToast(dialog.context, message);
        Object rawNum = null;
        if (result instanceof JSONObject) rawNum = ((JSONObject) result).get("reward_num");
        else if (result instanceof Map) rawNum = ((Map) result).get("reward_num");
        // The reward count stays 0 when reward_num is missing or is not an integer string. For
        // example, "12" gives 12, while "12.5" or "abc" throws NumberFormatException, which is
        // caught and ignored.
        int rewardId = 0;
        try {
            if (rawNum != null) rewardId = Integer.parseInt(rawNum.toString());
        } catch (NumberFormatException ignored) {}
        // The reward dialog is shown only when cancelCallback is set, over the activity that
        // opened the bind dialog.
        if (dialog.cancelCallback != null) {
            ArrayList<GxhdBean> list = new ArrayList<>();
            GxhdBean bean = new GxhdBean();
            bean.setRewardNum(rewardId);
            bean.setLocalImgRes(R.drawable.rewardgold);
            bean.setRewardName("");
            list.add(bean);
            // dialog.context must be an Activity here, or this cast throws ClassCastException.
            AppState.showGxhdDialog((Activity) dialog.context, "", list);
        }
        AppState.pageCount = 2;
        // The bind dialog is dismissed only after the reward dialog has been requested, so the two
        // never depend on each other's state.
        dialog.dismiss();
        // LongZhuZhuanPanDialog, while registered, subscribes to HttpEvent and only logs this
        // status.
        EventBus.getDefault().post(new HttpEvent(10000));
    }
}
