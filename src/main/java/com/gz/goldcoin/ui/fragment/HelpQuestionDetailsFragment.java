package com.gz.goldcoin.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.ApiUtil;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.user.UserManager;
import app.ui.base.list.BaseFragment;
import app.ui.dialog2.RechargeDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpQuestionDetailsFragment extends BaseFragment {

    public Activity mActivity;
    public String mContent;
    public WebView wv;

    /**
     * The activity must be a HelpQuestionDetailsActivity, because onPageFinished casts it to set
     * the title.
     */
    public HelpQuestionDetailsFragment(String content, Activity activity) {
        mContent = content;
        mActivity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_help_question_details;
    }

    @Override
    public void initView() {
        wv = mView.findViewById(R.id.wv);
        // Loading starts here as soon as the WebView is found; initData does nothing.
        initWebView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    private void initWebView() {
        // 设置webView文本支持
        WebSettings webSettings = wv.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 可访问本地文件
        webSettings.setAllowFileAccess(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);


        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 首次使用适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (mContent.indexOf("http://") == 0 || mContent.indexOf("https://") == 0) {
            // The login token goes only where the API's own calls go: the same scheme and host.
            Uri page = Uri.parse(mContent);
            Uri api = Uri.parse(ApiMsgRetrofit.URL);
            if (TextUtils.equals(page.getScheme(), api.getScheme()) && TextUtils.equals(page.getHost(), api.getHost())) {
                // An existing query gets the fields appended with &, otherwise ? starts a new one.
                // The random field carries the current time in milliseconds, so each load uses a
                // different URL.
                if (mContent.indexOf("?") > 0) {
                    mContent = mContent + "&token=" + ApiUtil.getHeaderToken() + "&user_id=" + UserManager.getInstance().getUserId() + "&random=" + System.currentTimeMillis();
                } else {
                    mContent = mContent + "?token=" + ApiUtil.getHeaderToken() + "&user_id=" + UserManager.getInstance().getUserId() + "&random=" + System.currentTimeMillis();
                }
            }
            // Pages on other hosts load unchanged, without the added fields.
            wv.loadUrl(mContent);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The title is copied only when it is not empty.
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        ((HelpQuestionDetailsActivity) mActivity).setTitle(title);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String urlString = request.getUrl().toString();
                    Log.d("urlString = ", urlString);

                    if (urlString.startsWith("xhqf://")) {
                        Log.d("urlString = ", urlString);
                        String scheme = "xhqf";
                        String jsonString = urlString.substring(String.format("%s://", scheme).length());
                        try {
                            jsonString = URLDecoder.decode(jsonString, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                            // Java always supports UTF-8, so this branch does not run in practice.
                            throw new RuntimeException(e);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // 从解析的JSON对象中获取属性
                            String cmd = (String) jsonObject.get("cmd");
                            // pray_pay needs params containing list_id, type, prod_name and price;
                            // a missing key throws JSONException, which is only logged. Unknown
                            // commands are ignored.
                            if (cmd.equals("pray_pay")) {
                                JSONObject params = (JSONObject) jsonObject.get("params");
                                int list_id = params.getInt("list_id");
                                int type = params.getInt("type");
                                String prod_name = (String) params.get("prod_name");
                                Object price = params.get("price");
                                String priceString = "";
                                // price may arrive as a JSON number or a string: 6 gives "6", 6.5
                                // gives "6.5", and "6.00" stays "6.00"; list_id and type are
                                // turned back into strings for RechargeDialog.
                                if (price instanceof Integer) {
                                    priceString = String.valueOf((int) price);
                                } else if (price instanceof Double) {
                                    priceString = String.valueOf((double) price);
                                } else {
                                    priceString = (String) price;
                                }

                                RechargeDialog dialog = new RechargeDialog(getActivity(), String.valueOf(list_id), priceString, prod_name, String.valueOf(type));
                                dialog.show();

                            } else if (cmd.equals("go_back")) {
                                getActivity().finish();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Returning true stops the WebView from loading the xhqf URL itself,
                        // whether or not the command succeeded.
                        return true;
                    } else if (urlString.startsWith("weixin://")) {
                        try {
                            // 交给微信打开链接
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                            view.getContext().startActivity(intent);
                            return true; // 返回true表示已经处理了链接
                        } catch (ActivityNotFoundException e) {
                            // 没有找到可以处理链接的应用程序
                            AppUtils.showToast(mActivity, "未安装微信");
                            // When no app can handle the link, a toast is shown and the link is
                            // still consumed, so the WebView does not try to load it.
                            return true;
                        }

                    }
                    return false; // 返回false表示对于非特殊协议链接，仍然由WebView处理
                }


            });
        } else {
            // With a null base URL and a null history URL, the content is rendered as UTF-8 HTML.
            wv.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }
    }


}
