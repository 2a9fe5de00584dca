/*
 * Bottom-right dialog that describes how to play a machine's game types. The constructor picks a
 * portrait or landscape layout, configures the WebView and a horizontal list, and requests the
 * description for gameId. GameDescriptionCallback then fills the list and calls showDescription
 * for entry 0, and PlayItemCallback calls it again for each later selection. showDescription shows
 * either a web page or plain text for one entry, switching visibility between scollView0 and
 * scollView1.
 */
package app.fixmsg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameDescriptionBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.midalor.live.qisheng.R;

/**
 * 游戏玩法说明
 */

public class GameDescriptionDialog extends Dialog {

    public String gameId;

    public WebView webView;
    public Context context;


    public GameDescriptionDialog(Context context, String gameId) {
        super(context, R.style.Dialog_No_Border_Touch_OutSide);
        this.gameId = gameId;
        this.context = context;

        getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        int orientation = this.context.getResources().getConfiguration().orientation;
        int layoutId;
        // Any orientation other than portrait, including undefined, uses the landscape layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutId = R.layout.ttl_game_description;
        } else {
            layoutId = R.layout.ttl_game_description_land;
        }
        setContentView(layoutId);
        View flView = findViewById(R.id.fl);
        flView.setOnTouchListener(new DismissTouchListener(this));
        final TextView gameDescription = (TextView) findViewById(R.id.game_description);
        // webView
        webView = findViewById(R.id.wv);
        // These settings match the ones showDescription applies to each new WebView, so both
        // places must change together for pages to render the same way.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportMultipleWindows(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rlv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The body holds only machine_id. The reply arrives in GameDescriptionCallback together
        // with this dialog and the list it fills.
        final HttpBody body = HttpBody.getBody();
        body.add("machine_id", this.gameId); //machine_id
        ApiUtil.getTtlApi().getGameDescription(body.toJson()).enqueue(new GameDescriptionCallback(GameDescriptionDialog.this, recyclerView));
    }

    public void showDescription(GameDescriptionBean bean, int position) {
        // A non-null, non-empty link_url selects the web branch; otherwise the entry's
        // instructions_content text is shown. position must be a valid index into the play list.
        if (bean.getPlayList().get(position).getLink_url() != null && bean.getPlayList().get(position).getLink_url().length() > 0) {
            if (webView != null) {
                NestedScrollView scollView1 = (NestedScrollView) findViewById(R.id.scollView1);
                // NestedScrollView accepts only one direct child, so the previous WebView is taken
                // out before a new one is added. It is destroyed only if the removal left it
                // without a parent.
                scollView1.removeView(webView);
                if (webView.getParent() == null) {
                    webView.destroy();
                }
            }
            webView = new WebView(context);
            NestedScrollView scollView1 = (NestedScrollView) findViewById(R.id.scollView1);
            scollView1.addView(webView);
            // Giving the new view the R.id.wv id lets the lookup below, and the text branch, find
            // it by id.
            webView.setId(R.id.wv);

            WebSettings webSettings2 = webView.getSettings();
            webSettings2.setJavaScriptEnabled(true);
            webSettings2.setSupportZoom(true);
            webSettings2.setAllowFileAccess(true);
            webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings2.setPluginState(WebSettings.PluginState.ON);
            webSettings2.setSupportMultipleWindows(true);
            //自适应屏幕
            webSettings2.setLoadWithOverviewMode(true);
            webSettings2.setDomStorageEnabled(true);
            webSettings2.setUseWideViewPort(true);
            webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            WebView wv = (WebView) findViewById(R.id.wv);
            wv.loadUrl(bean.getPlayList().get(position).getLink_url());

            // For example, an entry with a URL shows scollView1 and hides scollView0. An entry
            // without one reverses this and also hides the WebView.
            findViewById(R.id.scollView0).setVisibility(View.GONE);
            findViewById(R.id.scollView1).setVisibility(View.VISIBLE);
        } else {
            final TextView gameDescription = (TextView) findViewById(R.id.game_description);
            gameDescription.setText(bean.getPlayList().get(position).getInstructions_content());

            findViewById(R.id.wv).setVisibility(View.GONE);
            findViewById(R.id.scollView0).setVisibility(View.VISIBLE);
            findViewById(R.id.scollView1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on first show, after the constructor has set the content view, so
        // iv_close can be found here.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
