/*
 * Runnable that finishes a LongZhuZhuanPanDialog draw. It re-enables the draw button and shows a
 * RewardDialog with a single coin entry plus bonus text from rollBean. It sets updateAndDraw to
 * run when that dialog closes and resets the host's unusedCount.
 */
package app.ui.dialog2;

import com.example.bean.GxhdBean;
import com.gz.common.R;

import java.util.ArrayList;

import app.util.helper.UiHelper;

/**
 * 功能：显示奖励结果弹窗的任务类
 * 作用：封装并显示奖励弹窗，并处理关闭后的逻辑。
 */
public class RewardShowTask implements Runnable {

    public final LongZhuZhuanPanDialog host;

    public RewardShowTask(LongZhuZhuanPanDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 功能：结果显示前先允许用户再次操作按钮
        host.drawButton.setEnabled(true);

        // 功能：构建奖励列表
        // 作用：目前只展示金币收益
        ArrayList<GxhdBean> rewards = new ArrayList<>();
        GxhdBean coinReward = new GxhdBean();
        // 功能：计算本次总金币奖励
        coinReward.setRewardNum(host.rollBean.getGetCoin() + host.unusedCount);
        coinReward.setLocalImgRes(R.drawable.rewardgold);
        coinReward.setRewardName("币");
        rewards.add(coinReward);

        String bonusInfo = "";
        // 功能：根据 specialDigit 追加特殊奖励说明
        // 作用：向用户显示倍数或额外特殊奖励信息
        if (host.rollBean.getSpecialDigit() != null && !host.rollBean.getSpecialDigit().isEmpty()) {
            // A value containing "*" gets the multiplier label, and one containing "+" gets the
            // special label. "*" is tested first, and any other value leaves bonusInfo empty.
            if (host.rollBean.getSpecialDigit().contains("*")) {
                bonusInfo = UiHelper.newBuilderOf("倍数奖励：").append(host.rollBean.getSpecialDigit()).append("倍").toString();
            } else if (host.rollBean.getSpecialDigit().contains("+")) {
                bonusInfo = UiHelper.newBuilderOf("特殊奖励：").append(host.rollBean.getSpecialDigit()).toString();
            }
        }

        // 功能：创建奖励结果弹窗
        // 作用：展示本次抽奖获得的全部内容
        RewardDialog rewardDialog = new RewardDialog(host.dialogContext, rewards, bonusInfo);
        rewardDialog.show();
        // 功能：设置奖励弹窗关闭回调
        rewardDialog.closeCallback = () -> host.updateAndDraw();

        // 功能：清空未使用金币计数
        host.unusedCount = 0;
    }
}
