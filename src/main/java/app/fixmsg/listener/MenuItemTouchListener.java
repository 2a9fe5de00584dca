/*
 * Runs the action for a tapped menu icon. The view's Integer tag picks an entry in
 * AppState.indexIcons, and that entry's numeric link_fun code decides what happens. Codes 12 to 16
 * enter a room, open the task or rank screens, show the notice dialog or request deposit data.
 * Codes 101 to 110 open other screens or dialogs, or send the daily gift request. Any other code
 * opens the help detail screen when icon_explain has text. Screens are found with Class.forName
 * and started from the fragment, and dialogs are built on the fragment's gameActivity.
 */
package app.fixmsg.listener;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;

import app.util.helper.UiHelper;
import app.game.room.DailyGiftCallback;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.TeenModeDialog;
import app.config.AppState;
import app.user.UserManager;

public class MenuItemTouchListener implements View.OnTouchListener {
    public final DraleLorGameFragment dialog;

    public MenuItemTouchListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Every event except finger-up is consumed, so the up event still reaches this listener;
        // the action runs only on finger-up.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Every view that uses this listener must carry an Integer tag; a missing or non-Integer
        // tag makes this cast throw.
        int intValue = ((Integer) v.getTag()).intValue();
        Class intentClss;
        Intent intent;
        IndexBean.indexIconList indexicon = AppState.indexIcons.get(intValue);
        // An icon with no entry or no link_fun does nothing, and the method returns false.
        if (indexicon != null && indexicon.getLink_fun() != null) {
            // link_fun is text and must hold a whole number, because Integer.valueOf throws
            // NumberFormatException otherwise. Example: link_fun "14" reaches case 14 and opens
            // IntegralRankActivity with hideBar set to 1.
            switch (Integer.valueOf(indexicon.getLink_fun()).intValue()) {
                case 12:
                    // Here icon_explain carries the room to enter; if it is null or empty, nothing
                    // happens.
                    if (!(indexicon.getIcon_explain() == null || indexicon.getIcon_explain().equals(""))) {
                        dialog.enterRoom(indexicon.getIcon_explain());
                    }
                    break;
                case 13:
                    // intentClss and intent are declared once for the whole switch, so each case
                    // assigns them again before using them.
                    intentClss = null;
                    try {
                        intentClss = Class.forName("com.gz.goldcoin.ui.activity.HomeTaskActivity");
                    } catch (ClassNotFoundException e2) {
                        e2.printStackTrace();
                    }
                    // The Intent is built from the fragment's activity and then started through
                    // the fragment itself.
                    intent = new Intent(dialog.getActivity(), intentClss);
                    dialog.startActivity(intent);
                    break;
                case 14:
                    intentClss = null;
                    try {
                        intentClss = Class.forName("com.gz.goldcoin.ui.activity.IntegralRankActivity");
                    } catch (ClassNotFoundException e3) {
                        e3.printStackTrace();
                    }
                    intent = new Intent(dialog.getActivity(), intentClss);
                    intent.putExtra("hideBar", 1);
                    dialog.startActivity(intent);
                    break;
                case 15:
                    // Opens the same notice dialog that RechargeClickListener opens.
                    DraleLorGameFragment.showNoticeDialog(dialog);
                    break;
                case 16:
                    HttpBody body = HttpBody.getBody();
                    // UiHelper adds the user id under user_id and returns the API. The reply goes
                    // to CunQianGuanCallback, which opens the deposit dialog.
                    UiHelper.addUserIdAndGetApi(body, "user_id").cunQianGuan(body.toJson()).enqueue(new CunQianGuanCallback(dialog));
                    break;
                default:
                    // Codes outside 12 to 16 are parsed again and matched against 101 to 110.
                    // Example: "108" sends the daily gift request, while "7" falls through to the
                    // help detail default.
                    switch (Integer.valueOf(indexicon.getLink_fun()).intValue()) {
                        case 101:
                            intentClss = null;
                            try {
                                intentClss = Class.forName("com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity");
                            } catch (ClassNotFoundException e4) {
                                e4.printStackTrace();
                            }
                            intent = new Intent(dialog.getActivity(), intentClss);
                            intent.putExtra("type", 1);
                            dialog.startActivity(intent);
                            break;
                        case 102:
                            intentClss = null;
                            try {
                                intentClss = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                            } catch (ClassNotFoundException e5) {
                                e5.printStackTrace();
                            }
                            intent = new Intent(dialog.getActivity(), intentClss);
                            dialog.startActivity(intent);
                            break;
                        case 103:
                            boolean z = true;
                            new PhoneVerifyDialog( dialog.gameActivity, z).show();
                            break;
                        case 104:
                            // The real-name dialog gets its title and button text as fixed
                            // strings.
                            new RealNameDialog( dialog.gameActivity, "实名认证", "确定").show();
                            break;
                        case 105:
                            intentClss = null;
                            try {
                                intentClss = Class.forName("com.gz.goldcoin.ui.activity.AboutUsActivity");
                            } catch (ClassNotFoundException e6) {
                                e6.printStackTrace();
                            }
                            intent = new Intent(dialog.getActivity(), intentClss);
                            dialog.startActivity(intent);
                            break;
                        case 106:
                            intentClss = null;
                            try {
                                intentClss = Class.forName("com.gz.goldcoin.ui.activity.InvationViewActivity");
                            } catch (ClassNotFoundException e7) {
                                e7.printStackTrace();
                            }
                            intent = new Intent(dialog.getActivity(), intentClss);
                            dialog.startActivity(intent);
                            break;
                        case 107:
                            intentClss = null;
                            try {
                                intentClss = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
                            } catch (ClassNotFoundException e8) {
                                e8.printStackTrace();
                            }
                            intent = new Intent(dialog.getActivity(), intentClss);
                            dialog.startActivity(intent);
                            break;
                        case 108:
                            ApiUtil.getTtlApi()
                                    .getEveryDayGift(HttpBody.getBody()
                                    .add("user_id", UserManager.getInstance().getUserId()).toJson())
                                    .enqueue(new DailyGiftCallback(dialog));
                            break;
                        case 109:
                            NoviceGiftBagDialog giftBagDialog = new NoviceGiftBagDialog( dialog.gameActivity);
                            giftBagDialog.show();
                            // Set right after show(). When it runs, it opens RechargeActivity with
                            // is_baoji taken from the fragment's charterActive, as
                            // RechargeLaunchTask does.
                            giftBagDialog.callback = new NoviceGiftBagDialog.Callback2() {
                                public void execute() {
                                    Class intentClss = null;
                                    try {
                                        intentClss = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                                        Intent intent = new Intent(dialog.getActivity(), intentClss);
                                        intent.putExtra("is_baoji", dialog.charterActive);
                                        dialog.startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            break;
                        case 110:
                            // The dialog receives the device token from AppState.
                            TeenModeDialog teenModeDialog = new TeenModeDialog( dialog.gameActivity, AppState.getDeviceToken());
                            teenModeDialog.show();
                            break;
                        default:
                            // The help screen opens only when icon_explain has text, which it
                            // receives as the data extra. A null or empty icon_explain does
                            // nothing.
                            if (!(indexicon.getIcon_explain() == null || indexicon.getIcon_explain().length() <= 0)) {
                                Class intentClss2 = null;
                                try {
                                    intentClss2 = Class.forName("com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity");
                                } catch (ClassNotFoundException e9) {
                                    e9.printStackTrace();
                                }
                                Intent intent2 = new Intent(dialog.getActivity(), intentClss2);
                                intent2.putExtra("data", indexicon.getIcon_explain());
                                dialog.startActivity(intent2);
                                break;
                            }
                    }
            }
        }
        // Returning false on the up event leaves it for the view's own handling.
        return false;
    }
}
