/*
 * Shows the online customer-service contacts. initView binds the views and posts the user id to
 * the online-service endpoint. On success the reply fills the tips text, the contact list, the QR
 * image and the working hours. The contact string is split on '#' into _customs, and both the list
 * adapter and its click handler read that array, so a tap copies the matching entry to the
 * clipboard. jumpMiniProgram separately builds a WeChat mini-program launch request that carries
 * the app channel.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.OnlineServiceBean;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.util.ImageLoader;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ServiceContactAdapter;
import app.ui.base.list.BaseFragment;
import app.util.helper.UiHelper;
import app.util.AppUtils;

/**
 * 在线客服
 */
public class OnlineCustomServiceFragment extends BaseFragment {

    public RecyclerView mRecyclerView;
    /**
     * Contact entries for the list, rebuilt on every initAdater call; null when the server sends
     * no contact string.
     */
    public String[] _customs=null;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_online_custom_service;
    }

    /**
     * Splits the '#'-separated string and attaches a fresh adapter: for "a#b" the list shows rows
     * "a" and "b", and tapping row 1 copies "b".
     */
    public void initAdater(String custom){
        // Reset first so an empty reply does not keep the entries of an earlier one.
        _customs=null;
        if(custom!=null&&!custom.isEmpty()){
            _customs = custom.split("#");
        }

        AdapterListeners<String> adapter = new ServiceContactAdapter(mRecyclerView,  _customs);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the same array the adapter was built from, so each row copies
                // its own text.
                if(_customs.length>0) {
                    showToast("已复制");
                    AppUtils.copyToClipboard(getActivity(), _customs[position]);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.mRecyclerView);
        // One grid column lays the contacts out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);

        TextView tv_code=(TextView)mView.findViewById(R.id.tv_code);
        ImageView iv_qrcode=(ImageView)mView.findViewById(R.id.iv_qrcode);
        View tv_copy=mView.findViewById(R.id.tv_copy);
        TextView tv_tips=(TextView)mView.findViewById(R.id.tv_tips);
        // Copies whatever tv_code currently shows; this class never sets that text, so it is the
        // layout's value.
        tv_copy.setOnClickListener((v)->{
            showToast("已复制");
            AppUtils.copyToClipboard(getActivity(), tv_code.getText().toString());
        });

        HttpBody body = HttpBody.getBody();
        // The helper adds user_id to the body and supplies the API; the request runs
        // asynchronously and reports through the callback below.
        UiHelper.addUserIdAndGetApi(body, "user_id").getOnlineCustomService(body.toJson()).enqueue(
                new MyRetrofitCallback<OnlineServiceBean>(){
                    @Override
                    public void onFailure(final String msg, final String code) {
                        // The fragment may be detached by the time a failure arrives; with no
                        // activity there is nowhere to show the toast, so it returns.
                        android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(OnlineServiceBean data, String msg) {
                        // An empty service message keeps the layout's default tips.
                        if(!AppUtils.isEmpty(data.getServiceMsg())){
                            tv_tips.setText(data.getServiceMsg());
                        }
                        initAdater(data.getWxcode());
                        ImageLoader.loadImage(iv_qrcode,data.getImg());

                        // Working hours appear only when the server sends them, prefixed with the
                        // label.
                        if(!AppUtils.isEmpty(data.getTime())){
                            ((TextView)mView.findViewById(R.id.tv_service_time)).setText(
                                    "客服工作时间：" + data.getTime());
                        }

                    }
                });

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Opens the service page of a WeChat mini program through the WeChat SDK, using the app id
     * held by WXShareOrLogin and passing the install channel as the channel query parameter.
     */
    public void jumpMiniProgram(){
        WXShareOrLogin wxShareOrLogin = WXShareOrLogin.getInstance(getActivity());
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), wxShareOrLogin.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID";
        req.path = "pages/service/service?channel="+AppUtil.getChannel(getActivity());
        // Requests the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


}
