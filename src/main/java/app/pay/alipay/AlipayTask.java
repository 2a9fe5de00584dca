/*
 * AsyncTask base whose background step returns the first execute argument unchanged, so subclasses
 * receive that string in onPostExecute.
 */
package app.pay.alipay;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AlipayTask extends AsyncTask {

    public Context context;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String url = (String) objects[0];
        return url;
    }

    public void deliverResult(String result) {
        super.onPostExecute(result);
    }

}
