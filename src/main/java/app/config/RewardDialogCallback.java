/*
 * Handles a response that carries a reward amount. A failure shows its message as a toast. A
 * success reads reward_num from the payload and opens a reward dialog with one gold entry of that
 * amount.
 */
package app.config;

import android.app.Activity;

import com.example.bean.GxhdBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import java.util.ArrayList;
import java.util.Map;

import app.ui.dialog2.RewardDialog;
import app.util.AppUtils;

public final class RewardDialogCallback extends MyRetrofitCallback<Object> {
    public final Activity activity;

    public RewardDialogCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(this.activity, message);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        try {
            Object reward_num = null;
            // A payload of any other type leaves reward_num null, which ends up as a reward of 0.
            if(data instanceof com.alibaba.fastjson.JSONObject){
                reward_num = ((com.alibaba.fastjson.JSONObject) data).get("reward_num");
            } else if(data instanceof Map){
                reward_num = ((Map) data).get("reward_num");
            }

            int buyRewardNum = 0;
            if (reward_num != null) {
                try{
                    // The value's string form is parsed, so 25 or "25" gives 25, while "25.0" or
                    // "abc" throws and leaves the amount at 0.
                    buyRewardNum = Integer.parseInt(reward_num.toString());
                } catch (NumberFormatException e) {
                    // ignore invalid number
                }
            }

            ArrayList<GxhdBean> datas = new ArrayList<GxhdBean>();
            GxhdBean gxhdBean = new GxhdBean();
            gxhdBean.setRewardNum(buyRewardNum);
            gxhdBean.setLocalImgRes(R.drawable.rewardgold);
            gxhdBean.setRewardName("");
            datas.add(gxhdBean);
            new RewardDialog(this.activity, datas, "").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
