/*
 * Callback for the rule request from CunQianGuanRuleDialog. Success writes the returned
 * instruction into the dialog's descriptionText, and failure shows the server message using the
 * dialog's stored context.
 */
package app.ui.dialog2;

import com.example.bean.CunQianGuanBeanRule;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class RuleLoadCallback extends MyRetrofitCallback<CunQianGuanBeanRule> {
    public final CunQianGuanRuleDialog owner;

    public RuleLoadCallback(CunQianGuanRuleDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(this.owner.context, msg);
    }

    @Override
    public void onSuccess(CunQianGuanBeanRule cunQianGuanBeanRule, String str) {
        CunQianGuanBeanRule qianGuanBeanRule = cunQianGuanBeanRule;
        CunQianGuanRuleDialog cunQianGuanRuleDialog = this.owner;
        // descriptionText is assigned in initView before the request is enqueued, so it is already
        // set when this runs.
        cunQianGuanRuleDialog.descriptionText.setText(qianGuanBeanRule.getInstruction());
    }
}
