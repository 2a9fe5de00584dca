/*
 * Displays rule text as HTML in a WebView inside a dialog with a close icon. The string given as
 * title is not a heading: initWebView loads it as the whole page with loadDataWithBaseURL and a
 * null base URL. Its client returns false for every link, so navigations stay inside this WebView.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gz.goldcoin.R;

import app.ui.dialog2.BaseDialog;

public class JackpotRuleDialog extends BaseDialog {
    
    public WebView wv;
    /**
     * HTML markup for the page body, not plain text.
     */
    public String mTitle;
    public Context mC;

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_jackpot;
    }

    public JackpotRuleDialog(Context context, String title) {
        super(context);
        mTitle = title;
        mC = context;
    }

    private void initWebView(){
        WebSettings setting = wv.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(false);
        setting.setLoadWithOverviewMode(true);   //将图片调整到合适的大小
        setting.setSupportZoom(false);//不支持缩放
        setting.setBuiltInZoomControls(false);//不使用内置的缩放控件
        setting.setBlockNetworkImage(true);
        setting.setAllowFileAccess(true);
        setting.setSaveFormData(true);
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The later call wins, so the page uses SINGLE_COLUMN layout.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                return false;
            }
        });


        wv.setWebChromeClient(new WebChromeClient());



        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Network images were blocked during setup and are allowed again before the content is
        // loaded.
        wv.getSettings().setBlockNetworkImage(false);


        wv.loadDataWithBaseURL(null,mTitle,"text/html", "UTF-8", null);



    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener((view) -> {
            dismiss();
        });
        // wv must be assigned before initWebView, which configures it and loads mTitle.
        wv = (WebView) findViewById(R.id.wv);
        initWebView();
    }
}
