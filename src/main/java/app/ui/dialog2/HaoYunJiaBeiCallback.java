/*
 * Applies the machine-data reply to a LongZhuZhuanPanDialog. It stores the HaoYunJiaBeiBean in the
 * dialog and shows the remaining count. It turns each announcement into a marquee line and sets
 * the lock overlays from the hundreds-digit status. It hides the rank link when there is no skip
 * URL and starts a roll when the dialog was opened with autoDraw. A failure only toasts the server
 * message.
 */
package app.ui.dialog2;

import android.view.View;
import android.widget.TextView;

import com.example.bean.HaoYunJiaBeiAdapterSpeciaBean;
import com.example.bean.HaoYunJiaBeiBean;
import com.example.bean.IndexBean;
import com.example.bean.XuHangGiftBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.util.helper.UiHelper;

import java.util.ArrayList;

public class HaoYunJiaBeiCallback extends MyRetrofitCallback {
    public final LongZhuZhuanPanDialog dialog;

    public HaoYunJiaBeiCallback(LongZhuZhuanPanDialog parent) {
        dialog = parent;
    }
    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.dialogContext, message);
    }
    @Override
    public void onSuccess(Object result, String message) {
        // A null result leaves the dialog untouched. A result of another type throws
        // ClassCastException at this cast.
        HaoYunJiaBeiBean data = (HaoYunJiaBeiBean) result;
        if (data != null) {
            LongZhuZhuanPanDialog toRelease = dialog;
            toRelease.data = data;
            // For example, a count of 3 shows "剩余3次数".
            toRelease.numsText.setText(UiHelper.newBuilderOf("剩余").append(toRelease.data.getTimes()).append("次数").toString());
            if (toRelease.data != null && toRelease.data.getAnnounces() != null) {
                ArrayList<IndexBean.PrizeList> tempLists = new ArrayList<>();
                int arri = 0;
                for (arri = 0; arri < toRelease.data.getAnnounces().size(); arri++) {
                    IndexBean.PrizeList item = new IndexBean.PrizeList();
                    item.setUser_img(toRelease.data.getAnnounces().get(arri).getUserImg());
                    item.setGet_coin(toRelease.data.getAnnounces().get(arri).getGetCoin());
                    // A non-empty special reward is appended after "获得特殊奖励 ". Without one, the
                    // line ends at "获得".
                    if (toRelease.data.getAnnounces().get(arri).getSpecial() != null && toRelease.data.getAnnounces().get(arri).getSpecial().length() > 0) {
                        item.setContent(UiHelper.newBuilderOf("恭喜").append(toRelease.data.getAnnounces().get(arri).getUserNickname()).append("获得特殊奖励 ").append(toRelease.data.getAnnounces().get(arri).getSpecial()).toString());
                    } else {
                        item.setContent(UiHelper.newBuilderOf("恭喜").append(toRelease.data.getAnnounces().get(arri).getUserNickname()).append("获得").toString());
                    }
                    tempLists.add(item);
                }
                // The marquee is configured for dialog use and given the whole list on every
                // successful reply, one item per announcement in server order.
                toRelease.marqueeView.setContent(toRelease.dialogContext);
                toRelease.marqueeView.setImage(true);
                toRelease.marqueeView.setIsDiaLog(true);
                toRelease.marqueeView.refreshItems(tempLists);
            }

            // The flag is set after the first non-empty special-digit list, so this block runs at
            // most once per dialog even if the data is requested again.
            if (!toRelease.specialDigitsHandled && toRelease.data != null && toRelease.data.getSpecialDigitList() != null && toRelease.data.getSpecialDigitList().size() > 0) {
                ArrayList<HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean> specialList = new ArrayList<>();
                for (int i = 0; i < toRelease.data.getSpecialDigitList().size(); i++) {
                    new XuHangGiftBean();
                    HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean specialBean = new HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean();
                    specialBean.setStrNum(toRelease.data.getSpecialDigitList().get(i));
                    specialList.add(specialBean);
                }
                toRelease.specialDigitsHandled = true;
            }
            // The hundreds overlay is shown while that digit is locked (status 0). This matches
            // startRoll, which spins the hundreds reel only when the status is 1.
            toRelease.lockLayout0.setVisibility(toRelease.data.getHundredsDigit().getStatus() == 0 ? View.VISIBLE : View.GONE);
            toRelease.lockLayout1.setVisibility(View.GONE);

            // Both overlays are included layouts that hold a tv_vip label. Only the hundreds
            // overlay gets unlock text.
            TextView text = (TextView) toRelease.lockLayout0.getViewById(R.id.tv_vip);
            text.setText(toRelease.data.getHundredsDigit().getUnlockInfo());
            text = (TextView) toRelease.lockLayout1.getViewById(R.id.tv_vip);
            text.setText("");

            // The skip URL must be non-null here. An empty URL hides the link that onRankClick
            // would open.
            if (toRelease.data.getSkipUrl().isEmpty()) {
                toRelease.rankText.setVisibility(View.GONE);
            }
            // With autoDraw, a roll starts as soon as data arrives, without a tap on the draw
            // button.
            if (toRelease.autoDraw) {
                toRelease.startRoll(false);
            }
        }
    }
}
