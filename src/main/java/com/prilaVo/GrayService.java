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
import android.widget.RemoteViews;

import com.midalor.live.qisheng.R;

import i.j.a.f;
import i.j.a.g;

public class GrayService extends Service {


    /**
     * Returning null means the service cannot be bound and is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any failure to enter the foreground is ignored, and the service keeps running as a plain
        // started service.
        try {
            startForeground(1001, buildNotification());
        } catch (Exception ignored) {
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public final Notification buildNotification() {
        Notification notification = null;
        // Each call also starts GrayInnerService, so every notification build has that side
        // effect.
        Intent innerIntent = new Intent(this, GrayInnerService.class);
        startService(innerIntent);

        // The channel is created on API 26 and later with the same ID the builder uses below.
        // Creating an existing channel again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id="com.example.recyclerviewtest.N1"; // 通道 ID
            String name="TEST";  // 通道名称
            int importance= NotificationManager.IMPORTANCE_HIGH;  // 通道重要性
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);}

        f builder = new f(this, "com.example.recyclerviewtest.N1");

        Resources res = this.getResources();
        int smallIconId = R.drawable.ic_logo;
        String info = "正在运行中";
        // 标题与内容最多保留 5120 个字符
        String title = res.getString(R.string.app_name);
        builder.e = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
        builder.f = info.length() > 5120 ? info.subSequence(0, 5120) : info;
        builder.m = 8;
        long when = System.currentTimeMillis();
        Notification baseNotification = builder.s;
        baseNotification.when = when;
        baseNotification.icon = smallIconId;
        baseNotification.defaults = Notification.DEFAULT_SOUND;

        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_logo);
        // 旧系统上把大图标缩小到允许的最大尺寸
        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            Resources builderRes = builder.a.getResources();
            int maxWidth = builderRes.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = builderRes.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
            if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                        (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                        (int) Math.ceil(largeIcon.getHeight() * scale), true);
            }
        }
        builder.g = largeIcon;

        g compatBuilder = new g(builder);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            notification = compatBuilder.a.build();
        } else if (sdkInt >= Build.VERSION_CODES.N) {
            notification = compatBuilder.a.build();
            if (compatBuilder.g != 0) {
                // 0x200 is Notification.FLAG_GROUP_SUMMARY. compatBuilder.c is applied only to
                // grouped notifications, in one case with the flag and in the other without it,
                // depending on g.
                if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && compatBuilder.g == 2) {
                    compatBuilder.c(notification);
                }
                if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && compatBuilder.g == 1) {
                    compatBuilder.c(notification);
                }
            }
        } else {
            compatBuilder.a.setExtras(compatBuilder.f);
            notification = compatBuilder.a.build();
            RemoteViews contentView = compatBuilder.c;
            if (contentView != null) {
                notification.contentView = contentView;
            }
            RemoteViews bigContentView = compatBuilder.d;
            if (bigContentView != null) {
                notification.bigContentView = bigContentView;
            }
            RemoteViews headsUpContentView = compatBuilder.h_3;
            if (headsUpContentView != null) {
                notification.headsUpContentView = headsUpContentView;
            }
            if (compatBuilder.g != 0) {
                if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && compatBuilder.g == 2) {
                    compatBuilder.c(notification);
                }
                if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && compatBuilder.g == 1) {
                    compatBuilder.c(notification);
                }
            }
        }
        // A view in compatBuilder.b.n replaces any content view set above, on every API level.
        RemoteViews customContentView = compatBuilder.b.n;
        if (customContentView != null) {
            notification.contentView = customContentView;
        }

        return notification;
    }


    public class GrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

                startForeground(1001, buildNotification());
                stopForeground(true);
                stopSelf();
            return 1001;
        }
    }
}
