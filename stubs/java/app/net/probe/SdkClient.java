// Stand-in for the core of the OpenInstall SDK (its client, held once), which is not served by Maven Central,
// with only the members the app calls. It asks the attribution service (its host, from DomainConstants, is
// pointed at the server stand-in by the app's server setting yuzhoudwc.server, read by
// ApiMsgRetrofit.hostFor) for the parameters of a wake-up link and of this install, and hands them to the
// app's callback on the main thread as AppData, or an ErrorInfo where the service refuses or is not reached.
// "This install" is an id made at the install's first query and kept in the app's preferences; the service
// matches it to the share link last opened from the device (see stubs/server Attribution).
package app.net.probe;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.http.retrofit.ApiMsgRetrofit;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.data.Config;
import app.data.callback.InstallListener;
import app.data.callback.WakeUpCallback;
import app.data.model.AppData;
import app.data.model.ErrorInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SdkClient {

    public static final SdkClient INSTANCE = new SdkClient();

    public Context context;
    public Config config;
    public final OkHttpClient http = new OkHttpClient();

    public void init(Config config, WeakReference<Context> ref) {
        this.config = config;
        Context ctx = ref.get();
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
    }

    public void decodeWakeUp(Uri link, WakeUpCallback callback) {
        ask("wakeup?link=" + Uri.encode(link.toString()), 10, callback::onWakeUpFinish);
    }

    public void getInstall(InstallListener listener, int timeoutSeconds) {
        SharedPreferences prefs = context.getSharedPreferences("openinstall", Context.MODE_PRIVATE);
        if (!prefs.contains("install_id")) {
            prefs.edit().putString("install_id", UUID.randomUUID().toString()).commit();
        }
        ask("install?install=" + prefs.getString("install_id", ""), timeoutSeconds, listener);
    }

    private void ask(String query, int timeoutSeconds, InstallListener reply) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = ApiMsgRetrofit.hostFor("https://" + DomainConstants.domains[0] + "/attribution/" + query);
        http.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build()
                .newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> reply.onInstallFinish(null, new ErrorInfo(-2, e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppData data = new AppData();
                ErrorInfo error = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 200) {
                        data.setChannel(json.getJSONObject("data").optString("channel"));
                        data.setData(json.getJSONObject("data").optString("data"));
                    } else {
                        error = new ErrorInfo(json.optInt("code"), json.optString("info"));
                    }
                } catch (Exception e) {
                    error = new ErrorInfo(-3, e.toString());
                } finally {
                    response.close();
                }
                ErrorInfo answer = error;
                main.post(() -> reply.onInstallFinish(answer == null ? data : null, answer));
            }
        });
    }
}
