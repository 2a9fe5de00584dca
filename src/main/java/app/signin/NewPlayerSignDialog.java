/*
 * Shows a new-player sign-in dialog that loads the user's sign-in record from the server and lets
 * the user sign in for the day. initView wires the close and sign buttons, then calls
 * loadSignState. On success, loadSignState fills a four-column grid of days through SigninAdapter.
 * doSignIn sends the sign request, then reloads the state, clears the activity's red dot in
 * AppState.activityMap and posts an EventBus event. Both requests report failures with a toast
 * carrying the server message.
 */
package app.signin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.ActivityBean;
import com.example.bean.NewPlayerSignBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.config.AppState;
import app.config.DensityUtil;
import app.config.EventType;
import app.config.LuckyTreeType;
import app.util.helper.UiHelper;
import app.ui.dialog2.BaseDialog;
import app.ui.widgets.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class NewPlayerSignDialog extends BaseDialog {

    public ImageView closeButton = null;
    public TextView signButton;
    public RecyclerView recyclerView;
    public SigninAdapter adapter;
    /**
     * Set only in the loadSignState success callback, so it stays null until the first response
     * arrives.
     */
    public NewPlayerSignBean signBean;
    public Context context;

    public NewPlayerSignDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void loadSignState(){
        HttpBody body = new HttpBody();
        UiHelper.addUserIdAndGetApi(body, "user_id")
                .getNewPlayerSign(body.toJson())
                .enqueue(new MyRetrofitCallback() {

                    @Override
                    public void onFailure(String msg, String code) {
                        AppUtils.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        signBean = (NewPlayerSignBean) o;
                        // An is_signin of 1 means today is already claimed, so the button gets the
                        // already-claimed background.
                        if (signBean.getIs_signin() == 1){
                            signButton.setBackground(context.getResources().getDrawable(R.drawable.new_sign_ylq_btn));
                        }
                        recyclerView = findViewById(R.id.rlv_signin);
                        // Spacing comes from a dimension resource, and the span count of 4 matches
                        // the layout manager below.
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dpToPx(context,context.getResources().getDimension(R.dimen.dp_1))));
                        GridLayoutManager layoutManager = new GridLayoutManager(context,4);

                        // The adapter starts with an empty list, and its dataLists is then
                        // replaced with the server's sign-in list and refreshed.
                        adapter = new SigninAdapter(recyclerView, new ArrayList<>(), context);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter.dataLists = signBean.getSigninList();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 点击关闭按钮
     */
    public void onCloseClick(View view) { dismiss(); }

    public void doSignIn() {
        HttpBody body = new HttpBody();

        UiHelper.addUserIdAndGetApi(body, "user_id")
                .newPlayerSign(body.toJson())
                .enqueue(new MyRetrofitCallback() {
                    @Override
                    public void onFailure(String msg, String code) {
                        AppUtils.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        // The server message is shown first, then loadSignState re-fetches so the
                        // grid and button reflect the new claim.
                        AppUtils.showToast(context, message);
                        loadSignState();


                        // The NewPlayerSign type index is the key into the shared activity map.
                        int type = LuckyTreeType.NewPlayerSign.getIndex();
                        // The map may not be filled yet, so the lookup is skipped when it is null
                        // or empty.
                        if (AppState.activityMap != null && !AppState.activityMap.isEmpty()) {
                            ActivityBean.ActivityData ad = AppState.activityMap.get(type);
                            if (ad != null) {
                                // Clearing the red-dot flag on the shared map entry stops other
                                // screens reading this activity as unclaimed.
                                ad.setRedHot(0);
                            }
                        }
                        // Posted even when no map entry was found, so listeners for the Activity
                        // event type refresh either way.
                        EventBus.getDefault().post(new HttpEvent(EventType.Activity.getIndex()));
                    }
                });
    }

    @Override
    public int initLayoutId() { return R.layout.ttl_dialog_new_signin; }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        // signButton must be assigned before loadSignState runs, because its callback changes this
        // button's background.
        signButton = findViewById(R.id.iv_yaoqing);
        signButton.setOnClickListener(v -> {
            doSignIn();
        });

        loadSignState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() { super.onStop(); }
}
