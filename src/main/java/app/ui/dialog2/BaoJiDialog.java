/*
 * Shows two recharge packages from a BaoJiGifBean, lets the user pick one with two check boxes,
 * and opens a RechargeDialog for the picked package. The two toggle listeners write the shared
 * selectedOption flag, and the pay button turns it into selectedIndex. While registered on
 * EventBus, a StatusEvent with value 0 closes the dialog and hands the package at selectedIndex to
 * AppState. The rule link opens an activity looked up by class name at run time.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.http.bean.BaoJiGifBean;
import com.gz.common.R;

import app.util.helper.UiHelper;
import app.event2.StatusEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.config.AppState;
import app.config.LogUtil;

public class BaoJiDialog extends BaseDialog {
    public TextView payButton;
    public TextView payOneText;
    public TextView payTwoText;
    public TextView payOneTip;
    public TextView payTwoTip;
    public TextView ruleLink;
    public CheckBox checkBoxOne;
    public CheckBox checkBoxTwo;
    public boolean selectedOption;
    public Context context;
    public int selectedIndex=0;
    /**
     * initView reads getRechargeList().get(0) and get(1), so the bean must be non-null and hold at
     * least two entries before the dialog is shown.
     */
    public BaoJiGifBean gifBean=null;
    public BaoJiDialog(Context context, BaoJiGifBean gifBean,String title,String btnText) {
        super(context,R.style.LoadingDialogTranslucentA);
        this.context = context;
        this.gifBean = gifBean;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_baoji;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        payOneText = (TextView) findViewById(R.id.tv_pay1);
        payTwoText = (TextView) findViewById(R.id.tv_pay2);


        payOneTip = (TextView) findViewById(R.id.tv_pay_tip1);
        payTwoTip = (TextView) findViewById(R.id.tv_pay_tip2);

        payButton = (TextView) findViewById(R.id.tv_pay);
        ruleLink = (TextView) findViewById(R.id.tv_lookrule);
        checkBoxOne = (CheckBox) findViewById(R.id.checkBox1);
        checkBoxTwo = (CheckBox) findViewById(R.id.checkBox2);


        // voucher_time is shown in minutes below 60 and in whole hours from 60 up, by integer
        // division: 45 gives "45分钟", 90 gives "1小时" (90 / 60 = 1), and 150 gives "2小时".
        payOneText.setText(String.valueOf(gifBean.getRechargeList().get(0).getList_money())+"充"+String.valueOf(gifBean.getRechargeList().get(0).getVoucher_num())+"币,包机"+(Integer.valueOf(gifBean.getRechargeList().get(0).getVoucher_time())<60?gifBean.getRechargeList().get(0).getVoucher_time()+"分钟":String.valueOf(Integer.valueOf(gifBean.getRechargeList().get(0).getVoucher_time())/60)+"小时"));
        // The tip is a fixed prefix, then this package's voucher_num, then "币".
        payOneTip.setText(UiHelper.newBuilderOf("赢了得所有币,输了得").append(gifBean.getRechargeList().get(0).getVoucher_num()).append("币").toString());


        // Same text rules as the first package, read from entry 1.
        payTwoText.setText(String.valueOf(gifBean.getRechargeList().get(1).getList_money())+"充"+String.valueOf(gifBean.getRechargeList().get(1).getVoucher_num())+"币,包机"+(Integer.valueOf(gifBean.getRechargeList().get(1).getVoucher_time())<60?gifBean.getRechargeList().get(1).getVoucher_time()+"分钟":String.valueOf(Integer.valueOf(gifBean.getRechargeList().get(1).getVoucher_time())/60)+"小时"));
        payTwoTip.setText(UiHelper.newBuilderOf("赢了得所有币,输了得").append(gifBean.getRechargeList().get(1).getVoucher_num()).append("币").toString());


        payButton.setOnClickListener(v -> {
            // selectedOption true picks entry 0 and false picks entry 1. onCreate sets it true, so
            // the first package is used until a box is tapped. The dialog stays open under the
            // recharge, registered for the payment's result, and closes itself on success.
            selectedIndex=selectedOption?0:1;
            RechargeDialog rechargeDialog = new RechargeDialog(context, gifBean.getRechargeList().get(selectedIndex).getList_id(), gifBean.getRechargeList().get(selectedIndex).getList_money(),"任玩包机","4");
            rechargeDialog.show();
        });

        ruleLink.setOnClickListener(arg2 -> {
            try {
                // If no class of this name is present, the ClassNotFoundException is only printed
                // and no screen opens.
                Class<?> clazz = Class.forName("com.gz.goldcoin.ui.activity.HomeHelpActivity");
                Intent intent = new Intent(context, clazz);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        });

        // Both listeners behave the same: a tap on either box flips the selection, so tapping the
        // box that is already selected also moves the choice to the other one.
        checkBoxOne.setOnClickListener(new OptionToggleListenerA(this));
        checkBoxTwo.setOnClickListener(new OptionToggleListenerB(this));

    }
    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedOption=true;
        // Matched by EventBus.getDefault().unregister(this) in onStop; change both together.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StatusEvent status) {
        LogUtil.logInfo("BaoJiDialog","message="+status);
        if (status.value==0){
            dismiss();
            AppState.onBaoJiGifSelected(gifBean.getRechargeList().get(selectedIndex));
        }

    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
