/*
 * Shows one machine group as a list, either the full machine list or the user's favorites, and
 * lets the user enter a machine's room. The base list fragment drives loading: initData sets up
 * the grid and calls requestListData, getRequestApi builds the request, and resultLoadData stores
 * the returned GameMachineBean, fills the list and rebuilds the title tabs through getTitleData.
 * Tab clicks, the refresh button and EventBus events then filter or reload that bean. The global
 * AppState.isDialogShown flag, flipped by zhiKanKongXian, decides which list a load shows and is
 * passed along with every level filter.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.example.bean.GameMachineBean;
import com.example.bean.ZhiKanKongXianBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.SerchMachineActivity;
import com.gz.goldcoin.ui.adapter.home.GameMachineAdapter;
import com.gz.goldcoin.ui.adapter.title.GameListTitleTabAdapter;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.util.AppUtils;
import app.util.helper.UiHelper;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.ui.dialog2.RealNameDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.config.DensityUtil;
import app.config.EventType;
import app.ui.widgets.GridSpacingItemDecoration;
import main.widget.app.view.anim.ViewAnimUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameMachineFragment extends BaseListFragment<GameMachineBean, GameMachineBean.GameMachineData> {

    /**
     * Sent as group_id in both the list and favorites requests; set by the two- or three-argument
     * constructors and restored from the arguments in onCreate.
     */
    public String groupId;

    /**
     * Compared with "1" and "2" in initData to choose the column count, and passed to the adapter.
     */
    public String mGroupType = "";

    public RecyclerView titleRlv;

    public ImageView refreshTv;
    public ImageView zhiKanKongXianTv;


    /**
     * Distinct member levels above zero from the last loaded machine list, ascending on API 24 and
     * later; a tab at position p of 3 or more maps to entry p - 3.
     */
    public List<Integer> mlevelArray = new ArrayList<>();


    /**
     * Last bean passed to resultLoadData; getEnterMachineData reads it, so a load must have
     * finished before that call.
     */
    public GameMachineBean gameMachineBean;


    /**
     * Selects the favorites endpoint, the favorites adapter variant and the favorites list in
     * resultLoadData.
     */
    public boolean isCollect = false;
    /**
     * True when mlevelArray holds at least one level, which adds one VIP tab per level after the
     * three fixed tabs.
     */
    public boolean isShowAll = false;//是否有vip专卖

    public List<GameMachineBean.GameMachineData> mGameMachineDatas;

    /**
     * Sets no fragment arguments, so groupId stays null and mGroupType stays empty.
     */
    public GameMachineFragment(List<GameMachineBean.GameMachineData> gameMachineDatas) {
        mGameMachineDatas = gameMachineDatas;
    }

    /**
     * Rebuilds the tab bar from the machines' member levels. For example, levels 3, 0, 1, 3 give
     * mlevelArray [1, 3] and the tabs search, all, favorites, VIP1, VIP3; tapping position 4 gives
     * index 1 and lists level 3. The click listener captures this parameter rather than the field,
     * so the tabs filter the bean they were built from.
     */
    private void getTitleData(GameMachineBean gameMachineBean) {
        // Cleared first because the tabs are rebuilt on every load; without this, levels from
        // earlier loads would pile up.
        mlevelArray.clear();
        List<String> dataList = new ArrayList<>();

        for (int i = 0; i < gameMachineBean.getMachineList().size(); i++) {
            // Levels of 0 and below are skipped, and contains keeps each level only once.
            if (0 < gameMachineBean.getMachineList().get(i).getMember_level() && !mlevelArray.contains(gameMachineBean.getMachineList().get(i).getMember_level())) {
                mlevelArray.add(gameMachineBean.getMachineList().get(i).getMember_level());
            }
        }
        // List.sort needs API 24; on older devices the levels stay in the order they first appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //使用自然排序
            mlevelArray.sort(Comparator.naturalOrder());
        }
        isShowAll = mlevelArray.size() != 0;
        if (isShowAll) {
            dataList.add("搜索");
            dataList.add("全部");
            dataList.add("收藏");
            for (int i = 0; i < mlevelArray.size(); i++) {
                dataList.add(String.format("VIP%d专区", mlevelArray.get(i)));
            }
        } else {
            dataList.add("搜索");
            dataList.add("全部");
            dataList.add("收藏");
        }

        // A new adapter is created on each rebuild, so the selected tab resets after every reload.
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        GameListTitleTabAdapter titleTabAdapter = new GameListTitleTabAdapter(titleRlv, dataList, 2);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped tab before any branch runs, including the search and favorites
                // branches that return early.
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                if (isShowAll) {
                    // Positions 0 to 2 behave the same in both branches; only the VIP tabs from
                    // position 3 on differ.
                    if (position == 0) {
                        SerchMachineActivity.startActivity(getActivity());
                        return;
                    } else if (position == 1) {
                        // Level 0 is passed for the all tab, together with the current
                        // isDialogShown flag.
                        setList(gameMachineBean.getMachineListByLevel(0, AppState.isDialogShown));
                    } else if (position == 2) {
                        // Favorites are fetched from the server rather than filtered from the
                        // loaded bean.
                        getCollectMachine();
                        return;

                    } else {
                        int index = position - 3;
                        // Guards against positions past the last VIP tab.
                        if (index < mlevelArray.size()) {
                            setList(gameMachineBean.getMachineListByLevel(mlevelArray.get(index), AppState.isDialogShown));
                        }
                    }
                } else {
                    if (position == 0) {
                        SerchMachineActivity.startActivity(getActivity());
                        return;
                    } else if (position == 1) {
                        setList(gameMachineBean.getMachineListByLevel(0, AppState.isDialogShown));
                    } else if (position == 2) {
                        getCollectMachine();
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The null checks on zhiKanKongXianTv here and later let the screen work when the layout
        // lacks that view.
        titleRlv = mView.findViewById(R.id.rlv_title);
        refreshTv = mView.findViewById(R.id.refresh);
        zhiKanKongXianTv = mView.findViewById(R.id.zhikankongxian);
        if (zhiKanKongXianTv != null) {
            // The icon reflects the shared flag when the view is created, so a recreated fragment
            // shows the current state.
            zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_jjgs_zkkx_checked_new : R.drawable.icon_jjgs_zkkx_new);
        }
    }

    /**
     * Runs on the main thread because it touches views; it is delivered only because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {

        // A plain refresh just reloads; the other event first redraws the icon for the current
        // flag, then reloads so resultLoadData picks the matching list.
        if (event.getStatus() == EventType.FrameReFresh.getIndex()) {
            refreshData(true);
        } else if (event.getStatus() == EventType.FrameReFreshZhiKanKongZian.getIndex()) {
            if (zhiKanKongXianTv != null) {
                zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_jjgs_zkkx_checked_new : R.drawable.icon_jjgs_zkkx_new);
            }
            refreshData(true);

        }

    }


    /**
     * 进房间
     */
    public void enterRoom(String machine_id) {


        // Asks the server for the machine by id and user code, then branches on the code in the
        // JSON reply: "200" opens the room with the raw body, "401" is broadcast as
        // HttpEvent(401), and anything else shows the reply's info in a dialog.
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(getActivity()).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before any branch, so the loading indicator also closes on a null
                    // body or a read error.
                    dissmissLoading();
                    if (response.body() == null) {
                        showToast(response.message());
                        return;
                    }
                    // ResponseBody.string() consumes the stream, so the text is kept and reused
                    // for both parsing and AppUtil.enterRoom.
                    String body = response.body().string();
                    GameItem gameItem = AppUtils.fromJson(body, GameItem.class);
                    // Putting the constant first means a null code falls through to the dialog
                    // instead of throwing.
                    if ("200".equals(gameItem.getCode())) {
                        AppUtil.enterRoom(getActivity(), body);
                    } else if ("401".equals(gameItem.getCode())) {
                        EventBus.getDefault().post(new HttpEvent(401));
                    } else {
                        CommonToastWithTitleDialog mCustomDialog = new CommonToastWithTitleDialog(getActivity(), gameItem.getInfo());
                        mCustomDialog.setCancelable(true);
                        mCustomDialog.show();
                        mCustomDialog.setNoCancel();
                        mCustomDialog.setOnOkclickListener(new CommonToastWithTitleDialog.onOkclickListener() {
                            @Override
                            public void onClick(boolean confirm) {
                                // A link in the reply takes priority; the real-name dialog opens
                                // only when there is no link and the real-name field is "1".
                                // Nothing happens if the user does not confirm.
                                if (confirm && gameItem.getBrck_url() != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(gameItem.getBrck_url());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else if (confirm && "1".equals(gameItem.getRealName())) {
                                    RealNameDialog mRealNameDialog = new RealNameDialog(getActivity(), "实名认证", "确定");
                                    mRealNameDialog.show();
                                    mRealNameDialog.submitListener = new OnSubmitListener() {
                                        @Override
                                        public void onSubmit() {
                                            showToast("已提交实名认证！");
                                        }
                                    };
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // Reading the body can throw IOException; its message is shown to the user.
                    e.printStackTrace();
                    showToast(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network failures also close the loading indicator before the error text is
                // shown.
                dissmissLoading();
                showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * 收藏列表
     */
    public void getCollectMachine() {
        // Loads favorites for the favorites tab with the same fields as getRequestApi, but shows
        // the result directly and leaves gameMachineBean and the tabs unchanged.
        HttpBody body = getRequestBody();
        body.add("group_id", groupId);
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getCollectMachineList(body.toJson()).enqueue(new MyRetrofitCallback<GameMachineBean>() {
            @Override
            public void onSuccess(GameMachineBean returnData, String msg) {
                if (!returnData.getCollectMachineList().isEmpty()) {
                    Log.d("getCollectMachine", UiHelper.newBuilderOf("size=").append(returnData.getCollectMachineList().size()).toString());
                    setList(returnData.getCollectMachineList());
                } else {
                    Log.d("getCollectMachine", "empty");
                    // An empty reply and a failed request both clear the adapter; the empty view
                    // appears only when the base class's isShowEmpty allows it.
                    mAdapter.setDataLists(new ArrayList<>());
                    if (isShowEmpty()) {
                        // 显示 空视图
                        mLayoutStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                // A failure is handled like an empty list; the server message is not shown.
                Log.d("getCollectMachine", "empty");
                mAdapter.setDataLists(new ArrayList<>());
                if (isShowEmpty()) {
                    // 显示 空视图
                    mLayoutStatusView.showEmpty();
                }
            }
        });
    }

    /**
     * Finds the first machine row whose id map holds enterMachineId, passes that whole row to
     * AppState.onGameMachineSelected and returns; nothing happens when no row matches.
     */
    public void getEnterMachineData(String enterMachineId) {
        for (int i = 0; i < gameMachineBean.getMachineList().size(); i++) {
            GameMachineBean.GameMachineData machineData = gameMachineBean.getMachineList().get(i);
            for (String key : machineData.getMachineIdS().keySet()) {
                // Each key is parsed as a number and turned back into a string for the lookup, so
                // key "2" reads entry "2"; a non-numeric key throws NumberFormatException.
                int appCurrNum = Integer.valueOf(key) - 1;
                String machineId = machineData.getMachineIdS().get(Integer.toString(appCurrNum + 1));
                Log.d("getEnterMachineData", enterMachineId + "---" + machineId);
                if (machineId.equals(enterMachineId)) {
                    AppState.onGameMachineSelected(machineData);
                    return;
                }
            }
        }
    }

    /**
     * Android recreates fragments through the no-argument constructor; the fields are then filled
     * from the saved arguments in onCreate.
     */
    public GameMachineFragment() {

    }


    public GameMachineFragment(String group_id, String groupType) {
        this(group_id, groupType, false);
    }

    public GameMachineFragment(String group_id, String groupType, boolean collect) {
        groupId = group_id;
        mGroupType = groupType;
        isCollect = collect;
        // The values are also stored in the arguments Bundle, which the system keeps when it
        // recreates the fragment, so onCreate can restore them.
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        args.putString("group_type", groupType);
        args.putBoolean("collect", collect);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor values with the stored arguments, which hold the same values
        // unless the fragment was recreated.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
            mGroupType = getArguments().getString("group_type");
            isCollect = getArguments().getBoolean("collect");
        }
    }


    @Override
    public AdapterListeners<GameMachineBean.GameMachineData> initAdapter() {
        if (isCollect) {
            return new GameMachineAdapter(mRecyclerView, new ArrayList<>(), mGroupType, true);
        } else {
            return new GameMachineAdapter(mRecyclerView, new ArrayList<>(), mGroupType);
        }


    }

    @Override
    public Call<JsonResult<GameMachineBean>> getRequestApi() {
        // getCollectMachine builds the same body; only the endpoint depends on isCollect.
        HttpBody body = getRequestBody();
        body.add("group_id", groupId);
        body.add("user_id", UserManager.getInstance().getUserId());
        if (isCollect) {
            return ApiUtil.getTtlApi().getCollectMachineList(body.toJson());
        } else {
            return ApiUtil.getTtlApi().getMachineList(body.toJson());
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_list_refresh_with_tab;
    }

    @Override
    public void initData() {
        // Two columns for style "1" with group type "1" or "2"; one column in every other case.
        if (AppUtil.getStyle().equals("1")) {
            if (mGroupType.equals("2")) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else if (mGroupType.equals("1")) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            }
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }


        // The spacing decoration always uses a span count of 2 with 10dp gaps, even with one
        // column.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(getActivity(), 10.0F)));
        // First load; the reply comes back through resultLoadData.
        requestListData(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Row taps do nothing; rooms open through the other-click callback, whose object is cast
        // to the machine id string.
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object clickObject) {
                enterRoom((String) clickObject);
            }
        });
        refreshTv.setOnClickListener(view -> {
            // Animates the refresh button and reloads the list.
            ViewAnimUtil.startAnim(refreshTv, false);
            refreshData(true);
        });

        if (zhiKanKongXianTv != null) {
            zhiKanKongXianTv.setOnClickListener(view -> zhiKanKongXian());
        }
    }

    /**
     * Asks the server to switch the zhiKanKongXian mode for this user. When isEnable is 1, the
     * shared AppState.isDialogShown flag is flipped, the icon redrawn, any non-empty info shown,
     * and FrameReFreshZhiKanKongZian posted so every registered instance of this fragment, this
     * one included, redraws its icon and reloads. Any other value leaves the flag as it is and
     * only shows the info.
     */
    public void zhiKanKongXian() {
        // Uses a fresh HttpBody rather than getRequestBody; UiHelper adds only user_id.
        HttpBody body = new HttpBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").zhiKanKongXian(body.toJson()).enqueue(new MyRetrofitCallback<ZhiKanKongXianBean>() {
            @Override
            public void onSuccess(ZhiKanKongXianBean data, String msg) {
                if (data.isEnable() == 1) {
                    AppState.isDialogShown = !AppState.isDialogShown;
                    if (zhiKanKongXianTv != null) {
                        // These drawables lack the _new suffix; onGetMessage redraws with the _new
                        // ones when the posted event arrives.
                        zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_jjgs_zkkx_checked : R.drawable.icon_jjgs_zkkx);
                    }
                    if (!data.getInfo().isEmpty()) {
                        showToast(data.getInfo());
                    }
                    EventBus.getDefault().post(new HttpEvent(EventType.FrameReFreshZhiKanKongZian.getIndex()));
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void resultLoadData(GameMachineBean returnData) {
        // Kept for tab clicks and getEnterMachineData.
        gameMachineBean = returnData;
        if (isCollect) {
            // In favorites mode an empty list is still set, so earlier rows are cleared.
            if (!returnData.getCollectMachineList().isEmpty()) {
                setList(returnData.getCollectMachineList());
            } else {
                //显示空信息
                setList(new ArrayList<>());
            }
        } else {
            // Outside favorites mode, the shared flag chooses between the two lists in the reply.
            if (AppState.isDialogShown) {
                setList(returnData.getKongXianList());
            } else {
                setList(returnData.getMachineList());
            }

        }
        // Tabs are rebuilt after every load from getMachineList, in favorites mode too, which
        // resets the selected tab.
        getTitleData(returnData);

    }

    @Override
    public boolean isLoadMore() {
        // The whole list arrives in one request with no paging.
        return false;
    }


    //是否注册事件分发
    @Override
    public boolean isRegisterEventBus() {
        // Required so that onGetMessage receives refresh events.
        return true;
    }

}
