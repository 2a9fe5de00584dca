/*
 * Shows savings figures from a CunQianGuanBean and lets the user claim this week's available
 * amount. initView finds the views and passes the stored bean to bindData, which fills the figures
 * and a weekday-and-time label, and enables the claim button only when getThisWeekTotal is
 * positive. A claim press calls the claim API; on a non-null reply it requests fresh figures
 * through getContent and shows a RewardDialog with the claimed amount, whose close callback
 * re-runs initView. The help and detail labels open the rule and record dialogs. EventBus
 * registration lasts from onCreate to onStop, and its subscriber only logs.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.CunQianGuanBean;
import com.example.bean.GetCunQianGuanBean;
import com.example.bean.GxhdBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.config.DateUtil;
import app.util.AppUtils;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 存钱罐弹框
 */
public class DepositDialog extends BaseDialog {

    public Context context;
    public ImageView closeButton = null;
    public ImageView helpButton = null;
    public TextView nextWeekText = null;
    public TextView availableText = null;
    public TextView sendGuabiText = null;
    public TextView memberLevelText = null;
    public TextView dateText = null;
    public TextView claimButton = null;
    /**
     * Set by the constructor and overwritten by each bindData call, so initView always reuses the
     * most recently bound data.
     */
    public CunQianGuanBean bean;

    public DepositDialog(Context context, CunQianGuanBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    /**
     * Claim request; its result is handled asynchronously in the callback below.
     */
    public void loadDepositInfo() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id")
                .getCunQianGuan(body.toJson())
                .enqueue(new MyRetrofitCallback() {
                    @Override
                    public void onSuccess(Object decrypyData, String info) {
                        // This local shadows the bean field: it is the claim reply, not the
                        // displayed data.
                        GetCunQianGuanBean bean = (GetCunQianGuanBean) decrypyData;
                        if (bean != null) {
                            // Requests fresh figures; the reward dialog below is shown without
                            // waiting for them.
                            getContent();
                            ArrayList<GxhdBean> dataList = new ArrayList<>();
                            GxhdBean bean1 = new GxhdBean();
                            // The reward shown is the claim reply's this-week total, as a single
                            // gold entry with an empty name.
                            bean1.setRewardNum(Integer.valueOf(bean.getThis_week_total()));
                            bean1.setLocalImgRes(R.drawable.rewardgold);
                            bean1.setRewardName("");
                            dataList.add(bean1);
                            RewardDialog hintDialog = new RewardDialog(context, dataList, "");
                            hintDialog.show();
                            // Set after show(); closing the reward dialog re-runs initView, which
                            // looks up the views again and rebinds the bean field.
                            hintDialog.closeCallback = new RewardDialog.CloseCallback() {
                                @Override
                                public void execute() {
                                    initView();
                                }
                            };
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String code) {
                        AppUtils.showToast(context, errorMsg);
                    }
                });
    }

    public void onCloseClick(View v) {
        dismiss();
    }

    public void onHelpClick(View v) {
        CunQianGuanRuleDialog ruleDialog = new CunQianGuanRuleDialog(context);
        ruleDialog.show();
    }

    public void onDetailClick(View v) {
        CunQianGuanRecordDialog recordDialog = new CunQianGuanRecordDialog(context);
        recordDialog.show();
    }

    @Override
    public int initLayoutId() {
        return m_ori == 1 ? R.layout.ttl_dialog_cunqianguan : R.layout.ttl_dialog_cunqianguan_wsy;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        helpButton = findViewById(R.id.wenhao);
        helpButton.setOnClickListener(this::onHelpClick);
        findViewById(R.id.tv_mingxi).setOnClickListener(this::onDetailClick);

        nextWeekText = findViewById(R.id.dailingqu);
        availableText = findViewById(R.id.kelingqu);
        sendGuabiText = findViewById(R.id.tv_zengsong);
        memberLevelText = findViewById(R.id.tv_vip);
        dateText = findViewById(R.id.tv_date);
        claimButton = findViewById(R.id.tv_lingqu);

        // Binds the most recently bound bean, so a rebind after claiming shows the refreshed
        // figures once they have arrived.
        bindData(bean);
    }

    /**
     * Writes to the views, so it must run after initView has found them.
     */
    public void bindData(CunQianGuanBean bean) {
        this.bean = bean;
        nextWeekText.setText(String.valueOf(bean.getNextWeekTotal()));
        availableText.setText(String.valueOf(bean.getThisWeekTotal()));
        sendGuabiText.setText(String.valueOf(bean.getSendGuabi()));
        memberLevelText.setText(bean.getMemberLevel());

        String[] weekDays = new String[]{
                "周日", "周一", "周二", "周三", "周四", "周五", "周六"
        };
        // The start time is formatted to text and parsed back with the yyyy-MM-dd HH:mm:ss pattern
        // to get a Date for the weekday.
        String startTime = DateUtil.formatTime(bean.getGetStartTime());
        SimpleDateFormat sdf = DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure date is null, and the weekday comes from -1 ms, one millisecond
        // before the epoch.
        Date startDate = new Date(date != null ? date.getTime() : -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day - 1 indexes weekDays, whose
        // first entry is Sunday's: a Wednesday gives 4 and index 3.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String week = weekDays[day - 1];
        // The time part formats the raw start time directly as milliseconds, independent of the
        // parse above.
        dateText.setText(UiHelper.concatTwo(week, " ").append(DateUtil.getFormatter("HH:mm:ss").format(new Date(bean.getGetStartTime()))).toString());

        // A zero or negative total clears the click listener so the button does nothing, and
        // switches its text and background.
        if (bean.getThisWeekTotal() > 0) {
            claimButton.setText("领取");
            claimButton.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_289532_43d971_20_bg));
            claimButton.setOnClickListener(view -> loadDepositInfo());
        } else {
            claimButton.setText("暂无领取");
            claimButton.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_467bd2_71adff_20_bg));
            claimButton.setOnClickListener(null);
        }
    }

    /**
     * The reply is handed to CunQianGuanCallback together with this dialog.
     */
    private void getContent() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id")
                .cunQianGuan(body.toJson())
                .enqueue(new CunQianGuanCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final HttpEvent message) {
        // Only logs the event status; it does not change the dialog.
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(message.getStatus()).toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
