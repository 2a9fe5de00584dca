package com.gz.goldcoin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.GameServer;

/**
 * Starts the app: the server stand-in with its MQTT broker, then the manifest's launcher activity under
 * Robolectric; prints the texts the screen shows and writes the screen to target/start.png.
 * Run: mvn -B -q test -Dtest=StartApp (not a test of a job; the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = AppHarness.launch();
        System.out.println("server " + server.baseUrl() + "  mqtt " + server.mqttUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        // The screen has settled when its texts stay the same for a second.
        AtomicReference<List<String>> last = new AtomicReference<>(AppHarness.screenTexts(activity));
        long[] since = {System.currentTimeMillis()};
        AppHarness.waitFor("the screen to settle", () -> {
            List<String> now = AppHarness.screenTexts(activity);
            if (!now.equals(last.get())) {
                last.set(now);
                since[0] = System.currentTimeMillis();
            }
            return !now.isEmpty() && System.currentTimeMillis() - since[0] > 1000;
        });

        System.out.println("screen of " + type.getSimpleName() + ":");
        for (String text : last.get()) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    /** The activity's window, with each showing dialog drawn centred over a dimmed screen. */
    private static Bitmap screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }
}
