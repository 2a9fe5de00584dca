/*
 * Builds the personal-center screen as a list fragment whose header holds the profile card, fixed
 * shortcut rows and a grid of icons. initData inflates and registers the header and wires its
 * static click targets before starting the first request, because every later method looks up its
 * views through headerView. When the request returns, resultLoadData copies the user counters into
 * the shared UserInfo held by UserManager, marks the phone and real-name icons as authenticated,
 * and fills both the main list and the header grid with the same icon list. onResume repaints the
 * profile card from the cached UserInfo without a request, and the icon clicks dispatch on each
 * item's numeric icon id.
 */
package com.gz.goldcoin.ui.fragment;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.PersonalBean;
import com.example.bean.UserInfo;
import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.AboutUsActivity;
import com.gz.goldcoin.ui.activity.CardVoucherActivity;
import com.gz.goldcoin.ui.activity.ExperienceLevelActivity;
import com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity;
import com.gz.goldcoin.ui.activity.GameRecordActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeHelpActivity;
import com.gz.goldcoin.ui.activity.IntegralDetailsActivity;
import com.gz.goldcoin.ui.activity.InvationViewActivity;
import com.gz.goldcoin.ui.activity.MyInvationCodeActivity;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.activity.QaaActivity;
import com.gz.goldcoin.ui.activity.SettingActivity;
import com.gz.goldcoin.ui.activity.UserEditActivity;
import com.gz.goldcoin.ui.adapter.person.PersonalAdapter;
import com.gz.goldcoin.ui.adapter.person.TbgsPersonalAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.helper.UiHelper;
import app.ui.util.ImageLoader;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.TeenModeDialog;
import app.ui.base.list.BaseListFragment;
import app.config.AppState;
import app.config.DensityUtil;
import app.config.LogUtil;
import app.ui.widgets.GridSpacingItemDecoration;
import app.util.AppUtils;
import retrofit2.Call;

/**
 * 个人中心
 */

public class PersonalFragment extends BaseListFragment<PersonalBean, PersonalBean.PersonalIndex> {

    /**
     * Assigned in resultLoadData before anything else there; the icon-id "1" and "7" click
     * handlers read its user map, so it is null until the first successful load.
     */
    public PersonalBean mPersonalBean;

    /**
     * Inflated once in initData; initInfoA, initInfoB, initInfoC, initUserData and resultLoadData
     * all find their views inside it, so none of them may run before initData.
     */
    public View headerView;

    @Override
    public Call<JsonResult<PersonalBean>> getRequestApi() {

        // The body from the base class gets the current user id added under the key "user_id" by
        // UiHelper, which also returns the API object; the body is serialized only afterwards, so
        // the id is part of the JSON sent.
        HttpBody body = getRequestBody();
        return UiHelper.addUserIdAndGetApi(body, "user_id").getUserPersonal(body.toJson());
    }


    @Override
    public AdapterListeners<PersonalBean.PersonalIndex> initAdapter() {
        // Starts with an empty list; its rows are supplied later by setList in resultLoadData.
        return new PersonalAdapter(mRecyclerView, new ArrayList<PersonalBean.PersonalIndex>());
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {

        // Inflated with mRecyclerView as parent but attachToRoot false, so the list's layout
        // params apply while addHeaderView does the actual attaching.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ttl_layout_person_user, mRecyclerView, false);
        headerView.findViewById(R.id.iv_avatar).setOnClickListener(v -> UserEditActivity.startActivity(getActivity()));
        headerView.findViewById(R.id.ll_integral).setOnClickListener(v -> {
            // The integral area passes "1"; the coin card and the pay-record link in initUserData
            // pass "2" to the same screen.
            IntegralDetailsActivity.startActivity(getActivity(), "1");
        });

        headerView.findViewById(R.id.cl_coin).setOnClickListener(v -> IntegralDetailsActivity.startActivity(getActivity(), "2"));
        headerView.findViewById(R.id.shezhi).setOnClickListener(v -> SettingActivity.startActivity(getActivity()));
        // The header is registered before the first request so it is in place when resultLoadData
        // writes into it.
        addHeaderView(headerView);
        initData2();
        initInfoA();
        initInfoB();

        // The red marker is hidden by default and shown only when a version model exists and its
        // new-version string is non-empty.
        headerView.findViewById(R.id.tv_red).setVisibility(View.INVISIBLE);
        if (AppUtil.getVersionModel() != null && !AppUtil.getVersionModel().getNewVersionStr().equals("")) {
            headerView.findViewById(R.id.tv_red).setVisibility(View.VISIBLE);
        }
    }






    @Override
    public boolean isLoadMore() {
        // Paging is off, which is why setMoreData below has nothing to do.
        return false;
    }

    @Override
    public void setMoreData(List<PersonalBean.PersonalIndex> data) {

    }

    public void initInfoA() {
        //游戏记录 代金券记录 在线客服
        int[] ids = new int[]{R.id.l_record, R.id.l_ticket, R.id.l_online};
        // The ids array order decides the target: index 0 opens the game record, 1 the voucher
        // screen, any other index online customer service.
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            View v = headerView.findViewById(ids[i]);
            // The index is stored as the view's tag and read back from the clicked view v1, so
            // each listener dispatches on its own row without capturing the loop variable.
            v.setTag(i);
            v.setOnClickListener(v1 -> {
                if ((int) v1.getTag() == 0) {
                    GameRecordActivity.startActivity(getActivity());
                } else if ((int) v1.getTag() == 1) {
                    CardVoucherActivity.startActivity(getActivity());
                } else {
                    OnlineCustomerServiceActivity.startActivity(getActivity());
                }
            });
        }
    }

    public void initInfoB() {
        int[] ids = new int[]{R.id.rule0, R.id.rule1, R.id.rule2, R.id.rule3};
        // ids, names and resids are parallel arrays indexed by the same i, so they must stay the
        // same length and order; each row gets its label text and icon background from them.
        String[] names = new String[]{"帮助说明", "用户协议", "隐私政策", "未成年协议"};
        int[] resids = new int[]{R.mipmap.icon_wd_yxsm, R.mipmap.icon_wd_yhxy, R.mipmap.icon_wd_yszc, R.mipmap.icon_wd_wcjxy};
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            View v = headerView.findViewById(ids[i]);
            v.setTag(i);
            TextView name1 = v.findViewById(R.id.tv_name1);
            ImageView v1 = v.findViewById(R.id.btn_icon);
            v1.setBackgroundResource(resids[i]);
            name1.setText(names[i]);
            // Tag 0 opens the help screen directly; tags 1, 2 and 3 each fetch a text entry
            // through lookInfo with init ids "110", "111" and "112", tag 3 reaching the final
            // else.
            v.setOnClickListener(v2 -> {
                if ((int) v2.getTag() == 0) {
                    HomeHelpActivity.startActivity(getActivity());
                } else if ((int) v2.getTag() == 1) {
                    lookInfo("110");
                } else if ((int) v2.getTag() == 2) {
                    lookInfo("111");
                } else {
                    lookInfo("112");
                }
            });
        }
    }


    /**
     * Called from resultLoadData with the same list objects given to the main adapter, so
     * authentication flags set there show in both; a new adapter and layout manager are created on
     * every call.
     */
    public void initInfoC(List<PersonalBean.PersonalIndex> list) {
        RecyclerView infoListView = headerView.findViewById(R.id.infoListView);
        //添加分隔线样式
        infoListView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dpToPx(getActivity(), 0)));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        final TbgsPersonalAdapter adapter = new TbgsPersonalAdapter(infoListView, list);
        infoListView.setAdapter(adapter);
        infoListView.setLayoutManager(gridLayoutManager);

        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PersonalBean.PersonalIndex item = adapter.getItem(position);
                // Phone icon: with no phone on record the verify dialog opens, otherwise a toast
                // reports it is already verified; both branches return so the numeric switch never
                // sees id 1.
                if (item.getIcon_id().equals("1")) {
                    String user_phone = mPersonalBean.getUserMap().getUser_phone();
                    if (AppUtils.isEmpty(user_phone)) {
                        PhoneVerifyDialog phoneVerifyDialog = new PhoneVerifyDialog(getActivity());
                        phoneVerifyDialog.show();
                        return;
                    } else {
                        showToast("已认证");
                        return;
                    }
                }

                if (item.getIcon_id().equals("7")) {
                    // Comparing "1".equals(...) keeps a null flag from throwing; after a
                    // successful submission refreshData(true) reloads the data so resultLoadData
                    // recomputes the authenticated flag.
                    if ("1".equals(mPersonalBean.getUserMap().getIs_real_name())) {
                        showToast("已认证");
                        return;
                    } else {
                        RealNameDialog dialog = new RealNameDialog(getActivity(), "实名认证", "确定");
                        dialog.show();
                        dialog.submitListener = new OnSubmitListener() {
                            @Override
                            public void onSubmit() {
                                //实名认证成功  刷新页面
                                refreshData(true);
                            }
                        };
                        return;
                    }
                }

                // Integer.valueOf throws NumberFormatException for a non-numeric icon id; a
                // numeric id with no matching case does nothing. For example "101" opens the FAQ
                // screen and "7" never gets here because of the return above.
                int typecode = Integer.valueOf(item.getIcon_id());
                switch (typecode) {
                    case 0:     //经验等级
                        ExperienceLevelActivity.startActivity(getActivity());
                        break;
                    case 2:     //代金券
                        CardVoucherActivity.startActivity(getActivity());
                        break;
                    case 3:     //邀请好友
                        InvationViewActivity.startActivity(getActivity());
                        break;
                    case 4:
                        // Ids 4 and 5 open the same recommend-code screen, passing 0 and 1
                        // respectively.
                        FriendRecommendCodeActivity.startActivity(getActivity(), 0);
                        break;
                    case 5:
                        FriendRecommendCodeActivity.startActivity(getActivity(), 1);
                        break;
                    case 6:     //游戏记录
                        GameRecordActivity.startActivity(getActivity());
                        break;
                    case 101:   //常见问题
                        QaaActivity.startActivity(getActivity());
                        break;
                    case 8:     //关于我们
                        AboutUsActivity.startActivity(getActivity());
                        break;
                    case 9:     //在线客服
                        OnlineCustomerServiceActivity.startActivity(getActivity());
                        break;
                    case 10:    //设置
                        SettingActivity.startActivity(getActivity());
                        break;
                    case 11:    //青少年模式
                        // The teen-mode dialog is built with the device token from AppState.
                        TeenModeDialog dialog = new TeenModeDialog(getActivity(), AppState.getDeviceToken());
                        dialog.show();
                        break;
                }
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        // Click handling for the main list. Phone and real-name items are checked by icon id; the
        // rest are dispatched through the switch on icon id below.
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Same phone and real-name handling as the header grid, but this switch differs:
                // id 3 opens MyInvationCodeActivity instead of InvationViewActivity, and ids 11
                // and 101 have no case, so tapping them in the main list does nothing.
                PersonalBean.PersonalIndex item = mAdapter.getItem(position);

                if (item.getIcon_id().equals("1")) {
                    String user_phone = mPersonalBean.getUserMap().getUser_phone();
                    if (AppUtils.isEmpty(user_phone)) {
                        PhoneVerifyDialog phoneVerifyDialog = new PhoneVerifyDialog(getActivity());
                        phoneVerifyDialog.show();
                    } else {
                        showToast("已认证");
                    }
                    return;
                }

                if (item.getIcon_id().equals("7")) {
                    if ("1".equals(mPersonalBean.getUserMap().getIs_real_name())) {
                        showToast("已认证");
                        return;
                    } else {
                        RealNameDialog dialog = new RealNameDialog(getActivity(), "实名认证", "确定");
                        dialog.show();
                        dialog.submitListener = new OnSubmitListener() {
                            @Override
                            public void onSubmit() {
                                //实名认证成功  刷新页面
                                refreshData(true);
                            }
                        };
                        return;
                    }
                }


                // As in the grid, a non-numeric icon id throws here and an unmatched number is
                // ignored.
                switch (Integer.valueOf(item.getIcon_id())) {
                    case 0:     //经验等级
                        ExperienceLevelActivity.startActivity(getActivity());
                        break;
                    case 10:    //设置
                        SettingActivity.startActivity(getActivity());
                        break;
                    case 3:     //邀请好友
                        MyInvationCodeActivity.startActivity(getActivity());
                        break;
                    case 4:
                        FriendRecommendCodeActivity.startActivity(getActivity(), 0);
                        break;
                    case 5:
                        FriendRecommendCodeActivity.startActivity(getActivity(), 1);
                        break;
                    case 8:     //关于我们
                        AboutUsActivity.startActivity(getActivity());
                        break;
                    case 2:     //代金券
                        CardVoucherActivity.startActivity(getActivity());
                        break;
                    case 6:     //游戏记录
                        GameRecordActivity.startActivity(getActivity());
                        break;
                    case 9:     //在线客服
                        OnlineCustomerServiceActivity.startActivity(getActivity());
                        break;
                }


            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logInfo("PersonalFragment", "onHiddenChanged");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("PersonalFragment", "onResume");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Repaints the profile card from the UserInfo cached in UserManager, so values saved by
        // resultLoadData appear again without a new request.
        initUserData(userInfo);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logInfo("PersonalFragment", "isVisibleToUser");
    }


    private void initData2() {
        // Starts the first load through the base list class with true as its argument; the result
        // arrives in resultLoadData.
        requestListData(true);
    }


    /**
     * Posts the given init id with the app channel; on success opens the detail screen with the
     * returned name and key, on failure shows the server message as a toast.
     */
    private void lookInfo(String string) {
        HttpBody body = HttpBody.getBody();
        body.add("init_id", string);
        body.add("channel_id", AppUtil.getChannel(getActivity()));
        ApiUtil.getTtlApi().getUtilInitData(body.toJson()).enqueue(new MyRetrofitCallback<AboutUsBean.AboutUsData>() {
            @Override
            public void onFailure(String message, String returnCode) {
                showToast(message);
            }

            @Override
            public void onSuccess(AboutUsBean.AboutUsData data, String returnMessage) {
                HelpQuestionDetailsActivity.startActivity(getActivity(), data.getInit_name(), data.getInit_key());
            }
        });
    }

    @Override
    public void resultLoadData(PersonalBean bean) {

        // Stored first because the loop below and the click handlers read its user map.
        mPersonalBean = bean;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Five fields from the response are copied into the cached UserInfo and saved back, so the
        // initUserData calls here and in onResume show current values.
        userInfo.setUser_integral(bean.getUserMap().getUser_integral());
        userInfo.setUser_cost(bean.getUserMap().getUser_cost());
        userInfo.setMember_level_logo(bean.getUserMap().getMember_level_logo());
        userInfo.setUser_is_hide_vip(bean.getUserMap().getUser_is_hide_vip());
        userInfo.setUser_is_hide(bean.getUserMap().getUser_is_hide());
        UserManager.getInstance().setUserInfo(userInfo);

        // Marks items before they reach the adapters: icon 1 becomes authenticated when a phone
        // exists, icon 7 when is_real_name is "1"; otherwise each item keeps the flag it arrived
        // with.
        for (PersonalBean.PersonalIndex item : bean.getMyIndexIcon()) {

            if ("1".equals(item.getIcon_id())) {
                String string = mPersonalBean.getUserMap().getUser_phone();
                if (!AppUtils.isEmpty(string)) {
                    item.setIs_authentication("1");
                }
            } else if ("7".equals(item.getIcon_id())) {

                if ("1".equals(mPersonalBean.getUserMap().getIs_real_name())) {
                    item.setIs_authentication("1");

                }
            }
            // Icon 6's image is also placed on the header's record button, checked separately from
            // the authentication branches.
            if ("6".equals(item.getIcon_id())) {
                ImageView v = headerView.findViewById(R.id.iv_record);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                String url = item.getIcon_img();
                ImageLoader.loadImage(v, url);
            }
        }

        // Order: fill the main list, repaint the header from the just-updated cache, then build
        // the header grid from the same list.
        setList(bean.getMyIndexIcon());
        initUserData(UserManager.getInstance().getUserInfo());
        initInfoC(bean.getMyIndexIcon());
    }


    private void initUserData(UserInfo bean) {
        NetWorkImageView imageView = headerView.findViewById(R.id.iv_avatar);
        // Shows the default avatar as placeholder or fallback while the user image loads.
        imageView.loadImage(bean.getUser_img(), R.drawable.default_avatar);
        NetWorkImageView ivHeadframe = headerView.findViewById(R.id.iv_headframe);

        // The head frame starts hidden and is shown only with a non-empty level logo; equals is
        // called on the logo itself, so a null logo throws here.
        ivHeadframe.setVisibility(View.INVISIBLE);
        if (!bean.getMember_level_logo().equals("")) {
            ivHeadframe.setImageURI(bean.getMember_level_logo());
            ivHeadframe.setVisibility(View.VISIBLE);
        }
        TextView name = headerView.findViewById(R.id.tv_user_name);
        name.setText(bean.getUser_nickname());

        TextView id = headerView.findViewById(R.id.tv_user_id);
        // Produces text such as "ID:" followed by the user code, e.g. code 1024 gives "ID:1024".
        id.setText(UiHelper.newBuilderOf("ID:").append(bean.getUser_code()).toString());

        TextView cost_player = headerView.findViewById(R.id.tv_cost_player);
        cost_player.setText(bean.getUser_cost());

        TextView tv_integral = headerView.findViewById(R.id.tv_integral);
        tv_integral.setText(bean.getUser_integral());

        // Listeners are reassigned on every call, so the copy button always uses the user code of
        // the latest bean passed in.
        headerView.findViewById(R.id.iv_copy).setOnClickListener(v -> {
            AppUtils.copyToClipboard(getActivity(), bean.getUser_code());
            showToast("已复制");
        });

        headerView.findViewById(R.id.iv_record).setOnClickListener(v -> {
            GameRecordActivity.startActivity(getActivity());
        });

        TextView tvPayRecord = headerView.findViewById(R.id.tv_payRecord);
        // The HTML u tag renders the label underlined.
        tvPayRecord.setText(Html.fromHtml("<u>明细</u>"));
        tvPayRecord.setOnClickListener(v -> {
            IntegralDetailsActivity.startActivity(getActivity(), "2");
        });

        SeekBar seekBar = headerView.findViewById(R.id.sb_task);
        // Disabled so the user cannot drag it; its progress is not set in this method.
        seekBar.setEnabled(false);
    }


}
