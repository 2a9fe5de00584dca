/*
 * Lists a group's game machines in a refreshable grid, with a horizontal tab strip for search,
 * all, favourites and one tab per member level found in the data. BaseListFragment drives loading:
 * initData sets the layout manager and calls requestListData, getRequestApi builds the request,
 * and resultLoadData stores the GameMachineBean, fills the list and rebuilds the tabs. The static
 * AppState.isDialogShown flag chooses which list is shown; zhiKanKongXian toggles it and posts an
 * EventBus event that onGetMessage answers by reloading. Tapping a machine calls enterRoom, which
 * either opens the room or shows a dialog.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.gz.goldcoin.ui.adapter.home.TBGSGameMachineAdapter;
import com.gz.goldcoin.ui.adapter.title.GameListTitleTabAdapter;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.ui.dialog2.RealNameDialog;
import app.config.AppState;
import app.config.DensityUtil;
import app.config.AppVersionHelper;
import app.config.EventType;
import app.ui.widgets.GridSpacingItemDecoration;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.util.helper.UiHelper;
import main.widget.app.view.anim.ViewAnimUtil;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TBGSGameMachineFragment extends
        BaseListFragment<GameMachineBean, GameMachineBean.GameMachineData> {

    /**
     * Compared with "1" and "2" in initData; the empty default keeps those equals calls from
     * failing when the no-argument or list constructor is used.
     */
    public String mGroupType = "";
    public RecyclerView titleRlv;
    public ImageView refreshTv;
    public ImageView zhiKanKongXianTv;
    public View mHeaderView;
    public String groupId;
    public List<GameMachineBean.GameMachineData> mGameMachineDatas;
    /**
     * Distinct positive member levels in ascending order, rebuilt by getTitleData; tab position p
     * from 3 upward maps to mlevelArray.get(p - 3).
     */
    public List<Integer> mlevelArray = new ArrayList<Integer>();
    public boolean isCollect;//是否显示收藏列表
    /**
     * Set by getTitleData: true exactly when at least one positive member level was found.
     */
    public boolean isShowAll;//是否显示全部
    /**
     * The last loaded response; the tab clicks and getEnterMachineData read it, so they rely on a
     * load having finished.
     */
    public GameMachineBean gameMachineBean;

    public TBGSGameMachineFragment(String groupId, String groupType) {
        this.groupId = groupId;
        mGroupType = groupType;

    }

    public TBGSGameMachineFragment(List<GameMachineBean.GameMachineData> datas) {
        mGameMachineDatas = datas;
    }

    public TBGSGameMachineFragment(String groupId, String groupType, boolean isCollect) {
        this.groupId = groupId;
        mGroupType = groupType;
        this.isCollect = isCollect;
    }

    public TBGSGameMachineFragment() {

    }

    @Override
    public AdapterListeners<GameMachineBean.GameMachineData> initAdapter() {
        // The extra true tells the adapter it is showing the favourites list.
        if (isCollect)
            return new TBGSGameMachineAdapter(mRecyclerView, new ArrayList(), mGroupType, true);
        return new TBGSGameMachineAdapter(mRecyclerView, new ArrayList(), mGroupType);
    }

    @Override
    public void initView() {
        super.initView();
        titleRlv = mView.findViewById(R.id.rlv_title);
        refreshTv = mView.findViewById(R.id.refresh);
        zhiKanKongXianTv = mView.findViewById(R.id.zhikankongxian);
        // Inflated without attaching, because addHeaderView inserts it into the list itself.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.ttl_machinelist_header, mRecyclerView, false);
        addHeaderView(mHeaderView);

        setIsShowEmpty(true);
        if (zhiKanKongXianTv != null) {
            // The flag is static on AppState and may already be set when this view is created, so
            // the icon is synced here.
            zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_tbgs_zkkx_checked : R.drawable.icon_tbgs_zkkx);
        }

    }

    private void getTitleData(GameMachineBean gameMachineBean) {

        mlevelArray.clear();

        List<String> clist = new ArrayList<>();

        // Levels of 0 or below are skipped and duplicates are dropped by contains. Example:
        // machine levels 2, 1, 2, 0 give [2, 1], which sorts to [1, 2].
        for (int i = 0; i < gameMachineBean.getMachineList().size(); i++)
            if (gameMachineBean.getMachineList().get(i).getMember_level() > 0 && !mlevelArray.contains(gameMachineBean.getMachineList().get(i).getMember_level())) {
                mlevelArray.add(gameMachineBean.getMachineList().get(i).getMember_level());
            }
        // List.sort needs API 24; on older devices the levels keep first-seen order, so the VIP
        // tabs follow the order of the machines.
        if (Build.VERSION.SDK_INT >= 24) {
            mlevelArray.sort(Comparator.<Integer>naturalOrder());
        }

        if (mlevelArray.size() != 0) {
            isShowAll = true;
        } else
            isShowAll = false;

        // Example: levels [1, 3] give the tabs 搜索, 全部, 收藏, VIP1专区, VIP3专区 at positions 0 to 4.
        if (isShowAll) {
            clist.add("搜索");
            clist.add("全部");
            clist.add("收藏");
            for (int i = 0; i < mlevelArray.size(); i++)
                clist.add(String.format("VIP%d专区", mlevelArray.get(i)));
        } else {
            clist.add("搜索");
            clist.add("全部");
            clist.add("收藏");
        }


        // The margin is set in raw pixels through LayoutParams, so 75 is not scaled by screen
        // density.
        if (clist.size() == 0) {
            ConstraintLayout.LayoutParams LayoutParams = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
            LayoutParams.bottomMargin = 0;
            mView.findViewById(R.id.mRefreshLayout).setLayoutParams(LayoutParams);
        } else {
            ConstraintLayout.LayoutParams LayoutParams = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
            LayoutParams.bottomMargin = 75;
            mView.findViewById(R.id.mRefreshLayout).setLayoutParams(LayoutParams);
        }
        // A new adapter and click listener are installed on each load, replacing the previous tab
        // strip and its selection.
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        GameListTitleTabAdapter titleTabAdapter = new GameListTitleTabAdapter(titleRlv, clist, 2);
        titleRlv.setAdapter(titleTabAdapter);

        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped tab is highlighted before its action runs, including the search tab,
                // which opens another screen.
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                if (isShowAll) {
                    if (position == 0) {
                        SerchMachineActivity.startActivity(getActivity());
                    } else if (position == 1) {
                        // Level 0 is passed for the 全部 tab, together with the current filter flag.
                        setList(TBGSGameMachineFragment.this.gameMachineBean.getMachineListByLevel(0, AppState.isDialogShown));
                    } else if (position == 2) {
                        getCollectMachine();
                    } else {
                        // Example: position 4 gives level index 1, the second-lowest level; the
                        // bounds check ignores positions past the level list.
                        int level = position - 3;
                        if (level < mlevelArray.size())
                            setList(TBGSGameMachineFragment.this.gameMachineBean.getMachineListByLevel(mlevelArray.get(level), AppState.isDialogShown));
                    }
                } else {
                    if (position == 0) {
                        SerchMachineActivity.startActivity(getActivity());
                    } else if (position == 1) {
                        setList(TBGSGameMachineFragment.this.gameMachineBean.getMachineListByLevel(0, AppState.isDialogShown));
                    } else if (position == 2) {
                        getCollectMachine();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {


        // A six-span grid is used only when the style is "1" and the group type is "1" or "2";
        // every other case gets one column.
        if (AppUtil.getStyle().equals("1")) {

            if (mGroupType.equals("2")) {
                mRecyclerView.setLayoutManager(initGridLayoutManager());
            } else if (mGroupType.equals("1")) {
                mRecyclerView.setLayoutManager(initGridLayoutManager());
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            }
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(getActivity(), 0)));
        // The first load runs here; later reloads come from the refresh button and the EventBus
        // events.
        requestListData(true);

    }

    /**
     * Position 0, the header, takes all six spans. After it the items repeat in blocks of five:
     * three of span 2 fill one row, then two of span 3 fill the next. Example: positions 1 to 3
     * share one row, 4 and 5 the next, and 6 starts the pattern again.
     */
    public GridLayoutManager initGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return 6;
                    default:
                        if ((position - 1) % 5 < 3)
                            return 2;
                        else
                            return 3;
                }
            }
        });


        return gridLayoutManager;
    }

    /**
     * The local flag flips only when the server answers isEnable 1; otherwise the server's info
     * text is shown and nothing changes.
     */
    public void zhiKanKongXian() {
        HttpBody body = new HttpBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").zhiKanKongXian(body.toJson()).enqueue(new MyRetrofitCallback<ZhiKanKongXianBean>() {
            @Override
            public void onSuccess(ZhiKanKongXianBean e, String message) {
                if (e.isEnable() == 1) {
                    // Flipped locally rather than taken from the response, so the icon and the
                    // list filter follow the previous local value.
                    AppState.isDialogShown = !AppState.isDialogShown;
                    if (zhiKanKongXianTv != null) {
                        zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_tbgs_zkkx_checked : R.drawable.icon_tbgs_zkkx);
                    }
                    if (!e.getInfo().isEmpty()) {
                        showToast(e.getInfo());
                    }
                    // This fragment registers with EventBus, so it receives its own event and
                    // reloads in onGetMessage along with any other registered instances.
                    EventBus.getDefault().post(new HttpEvent(EventType.FrameReFreshZhiKanKongZian.getIndex()));
                } else showToast(e.getInfo());
            }

            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
            }
        });

        // The cast assumes the adapter passes the machine id as a String.
        mAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {

            @Override
            public void onOtherClick(View v, Object data) {

                enterRoom((String) data);
            }
        });

        refreshTv.setOnClickListener(v -> {
            // Starts the refresh icon animation, then forces a reload of the list.
            ViewAnimUtil.startAnim(refreshTv, false);
            refreshData(true);

        });
        if (zhiKanKongXianTv != null) {
            zhiKanKongXianTv.setOnClickListener(v -> {
                zhiKanKongXian();
            });
        }

    }

    /**
     * Uses a raw ResponseBody so that the full JSON string can be handed to AppUtil.enterRoom
     * after only the code is read into a GameItem.
     */
    public void enterRoom(String id) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(getActivity()).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dissmissLoading();
                showToast(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Loading is dismissed first, so every path below, including the IOException
                    // from string(), ends with the spinner hidden.
                    dissmissLoading();
                    ResponseBody responseBody = response.body();
                    // Retrofit leaves body() null for non-2xx responses, so the HTTP code and
                    // message are shown instead.
                    if (responseBody == null) {
                        showToast(response.code() + " " + response.message());
                        return;
                    }
                    String responseStr = responseBody.string();

                    final GameItem gameItem = AppUtils.fromJson(responseStr, GameItem.class);
                    // Code "200" opens the room, "401" is forwarded on EventBus as HttpEvent(401),
                    // and any other code shows the server's info in a dialog.
                    if ("200".equals(gameItem.getCode())) {
                        AppUtil.enterRoom(getActivity(), responseStr);
                    } else if ("401".equals(gameItem.getCode())) {
                        EventBus.getDefault().post(new HttpEvent(401));
                    } else {
                        CommonToastWithTitleDialog commonToastWithTitleDialog = new CommonToastWithTitleDialog(getActivity(), gameItem.getInfo());
                        commonToastWithTitleDialog.setCancelable(true);
                        commonToastWithTitleDialog.show();
                        commonToastWithTitleDialog.setNoCancel();
                        commonToastWithTitleDialog.setOnOkclickListener(new CommonToastWithTitleDialog.onOkclickListener() {
                            // status true means OK was pressed. A non-null Brck_url is opened
                            // through ACTION_VIEW and takes precedence; otherwise RealName "1"
                            // opens the real-name dialog.
                            @Override
                            public void onClick(boolean status) {
                                //点击了确定按钮
                                if (status && gameItem.getBrck_url() != null) {
                                    //跳转到浏览器
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(gameItem.getBrck_url());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else if (status && "1".equals(gameItem.getRealName())) {
                                    //去做实名认证
                                    RealNameDialog editNoticeDialog = new
                                            RealNameDialog(getActivity(),
                                            "实名认证", "确定");
                                    editNoticeDialog.show();
                                    editNoticeDialog.submitListener = new OnSubmitListener() {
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
                    e.printStackTrace();
                    showToast(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Runs on the main thread. Both event types reload the list; the filter event first syncs the
     * icon with the shared flag, so every registered instance follows a toggle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent bulesttothEvent) {

        if (bulesttothEvent.getStatus() == EventType.FrameReFresh.getIndex()) {

            refreshData(true);

        } else if (bulesttothEvent.getStatus() == EventType.FrameReFreshZhiKanKongZian.getIndex()) {
            if (zhiKanKongXianTv != null) {
                zhiKanKongXianTv.setImageResource(AppState.isDialogShown ? R.drawable.icon_tbgs_zkkx_checked : R.drawable.icon_tbgs_zkkx);
            }
            refreshData(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_list_refresh_with_tab;
    }

    /**
     * No paging; the whole list arrives in one response.
     */
    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {

        return true;
    }

    /**
     * The same group and user body goes to both endpoints; isCollect chooses the favourites
     * endpoint instead of the full machine list.
     */
    @Override
    public Call<JsonResult<GameMachineBean>> getRequestApi() {

        HttpBody body = getRequestBody();
        body.add("group_id", groupId);
        body.add("user_id", UserManager.getInstance().getUserId());
        if (isCollect) {
            return ApiUtil.getTtlApi().getCollectMachineList(body.toJson());
        }

        return ApiUtil.getTtlApi().getMachineList(body.toJson());
    }


    @Override
    public void resultLoadData(GameMachineBean e) {
        // Stored before the list is set, because the tab handlers installed by getTitleData read
        // this field later.
        gameMachineBean = e;
        if (isCollect) {
            if (!e.getCollectMachineList().isEmpty())
                setList(e.getCollectMachineList());
            else setList(new ArrayList<GameMachineBean.GameMachineData>());
        } else {
            // When the flag is set, getKongXianList is shown instead of the full machine list.
            if (AppState.isDialogShown) {
                setList(e.getKongXianList());
            } else {
                setList(e.getMachineList());
            }
        }
        // The tabs are built from getMachineList's levels whatever list is displayed, including in
        // favourites mode.
        getTitleData(e);
    }


    /**
     * Loads favourites for the 收藏 tab without replacing gameMachineBean, so the 全部 and VIP tabs
     * still use the last full load. On an empty result or a failure the adapter is cleared and,
     * with setIsShowEmpty(true) from initView, the empty view is shown.
     */
    public void getCollectMachine() {
        HttpBody body = getRequestBody();
        body.add("group_id", groupId);
        body.add("user_id", UserManager.getInstance().getUserId());

        ApiUtil.getTtlApi().getCollectMachineList(body.toJson()).enqueue(new MyRetrofitCallback<GameMachineBean>() {
            @Override
            public void onSuccess(GameMachineBean e, String message) {
                if (!e.getCollectMachineList().isEmpty()) {
                    Log.d("getCollectMachine", UiHelper.newBuilderOf("size=").append(e.getCollectMachineList().size()).toString());
                    setList(e.getCollectMachineList());
                } else {
                    Log.d("getCollectMachine", "empty");
                    mAdapter.setDataLists(new ArrayList<GameMachineBean.GameMachineData>());
                    if (isShowEmpty()) {
                        mLayoutStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                Log.d("getCollectMachine", "empty");
                mAdapter.setDataLists(new ArrayList<GameMachineBean.GameMachineData>());
                if (isShowEmpty()) {
                    mLayoutStatusView.showEmpty();
                }
            }
        });
    }

    /**
     * Finds the first machine whose MachineIdS map holds enterMachineId as a value and passes it
     * to AppState.onGameMachineSelected; with no match nothing happens.
     */
    public void getEnterMachineData(String enterMachineId) {
        for (int i = 0; i < gameMachineBean.getMachineList().size(); i++) {

            GameMachineBean.GameMachineData myMachine = gameMachineBean.getMachineList().get(i);
            for (String key : myMachine.getMachineIdS().keySet()) {
                // Each key is parsed as an integer and turned back into a string before the
                // lookup, so a non-numeric key throws NumberFormatException.
                String myGameKey = myMachine.getMachineIdS().get(Integer.toString(Integer.valueOf(key) - 1 + 1));
                Log.d("getEnterMachineData", enterMachineId + "---" + myGameKey);
                if (myGameKey.equals(enterMachineId)) {
                    AppState.onGameMachineSelected(myMachine);
                    return;
                }
            }
        }
    }


}
