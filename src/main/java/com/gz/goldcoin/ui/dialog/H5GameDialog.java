package com.gz.goldcoin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import app.user.UserManager;
import app.ui.dialog2.BaseDialog;
import app.util.helper.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * H5游戏界面
 */
public class H5GameDialog extends BaseDialog {
    public Context mC;
    public WebView wv;
    /**
     * Prefix that marks a navigation as a command for the app rather than a page to load.
     */
    public String mJSScheme = "ccluascheme";
    /**
     * Loaded by initWebView once the WebView is configured.
     */
    public String mGameUrl = "";

    @Override
    public int initLayoutId() {
        return R.layout.ttl_h5game_webview;
    }

    public H5GameDialog(Context context,String gameUrl) {
        super(context);
        mC = context;
        mGameUrl = gameUrl;
    }

    private void initWebView(){
        WebSettings setting = wv.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLoadWithOverviewMode(true);   //将图片调整到合适的大小
        setting.setBuiltInZoomControls(false);
        // Network images are blocked here and allowed again just before loadUrl, so the page loads
        // with images enabled.
        setting.setBlockNetworkImage(true);
        setting.setAllowFileAccess(true);
        setting.setSaveFormData(true);
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                // 如果url为微信或者支付宝，交由系统打开
                if (urlString.startsWith("weixin://") || urlString.startsWith("alipays://")) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(urlString));
                    ((Activity)mC).startActivity(intent);
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // handle itself.
                    return true;
                }

                Log.d("urlString = ",urlString);

                String headerString = String.format("%s://",mJSScheme);
                String subStr1 = urlString.substring(headerString.length());
                Log.d("subStr1 = ",subStr1);
                // setOnJSCallback decodes the message itself, so it gets it as loaded.
                String enUrlStr = headerString+subStr1;
                setOnJSCallback(enUrlStr);
                // Only URLs that start with the command prefix are consumed (true). For any other
                // URL this returns false, so the WebView loads it itself.
                return urlString.startsWith(headerString);
            }
        });


        wv.setWebChromeClient(new WebChromeClient());



        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load resources over plain HTTP.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wv.getSettings().setBlockNetworkImage(false);

        // Loaded after both clients are set, so the first navigation already goes through the
        // command handler above.
        wv.loadUrl(mGameUrl);


    }

    /**
     * Turns the checked JSONException into an unchecked one, so callers building replies need no
     * try block.
     */
    private void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 调用 XYH5Sdk 的 handler 方法
     * @param handler 方法名
     * @param action 回调方法
     * @param data 回调数据，json字符串
     * @throws UnsupportedEncodingException
     */
    public void evaluateH5SdkJS(String handler, String action, String data) throws UnsupportedEncodingException {
        URLEncoder.encode(data, "UTF-8");
        // Example: handler "cbDispatcher", action "getOaid" and data {"status":0} become
        // XYH5Sdk.cbDispatcher('getOaid','{"status":0}'). The data sits inside single quotes as
        // given, so it must not contain a single quote.
        String jsMethod = String.format("XYH5Sdk.%s('%s','%s')", handler, action, data);
        evaluateJS(jsMethod);
    }

    /**
     * webview 调用 js
     * @param js js内容
     */
    public void evaluateJS(String js) {
        ((Activity)mC).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl(UiHelper.newBuilderOf("javascript:").append(js)
                        .toString());
            }
        });
    }

    /**
     * Reports the game exit to the server with the user code. is_connect is sent only when it is
     * not the empty string, and it must not be null. game_id is sent unless the stored id is "-1".
     * Both the response and any failure are ignored.
     */
    public void h5GameXXLOutLogin(String is_connect){
        HttpBody body = HttpBody.getBody();
        body.add("user_code",UserManager.getInstance().getUserInfo().getUser_code());
        if(!is_connect.equals("")){
            body.add("is_connect",is_connect);
        }
        String game_id_str = UserManager.getInstance().getH5InGameId();
        if (!game_id_str.equals("-1")){
            body.add("game_id",game_id_str);
        }
        ApiUtil.getTtlApi().h5GameXXlOutLogin(body.toJson()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void initView() {
        // Sizes the dialog window to the full display width and height, so the game covers the
        // screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.height=display.getHeight();
        lp.width=display.getWidth();
        getWindow().setAttributes(lp);
        // wv must be assigned before initWebView, which configures it and starts loading.
        wv = (WebView) findViewById(R.id.web);
        initWebView();
    }

    public void setOnJSCallback(String url){
        String[] str = url.split(String.format("%s://",mJSScheme));
        String jsonStr= null;
        try {
            jsonStr = URLDecoder.decode(str[1], "UTF-8");
            JSONObject curjsonObject = null;
            try {
                curjsonObject = new JSONObject(jsonStr);
                // cmd must be a JSON string. Unknown commands match no branch and are ignored.
                String cmd = (String) curjsonObject.get("cmd");
                if(cmd.equals("getOaid")){
                    JSONObject json = new JSONObject();
                    jsonPut(json, "status", 0);
                    jsonPut(json, "oaid", AppUtil.getDeviceId());
                    // Replies with status 0 and the device id through the page's cbDispatcher.
                    evaluateH5SdkJS("cbDispatcher", "getOaid", json.toString());
                }else if(cmd.equals("closeWeb")){
                    h5GameXXLOutLogin("");
                    // 关闭webview
                    ((Activity)mC).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    dismiss();
                    ((Activity)mC).getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            wv.stopLoading();
                            wv.destroy();
                        }
                    });
                }else if(cmd.equals("login")){

                }else if(cmd.equals("payInDiamond")){

                }else if(cmd.equals("openWeb")){
                    JSONObject arg;
                    // Expects an args object with a string url, which is opened by whatever app
                    // handles it outside this WebView.
                    arg = (JSONObject) curjsonObject.get("args");
                    Uri uri = Uri.parse((String) arg.get("url"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ((Activity)mC).startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public void show() {
        // The window is shown while non-focusable and made focusable straight after, so it appears
        // without taking focus during show and then accepts input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Whenever the system bars change visibility, for example when the user swipes them in,
        // the full immersive flag set is applied again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // 保持全屏沉浸模式
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

}
