/*
 * Receives the circle list for PublishDialog. On success it caches the response in
 * AppState.quanZiTitleBean, which lets later dialogs skip the request, and refreshes the owner's
 * tag adapter; on failure it toasts the message.
 */
package app.ui.dialog2;

import com.example.bean.QuanZiTitleBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.config.AppState;

public class QuanZiTitleCallback extends MyRetrofitCallback<QuanZiTitleBean> {
    public final PublishDialog owner;

    public QuanZiTitleCallback(PublishDialog publishDialog) {
        this.owner = publishDialog;
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(owner.getContext(), msg);
    }

    @Override
    public void onSuccess(QuanZiTitleBean s, String type) {
        AppState.quanZiTitleBean = s;
        owner.tagAdapter.dataLists = AppState.quanZiTitleBean.getCircleNameList();
        owner.tagAdapter.notifyDataSetChanged();
    }
}
