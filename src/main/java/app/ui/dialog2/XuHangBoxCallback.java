/*
 * Handles a treasure-box claim from XuHangGiftDialog: turns the response into a reward list and
 * shows it in a RewardDialog. It then reloads the dialog's gift info so the box states update. A
 * failure only shows a toast.
 */
package app.ui.dialog2;

import com.example.bean.GxhdBean;
import com.example.bean.XuHangGiftBoxBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import java.util.ArrayList;

public class XuHangBoxCallback extends MyRetrofitCallback {
    public final XuHangGiftDialog dialog;

    public XuHangBoxCallback(XuHangGiftDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.context3, message);
    }

    @Override
    public void onSuccess(Object result, String msg) {
        XuHangGiftBoxBean data = (XuHangGiftBoxBean) result;
        if (data != null) {

            ArrayList<GxhdBean> list = new ArrayList<>();
            // Coins appear only when positive, and always come first. Each voucher adds one entry
            // with its count and name, so a response with no coins and no vouchers shows an empty
            // reward dialog.
            if (data.getGetCoin() > 0) {
                GxhdBean goldBean = new GxhdBean();
                goldBean.setRewardNum(data.getGetCoin());
                goldBean.setLocalImgRes(R.drawable.rewardgold);
                goldBean.setRewardName("币");
                list.add(goldBean);
            }

            for (XuHangGiftBoxBean.VoucherListBean v : data.voucherList()) {
                GxhdBean bean = new GxhdBean();
                bean.setRewardNum(v.getVoucherCount());
                bean.setLocalImgRes(R.drawable.icon_yqs_quan2);
                bean.setRewardName(v.getVoucherName());
                list.add(bean);
            }

            RewardDialog rewardDialog = new RewardDialog(dialog.context3, list, "");
            rewardDialog.show();
            dialog.loadGiftInfo(); // 加载后重新查询礼品包状态
        }
    }
}
