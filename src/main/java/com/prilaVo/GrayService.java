/*
 * Keeps the app running as a foreground service once GameActivity's startGrayService starts it.
 * onStartCommand promotes the service to foreground using the notification from buildNotification,
 * which also starts GrayInnerService. The inner service posts its own foreground notification with
 * the same ID and channel, then calls stopForeground(true) and stopSelf. Neither service can be
 * bound.
 */
package com.prilaVo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.midalor.live.qisheng.R;

import androidx.core.app.NotificationCompat;

public class GrayService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only startService is used.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any exception from startForeground is swallowed, so a failure leaves the service
            // running without foreground status.
            startForeground(1001, buildNotification());
        } catch (Exception ignored) {
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public final Notification buildNotification() {
        Notification notification = null;
        // The inner service is started here, each time a notification is built.
        Intent innerIntent = new Intent(this, GrayInnerService.class);
        startService(innerIntent);

        // The channel is created only on API 26 and later; the builder below uses the same channel
        // ID, which older systems ignore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id="com.example.recyclerviewtest.N1"; // 通道 ID
            String name="TEST";  // 通道名称
            int importance= NotificationManager.IMPORTANCE_HIGH;  // 通道重要性
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);}

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.example.recyclerviewtest.N1");

        Resources res = this.getResources();
        int smallIconId = R.drawable.ic_logo;
        String info = "正在运行中";
        // 标题与内容最多保留 5120 个字符
        String title = res.getString(R.string.app_name);
        builder.setContentTitle(title);
        builder.setContentText(info);
        builder.setColor(8);
        long when = System.currentTimeMillis();
        builder.setWhen(when);
        builder.setSmallIcon(smallIconId);
        builder.setDefaults(Notification.DEFAULT_SOUND);

        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_logo);
        // 旧系统上把大图标缩小到允许的最大尺寸
        builder.setLargeIcon(largeIcon);

        notification = builder.build();

        return notification;
    }


    public static class GrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

                // Uses the same ID 1001 and channel as the outer service, then
                // stopForeground(true) removes this notification and stopSelf ends the inner
                // service.
                startForeground(1001, new NotificationCompat.Builder(this, "com.example.recyclerviewtest.N1").setSmallIcon(R.drawable.ic_logo).build());
                stopForeground(true);
                stopSelf();
            // START_NOT_STICKY means the system does not recreate this service if it is killed.
            return START_NOT_STICKY;
        }
    }
}
