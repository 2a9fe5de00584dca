/*
 * Turns download and extraction broadcasts into calls on an UpdateCallBack. getInstance lazily
 * creates one shared helper bound to the application context. setUpdateEventTrack builds the
 * receiver once and registers it for four actions through BroadcastUtils, and release unregisters
 * it. The progressStarted and mergeStarted flags make onStart and onMergeStart fire only on the
 * first matching broadcast. This class never sets them back to true.
 */
package com.galtenor.lbsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtenor.lbsdk.base.BroadcastUtils;

public class EvenTrackHelper {
    public static EvenTrackHelper instance;
    public Context context;
    /**
     * Created on the first setUpdateEventTrack call and kept so release can unregister it.
     */
    public BroadcastReceiver receiver;
    //下载更新sdk相关进度
    public boolean progressStarted = true;
    /**
     * Stays true until the first extraction broadcast triggers onMergeStart.
     */
    public boolean mergeStarted = true;

    /**
     * This is a suffix: the full action is the package name followed by this text.
     */
    public final static String DOWNLOADED_INTENT =  ".action.downloadcomponent.downloaded";
    public final static String DOWNLOADED = "downloaded";
    public final static String SIZE = "size";

    public EvenTrackHelper(Context context) {
        this.context = context;
    }

    public static Context getContext(EvenTrackHelper helper) {
        return helper.context;
    }

    public static EvenTrackHelper getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two concurrent first calls from both
            // creating an instance.
            synchronized (EvenTrackHelper.class) {
                if (instance == null) {
                    // The application context is stored. Later calls with any other context get
                    // this same first instance back.
                    EvenTrackHelper temp = new EvenTrackHelper(context.getApplicationContext());
                    instance = temp;
                }
            }
        }
        return instance;
    }

    /**
     * The receiver reference is kept, so a later setUpdateEventTrack registers the same receiver
     * again.
     */
    public void release() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(context, receiver);
        }
    }

    /**
     * 数据上报
     *
     * @param callBack
     */
    public void setUpdateEventTrack(final UpdateCallBack callBack) {
        // The receiver captures the callBack passed on the first call only. Later calls with
        // another callback still report to the first one.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    String prx = context.getPackageName();

                    if (action == null) {
                        return;
                    }

                    // The error and extracted actions are the package name joined to a fixed
                    // string, while the progress action is a fixed string with no prefix.
                    if (action.equals(prx + "com.galtenor.open.downloadcomponent.error")) {
                        //下载出错
                        String error = intent.getStringExtra("error");
                        callBack.onError(error);
                    } else if (action.equals("com.galtenor.open.action.downloadcomponent.progress")) {
                        //下载进度
                        int progress = intent.getIntExtra("progress", 0);
                        // Progress and size broadcasts share progressStarted, so whichever arrives
                        // first triggers onStart, and it fires only once.
                        if(progressStarted) {
                            callBack.onStart();
                            progressStarted = false;
                        }
                        callBack.onDownloadProgress(progress);
                    } else if (action.equals(getContext(EvenTrackHelper.this).getPackageName() + DOWNLOADED_INTENT)) {
                        // Missing extras read as 0.
                        long downladed = intent.getLongExtra(DOWNLOADED, 0);
                        long size = intent.getLongExtra(SIZE, 0);
                        if(progressStarted) {
                            callBack.onStart();
                            progressStarted = false;
                        }
                        callBack.onDownloadSize(downladed, size);
                    } else if (action.equals(prx + ".action.downloadcomponent.extracted")) {
                        //合并进度
                        int mergeProgress = intent.getIntExtra("progress", 0);
                        if(mergeStarted) {
                            callBack.onMergeStart();
                            mergeStarted = false;
                        }
                        callBack.onMergeProgress(mergeProgress);
                    }
                }
            };
        }
        // These actions must match the comparisons in onReceive exactly. An action added to only
        // one side is either never delivered or delivered and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(context.getPackageName() + "com.galtenor.open.downloadcomponent.error");
        filter.addAction("com.galtenor.open.action.downloadcomponent.progress");
        filter.addAction(context.getPackageName() + DOWNLOADED_INTENT);
        filter.addAction(context.getPackageName() + ".action.downloadcomponent.extracted");
        BroadcastUtils.registerReceiver(context, receiver, filter);
    }

    public interface UpdateCallBack {
        void onStart();
        void onError(String error);
        void onDownloadProgress(int progress);
        void onDownloadSize(long downloaded, long size);
        void onMergeStart();
        void onMergeProgress(int progress);
    }

}
