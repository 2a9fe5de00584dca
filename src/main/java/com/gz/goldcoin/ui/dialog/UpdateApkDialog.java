/*
 * Update dialog that downloads and installs a new APK, with a link to a download page as a second
 * way to get it. The constructor makes an ApkDownloader and publishes it in AppState.apkDownloader
 * until dismiss clears it. The downloader's progress callback is wrapped in a Message and posted
 * to processHandler, which initView creates. The handler passes each status to refreshUi, which
 * shows one of three stages and stores it in mStatus. The receive button reads mStatus to decide
 * whether to start the download or install the file. Downloads start only from that button, which
 * is wired up in initView after the handler's views exist.
 */
package com.gz.goldcoin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.ApkDownloader;

import app.util.helper.UiHelper;
import app.ui.dialog2.BaseDialog;
import app.config.AppState;

//升级弹窗
public class UpdateApkDialog   extends BaseDialog {
    public TextView ivUpdateTip;
    public TextView ivContent;
    public TextView ivTitle;
    public TextView ivClose;
    public TextView ivRecive;
    public TextView goToCdn;
    public ImageView ivTkImg;
    public ProgressBar updateProgressBar;
    public Context mc;

    public ApkDownloader downLoader = null;
    /**
     * Only refreshUi writes this field, and the receive button reads it; status 1 makes a tap do
     * nothing.
     */
    public int mStatus = 0;//0初始 1 下载中  2 下载完成


    public Handler processHandler = null;

    public UpdateApkDialog(Context context) {
        super(context);
        mc = context;
        downLoader = new ApkDownloader();
        // The callback packs status and progress into a Bundle. Progress arrives as a fraction and
        // is scaled to a whole percentage; the int cast truncates, so 0.376 becomes 37 and 0.999
        // becomes 99.
        downLoader.doSomething((status, process) -> {
            Message msg = new Message();
            Bundle data = UiHelper.bundleWithInt("status", status);
            data.putInt("process", (int) (process*100.0F));
            msg.setData(data);
            processHandler.sendMessage(msg);
        });
        // Sharing the downloader in AppState lets other code reach it while this dialog is open;
        // dismiss sets it back to null.
        AppState.apkDownloader = downLoader;
    }


    public void onCdnClick(View view){

        // The page stored in AppState.currentPage is used as the URL to open in a browser.
        if(!AppState.currentPage.isEmpty()){
            gotoCdnDownApk( AppState.currentPage);
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
        AppState.apkDownloader = null;
    }

    public void gotoCdnDownApk(String url) {
        // A null or empty URL returns quietly and nothing is launched.
        if (null == url || url.equals("")) {
            return;
        }
        Uri uri = Uri.parse(url);
        // ACTION_VIEW on a web URL lets the system pick a handler, such as a browser. The stored
        // context is cast to Activity, so the dialog must be built with an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ((Activity) mc).startActivity(intent);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_update_apk;
    }





    @Override
    public void initView() {
        ivTitle = findViewById(R.id.title);
        ivTkImg = findViewById(R.id.iv_tk_img);
        ivContent = findViewById(R.id.tv_content);
        ivUpdateTip = findViewById(R.id.tv_update_tip);
        ivRecive = findViewById(R.id.tv_receive);
        updateProgressBar = findViewById(R.id.update_progressBar);
        ivClose = findViewById(R.id.iv_close);
        goToCdn = findViewById(R.id.tv_update_tip2);
        // setFlags replaces the paint's existing flags with just the underline flag instead of
        // adding to them.
        goToCdn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        ivRecive.setOnClickListener(view -> {
            // Status 0 starts the download and status 2 installs the finished file; a tap during
            // status 1 does nothing.
            if (mStatus == 0) {
                downLoader.downloadApk((Activity) mc);
            } else if (mStatus == 2) {
                downLoader.installApk();
            }
        });
        ivClose.setOnClickListener(view -> dismiss());

        goToCdn.setOnClickListener(this::onCdnClick);
        //是否西隐藏关闭按钮
        if (AppState.versionBean.getIsUpdate() == 1) {
            ivClose.setVisibility(View.GONE);
        }
        //是否有图片
        if (!AppState.versionBean.getNew_icon_url().isEmpty()) {
            Glide.with(getContext()).load(AppState.versionBean.getNew_icon_url()).into(ivTkImg);
        }
        ivContent.setText(AppState.versionBean.getNew_content());
        // Every new view starts at stage 0, whatever the downloader's state.
        refreshUi(0);

        //接收更新消息
        processHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                int process = data.getInt("process");
                int status = data.getInt("status");
                refreshUi(status);
                // The bar is updated only while downloading; other statuses just change the stage.
                if (status == 1) {
                    updateProgressBar.setProgress(process);
                }
            }
        };
    }

    /**
     * Any status other than 0, 1 or 2 still updates mStatus but leaves every view unchanged.
     */
    public void refreshUi(int status) {
        mStatus = status;
        //初始化
        if (status == 0) {
            ivTitle.setText("有新版本可用");
            ivRecive.setText("更新领奖");
            ivRecive.setVisibility(View.VISIBLE);
            updateProgressBar.setVisibility(View.INVISIBLE);
            ivUpdateTip.setVisibility(View.INVISIBLE);
            updateProgressBar.setProgress(0);
            goToCdn.setVisibility(View.VISIBLE);
            //下载中
        } else if (status == 1) {
            ivTitle.setText("下载中...");
            ivRecive.setVisibility(View.INVISIBLE);
            updateProgressBar.setVisibility(View.VISIBLE);
            ivUpdateTip.setVisibility(View.VISIBLE);
            // Once downloading starts, the close button is hidden, and stage 0 never shows it
            // again while the dialog is open.
            ivClose.setVisibility(View.GONE);
            goToCdn.setVisibility(View.INVISIBLE);
            //成功
        } else if (status == 2) {
            ivTitle.setText("下载成功！");
            ivRecive.setText("安装新版本");
            ivRecive.setVisibility(View.VISIBLE);
            updateProgressBar.setVisibility(View.INVISIBLE);
            ivUpdateTip.setVisibility(View.INVISIBLE);
            ivClose.setVisibility(View.GONE);
            goToCdn.setVisibility(View.INVISIBLE);
        }
    }

}
