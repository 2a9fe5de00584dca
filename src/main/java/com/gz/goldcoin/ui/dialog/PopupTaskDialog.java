/*
 * Shows one promotional image taken from a home icon entry. Tapping it routes by the entry's
 * numeric link_fun to a screen, another dialog, a network fetch or a web page. Both the close icon
 * and the image dismiss first and run the optional closeFunction from doSomething, so the caller's
 * hook runs before any navigation starts. Codes 12 and 108 cast the context to TTLMainActivity, so
 * those codes need that activity as the context. Codes not listed open icon_explain as a page when
 * it is non-empty.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.bean.CunQianGuanBean;
import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.AboutUsActivity;
import com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeTaskActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;
import com.gz.goldcoin.ui.activity.InvationViewActivity;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;

import app.util.AppUtils;

import app.user.UserManager;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.TeenModeDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.BaseDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.DepositDialog;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.config.AppState;

/**
 * 根据不同功能弹出
 */
public class PopupTaskDialog extends BaseDialog {

    public ImageView ivTkImg;
    public Context mc;
    /**
     * Supplies the image URL, the link_fun code and the icon_explain argument. initView calls
     * isEmpty on icon_img, so the entry and its image string must be non-null.
     */
    public IndexBean.indexIconList mPopData;
    public PopUpCloseFunction closeFunction = null;

    public void doSomething(PopUpCloseFunction closeFunction) {
        this.closeFunction = closeFunction;
    }


    public interface PopUpCloseFunction {
        void execute();
    }

    public PopupTaskDialog(Context context, IndexBean.indexIconList iconList) {
        super(context);

        mPopData = iconList;
        mc = context;
    }

    @Override
    public void initView() {
        ivTkImg = findViewById(R.id.iv_tk_img);
        // An empty image string skips loading and leaves the ImageView as laid out.
        if (!mPopData.getIcon_img().isEmpty()) {
            Glide.with(getContext()).load(mPopData.getIcon_img()).into(ivTkImg);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeFunction != null) {
                    closeFunction.execute();
                }
            }
        });
        ivTkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupClick(v);
            }
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_popup_task;
    }

    //点击图片函数
    public void onPopupClick(View view) {
        // Dismiss and the close hook run before the switch, so even a null link_fun still closes
        // the dialog and notifies the caller.
        dismiss();
        if (closeFunction != null) {
            closeFunction.execute();
        }
        if (mPopData.getLink_fun() != null) {
            // link_fun must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. For example, "14" selects the rank screen opened with 0.
            int index = Integer.valueOf(mPopData.getLink_fun());
            switch (index) {
                case 13:
                    HomeTaskActivity.startActivity(mc);
                    break;
                // 排行榜
                case 14:
                    IntegralRankActivity.startActivity(mc, 0);
                    break;
                // 存钱罐
                case 16:
                    // Fetches piggy-bank data first; the deposit dialog opens only after a
                    // successful reply.
                    getCunQianGuan();
                    break;
                // 幸运树
                case 15:
                    openLuckyTree();
                    break;
                // 客服
                case 107:
                    OnlineCustomerServiceActivity.startActivity(mc);
                    break;
                // 邀请
                case 106:
                    InvationViewActivity.startActivity(mc);
                    break;
                // 关于我们
                case 105:
                    AboutUsActivity.startActivity(mc);
                    break;
                // 实名认证
                case 104:
                    RealNameDialog realNameDialog = new RealNameDialog(mc, "实名认证", "确定");
                    realNameDialog.show();
                    break;
                case 103:
                    PhoneVerifyDialog phoneVerifyDialog = new PhoneVerifyDialog(mc, true);
                    phoneVerifyDialog.show();
                    break;
                // 充值
                case 102:
                    RechargeActivity.startActivity(mc);
                    break;
                // 进入房间
                case 12:
                    // The room id comes from icon_explain. When it is null or empty, nothing
                    // happens.
                    if (mPopData.getIcon_explain() != null && !mPopData.getIcon_explain().equals("")) {
                        ((TTLMainActivity) mc).enterRoom(mPopData.getIcon_explain());
                    }
                    break;
                //网页跳转
                case 22:
                    // Appends "&userid=" and the user id straight onto icon_explain, so that
                    // string is expected to already carry a query. For example, "page?a=1" becomes
                    // "page?a=1&userid=42".
                    String url = mPopData.getIcon_explain() + "&userid=" + UserManager.getInstance().getUserId();
                    HelpQuestionDetailsActivity.startActivity(mc, "", url);
                    break;
                case 110:
                    TeenModeDialog teenModeDialog = new TeenModeDialog(mc, AppState.getDeviceToken());
                    teenModeDialog.show();
                    break;
                // 新手大礼包
                case 109:
                    NoviceGiftBagDialog newGirtDialog = new NoviceGiftBagDialog(mc);
                    newGirtDialog.show();

                    // The callback is assigned after show. It opens recharge when the gift-bag
                    // dialog invokes it.
                    newGirtDialog.callback = new NoviceGiftBagDialog.Callback2() {
                        @Override
                        public void execute() {
                            RechargeActivity.startActivity(mc);
                        }
                    };
                    break;
                // 每日礼物
                case 108:
                    ((TTLMainActivity) mc).getEveryDayGift();
                    break;
                // 好友推荐码
                case 101:
                    FriendRecommendCodeActivity.startActivity(mc, 1);

                    break;
                default:
                    // Any code without its own case falls back to opening icon_explain as a
                    // help-detail page, and only when it is non-empty.
                    if (mPopData.getIcon_explain() != null && mPopData.getIcon_explain().length() > 0) {
                        HelpQuestionDetailsActivity.startActivity(mc, "", mPopData.getIcon_explain());
                    }
                    break;
            }
        }
    }


    /**
     * Posts the user id. On success with a non-null model, it shows DepositDialog with that data.
     * On failure, it toasts the message.
     */
    public void getCunQianGuan() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().cunQianGuan(body.toJson()).enqueue(new MyRetrofitCallback<CunQianGuanBean>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(mc, msg);
            }

            @Override
            public void onSuccess(CunQianGuanBean model, String msg) {
                if (model != null) {
                    DepositDialog dialog = new DepositDialog(mc, model);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Opens the lucky tree dialog. The finish listener is attached after show and sends the user
     * to recharge when the tree dialog fires it.
     */
    private void openLuckyTree()
    {
        LuckyTreeDialog dialog = new LuckyTreeDialog(mc);
        dialog.show();
        dialog.finishListener = new LuckyTreeDialog.OnFinishListener(){
            @Override
            public void execute() {
                RechargeActivity.startActivity(mc);
            }
        };
    }
}
