/*
 * Queues the main screen's startup popups and shows them one at a time. main builds a sequence in
 * a fixed order from the stored user and the data cached in AppUtil: new-player, voucher, one per
 * popup mail, then one per index icon. execute shows the first task, and each task's dismiss
 * callback advances currentIndex to show the next. All tasks must be added before execute, and
 * each instance walks its list once.
 */
package com.gz.goldcoin.ui.activity;

import android.app.Activity;

import app.user.UserManager;
import com.example.bean.UserInfo;
import com.gz.goldcoin.config.AppUtil;

import java.util.ArrayList;
import java.util.List;

//任务队列工具类
public class PopupTaskSequence {

    /**
     * Static holder for the activity that every task is built with; each call to main overwrites
     * it.
     */
    public static Activity _mc;

    /**
     * Assumes a stored UserInfo, since getIs_new is called on it directly. Any is_new value other
     * than null, empty or "0" counts as a new player, e.g. "1".
     */
    public static void main(String[] args, Activity activity) {
        _mc = activity;

        PopupTaskSequence sequence = new PopupTaskSequence();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        //新手
        if (userInfo.getIs_new() != null && !userInfo.getIs_new().equals("") && !userInfo.getIs_new().equals("0")) {
            sequence.addTask(new TTLMainPopupTask(_mc, "NewPlayerDialog", "Popup message 1"));
        }

        //弹出优惠券弹框任务
        if (null != AppUtil.getCardVoucherBean() && null != AppUtil.getCardVoucherBean().getVoucherList() && AppUtil.getCardVoucherBean().getVoucherList().size() > 0) {
            sequence.addTask(new TTLMainPopupTask(_mc, "DiscountDialog", "Popup message 2"));
        }


        // 系统未读邮件(显示弹出)
        if (null != AppUtil.getEmailBean() && null != AppUtil.getEmailBean().getMailList() && AppUtil.getEmailBean().getMailList().size() > 0) {
            // The guard checks getMailList, while the loop counts getPopupMails; e.g. 3 popup
            // mails add EmailDialog tasks with messages "0", "1" and "2".
            for (int i = 0; i < AppUtil.getEmailBean().getPopupMails().size(); i++) {
                sequence.addTask(new TTLMainPopupTask(_mc, "EmailDialog", String.valueOf(i)));
            }
        }

        // 遍历 弹窗活动
        if (AppUtil.getIndexBean() != null && AppUtil.getIndexBean().getIndexIconList() != null && AppUtil.getIndexBean().getIndexIconList().size() > 0) {
            for (int i = 0; i < AppUtil.getIndexBean().getIndexIconList().size(); i++) {
                // Each index icon adds one PopupTaskDialog task whose message is its list
                // position.
                sequence.addTask(new TTLMainPopupTask(_mc, "PopupTaskDialog", String.valueOf(i)));
            }
        }

        sequence.execute();
    }

    public List<TTLMainPopupTask> tasks = new ArrayList<>();
    /**
     * Index of the popup currently shown; only the dismiss callback advances it.
     */
    public int currentIndex = 0;

    public void addTask(TTLMainPopupTask task) {
        tasks.add(task);
    }


    /**
     * The dismiss listener is attached after showPopup, so it only has to fire later, on
     * dismissal. Each dismissal calls execute again with the next index. With 2 tasks, task 0
     * shows; its dismissal sets the index to 1 and shows task 1; that dismissal sets it to 2 and
     * the sequence stops.
     */
    public void execute() {
        if (tasks.isEmpty()) {
            return;
        }
        TTLMainPopupTask task = tasks.get(currentIndex);
        task.showPopup();
        task.setOnDismissListener(new TTLMainPopupTask.OnDismissListener() {
            @Override
            public void onDismiss() {
                currentIndex++;
                if (currentIndex < tasks.size()) {
                    execute();
                }
            }
        });
    }
}
