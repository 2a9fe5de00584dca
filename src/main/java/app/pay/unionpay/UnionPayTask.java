/*
 * Reads the transaction number from a JSON order string and starts a payment through PayHelper,
 * with a UnionPayCallback to report the result.
 */
package app.pay.unionpay;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.pay.PayHelper;
import app.pay.alipay.AlipayTask;
import app.util.AppUtils;

public class UnionPayTask extends AlipayTask {

    public UnionPayTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPostExecute(Object url) {
        // url is the string given to execute, passed through doInBackground unchanged. For
        // {"tn":"abc"} the payment starts with tn "abc".
        String result = (String) url;
        Log.i("UnionPayTask", "result=" + result);
        try {
            if (!AppUtils.isEmpty(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                String tn = jsonObject.getString("tn");
                Log.d("UnionPayTasktn=", tn);
                PayHelper.getInstance(context).startUnionPay(tn, new UnionPayCallback(this));
            } else {
                System.out.println("get  AliPay exception, is null");
            }
        } catch (Exception e) {
            Log.e("PAY_GET", new StringBuilder("异常：").append(e.getMessage()).toString());
            AppUtils.showToast(context, new StringBuilder("异常：").append(e.getMessage()).toString());
        }
        // Runs on every path, after success, an empty result or a caught exception.
        super.deliverResult(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
