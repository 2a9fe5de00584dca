/*
 * Runs as a background worker that, after doWork returns success, keeps broadcasting a completion
 * message on the main thread every second. A receiver registered in the constructor listens for a
 * cancel action. On that action it removes every pending handler callback and unregisters itself.
 * onStopped also unregisters it, and nulling cancelReceiver on either path prevents a second
 * unregister.
 */
package com.prilaVo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWork extends Worker {
    /**
     * Uses the main looper, so the repeating broadcast runs on the main thread rather than on the
     * worker's background thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable workRunnable;
    public CancelReceiver cancelReceiver;

    public MyWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // Registered on construction and unregistered when a cancel arrives or in onStopped.
        cancelReceiver = new CancelReceiver();
        IntentFilter filter = new IntentFilter("com.example.ACTION_CANCEL_WORKER");
        context.registerReceiver(cancelReceiver, filter);
    }

    @Override
    public void onStopped() {
        Log.d("MyWorker", "onStopped");
        if (cancelReceiver != null) {
            getApplicationContext().unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("MyWorker", "Worker doWork() executed");

        workRunnable = new Runnable() {
            @Override
            public void run() {
                // 发送广播通知任务执行结果
                Intent callbackIntent = new Intent("com.example.MY_WORKER_CALLBACK");
                callbackIntent.putExtra("result", "Task completed successfully");
                getApplicationContext().sendBroadcast(callbackIntent);


                // 延迟一定时间后再次执行该任务
                handler.postDelayed(this, 1000);
            }
        };

        handler.postDelayed(workRunnable, 1000);

        // 返回指示工作成功执行完成的结果
        return Result.success();
    }




    public class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.example.ACTION_CANCEL_WORKER")) {
                // Passing null clears every pending post on this handler, which ends the repeat
                // loop.
                handler.removeCallbacksAndMessages(null);
                if (cancelReceiver != null) {
                    getApplicationContext().unregisterReceiver(cancelReceiver);
                    cancelReceiver = null;
                }
            }
        }
    }
}
