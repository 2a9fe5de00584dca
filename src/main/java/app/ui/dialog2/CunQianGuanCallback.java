/*
 * Forwards this request's result to a DepositDialog: a failure message is shown as a toast using
 * the dialog's context, and a successful result is cast to CunQianGuanBean and handed to the
 * dialog's bindData.
 */
package app.ui.dialog2;

import com.example.bean.CunQianGuanBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

/**
 * 功能：存钱罐信息请求的回调处理类
 * 作用：接收存钱罐接口返回的数据，并交给 DepositDialog。
 */
public class CunQianGuanCallback extends MyRetrofitCallback {

    public final DepositDialog parentDialog;

    public CunQianGuanCallback(DepositDialog dialog) {
        this.parentDialog = dialog;
    }

    @Override
    public void onFailure(String message, String code) {
        // 功能：显示获取存钱罐信息失败原因
        AppUtils.showToast(parentDialog.context, message);
    }

    @Override
    public void onSuccess(Object t, String msg) {
        // 功能：把通用回调对象转换为存钱罐数据
        CunQianGuanBean depositBean = (CunQianGuanBean) t;
        // A null result is ignored, so the dialog keeps showing its earlier data.
        if (depositBean != null) {
            // 功能：把存钱罐最新数据回填到 UI
            parentDialog.bindData(depositBean);
        }
    }
}
