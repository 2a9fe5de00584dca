/*
 * Starts a service and retries when the start call throws. start tries once. On failure, a
 * background thread retries in place up to five more times, a second apart, while the main thread
 * hands off to a RetryStarter that reposts itself on a Handler. startService uses
 * startForegroundService on Android 8.0+ for apps targeting 8.0+ unless the ForegroundPolicy check
 * passes, and marks the intent with the startForground extra. Otherwise, or if that call throws,
 * it clears the extra and calls startService.
 */
package com.galtenor.lbsdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.galtenor.lbsdk.log.Logger;

public class ServiceStarter {
  public ForegroundPolicy foregroundPolicy;

  public ServiceStarter() {
    this(null);
  }

  public ServiceStarter(ForegroundPolicy policy) {
    foregroundPolicy = policy;
  }

  public void start(Context context, Intent intent) {
    // tryStart returns false only when a start call throws, since startService otherwise always
    // returns true.
    boolean ok = tryStart(context, intent);
    if (ok) {
      return;
    }
    // Off the main thread retry in place, on it post delayed retries
    if (Looper.getMainLooper() != Looper.myLooper()) {
      int retryCount = 0;
      // retryCount 0 to 4 enters the loop, giving up to five sleeps and retries; the check at the
      // top stops the loop after a success.
      while (retryCount++ < 5) {
        if (ok) {
          break;
        }
        sleep(1000);
        ok = tryStart(context, intent);
      }
      return;
    }
    startViaRetry(context, intent);
  }

  private boolean tryStart(final Context context, final Intent intent) {
    boolean ret = false;
    try {
      ret = startService(context, intent);
    } catch (final Exception e) {
      Logger.error("ServiceStarter", null, e);
    }
    return ret;
  }

  private boolean startService(Context context, Intent intent) {
    if (ServiceStarter.isAssetsOnlyBuild()) {
      intent.removeExtra("startForground");
      context.startService(intent);
      return true;
    }
    // Returning early skips the final startService, so a successful foreground start is not
    // followed by a plain one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
        && !isForegroundAllowed(context)) {
      try {
        Logger.debug("ServiceStarter", "startForegroundService: ");
        intent.putExtra("startForground", true);
        context.startForegroundService(intent);
        return true;
      } catch (final Exception e) {
        Logger.debug("ServiceStarter", "startForegroundService err");
        Logger.error("ServiceStarter", null, e);
      }
    }
    intent.removeExtra("startForground");
    context.startService(intent);
    return true;
  }

  /**
   * With no policy this is false, so on Android 8.0+ targets the foreground path is always tried.
   */
  private boolean isForegroundAllowed(final Context context) {
    if (foregroundPolicy != null) {
      return foregroundPolicy.check(context);
    }
    return false;
  }

  private void startViaRetry(final Context context, final Intent intent) {
    RetryStarter ths = new RetryStarter(context, intent);
    ths.postRetry();
  }

  /**
   * True when the package description of this class contains "assetsonly"; such builds skip the
   * foreground path.
   */
  public static boolean isAssetsOnlyBuild() {
    return ServiceStarter.class.getPackage().toString().contains("assetsonly");
  }

  public static boolean invokeTryStart(ServiceStarter mocker, Context context, Intent intent) {
    return mocker.tryStart(context, intent);
  }

  /**
   * An interrupt ends the sleep early and is only logged, so the caller goes on to its next
   * attempt.
   */
  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Logger.error("ServiceStarter", "", e);
    }
  }

  public class RetryStarter implements Runnable {
    public int retryCount;
    public Handler handler;
    public Context context;
    public Intent intent;

    public RetryStarter(final Context context, final Intent intent) {
      this.context = context;
      this.intent = intent;
    }

    public void postRetry() {
      if (handler == null) {
        // Created on the first post with the calling thread's Looper, which is the main looper
        // because start uses RetryStarter only there; reposts reuse it.
        handler = new Handler();
      }
      handler.postDelayed(this, 1000L);
    }

    @Override
    public void run() {
      final boolean ok = invokeTryStart(ServiceStarter.this, context, intent);
      // Reposts happen while retryCount is 0 to 4, so one object makes at most six attempts, each
      // after a 1-second delay.
      if (!ok && retryCount++ < 5) {
        postRetry();
      }
    }
  }
}
