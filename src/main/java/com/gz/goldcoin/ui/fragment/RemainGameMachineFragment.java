/*
 * Shows game machines in a one-column list, filled either from a list handed to the constructor
 * (in initData) or from a result bean passed to resultLoadData, and above it a horizontal tab
 * strip of member levels. resultLoadData keeps the bean in gameMachineBean, shows its full machine
 * list and rebuilds the tabs from the distinct positive levels in mlevelArray. A tab click then
 * filters through the stored bean without a new request. Clicking an item's other control stores
 * its tag in AppState.lastRequestTag and posts a jump event on the default EventBus.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameMachineBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.home.InGameMachineAdapter;
import com.gz.goldcoin.ui.adapter.title.GameListTitleTabAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.config.AppState;
import app.config.EventType;
import app.ui.base.list.BaseListFragment;
import main.widget.app.view.anim.ViewAnimUtil;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;

public class RemainGameMachineFragment extends BaseListFragment<GameMachineBean, GameMachineBean.GameMachineData> {
    /**
     * Passed to InGameMachineAdapter; stays empty unless the group constructor is used.
     */
    public String mGroupType = "";
    /**
     * Distinct positive member levels from the last result, sorted; tab i + 1 shows
     * mlevelArray[i], because tab 0 is the all-machines tab.
     */
    public List<Integer> mlevelArray = new ArrayList<>();
    public RecyclerView titleRlv;

    public ImageView refreshTv;
    /**
     * Set only by the list constructor and shown by initData; null for the other constructors.
     */
    public List<GameMachineBean.GameMachineData> mGameMachineDatas;
    /**
     * Kept so tab clicks can filter the last result locally.
     */
    public GameMachineBean gameMachineBean;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_list_refresh_with_tab;
    }

    @Override
    public void initView() {
        super.initView();

        titleRlv = mView.findViewById(R.id.rlv_title);
        refreshTv = mView.findViewById(R.id.refresh);
        // Hidden here, yet initListener still gives it a click handler that refreshes.
        refreshTv.setVisibility(View.GONE);
        // Both optional views are null-checked because the layout may not contain them.
        if (mView.findViewById(R.id.include_icon) != null) {
            mView.findViewById(R.id.include_icon).setVisibility(View.GONE);
        }

        if (mView.findViewById(R.id.zhikankongxian) != null) {
            mView.findViewById(R.id.zhikankongxian).setVisibility(View.GONE);
        }
    }


    @Override
    public boolean isLoadMore() {
        return false;
    }


    public String groupId;

    /**
     * Leaves mGameMachineDatas null, so initData passes null to setList.
     */
    public RemainGameMachineFragment(String groupId, String groupType) {
        this.groupId = groupId;
        mGroupType = groupType;
    }

    public RemainGameMachineFragment(List<GameMachineBean.GameMachineData> pGameMachineDatas) {
        this.mGameMachineDatas = pGameMachineDatas;
    }

    public RemainGameMachineFragment() {

    }

    @Override
    public Call<JsonResult<GameMachineBean>> getRequestApi() {
        HttpBody gb = getRequestBody();
        // groupId is null unless this constructor set it.
        gb.add("group_id", groupId);
        gb.add("user_id", UserManager.getInstance().getUserId());
        return ApiUtil.getTtlApi().getCollectMachineList(gb.toJson());
    }

    @Override
    public AdapterListeners<GameMachineBean.GameMachineData> initAdapter() {
        // Starts empty; rows come later through setList.
        return new InGameMachineAdapter(mRecyclerView, new ArrayList<GameMachineBean.GameMachineData>(), mGroupType, true);
    }

    @Override
    public void initData() {
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        setList(mGameMachineDatas);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();

        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });

        mAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object tag) {
                // The tag is cast to String, so any other tag type throws ClassCastException.
                AppState.lastRequestTag = (String) tag;
                HttpEvent httpEvent = new HttpEvent(EventType.MqttService_JumpMachine.getIndex());
                EventBus.getDefault().post(httpEvent);
            }
        });

        refreshTv.setOnClickListener(v -> {
            ViewAnimUtil.startAnim(refreshTv, false);
            refreshData(true);
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void resultLoadData(GameMachineBean result) {
        gameMachineBean = result;
        // getMachineList() must not be null: getTitleData iterates it too.
        setList(result.getMachineList());
        getTitleData(result);

    }


    private void getTitleData(GameMachineBean result) {
        // The first entry is the tab at position 0, which shows every machine.
        List<String> gameList = new ArrayList<String>() {{
            add("全部");
        }};


        mlevelArray.clear();
        // Example: levels 0, 3, 1, 3 give [3, 1]. Zero is skipped and the duplicate 3 is dropped,
        // then sorting gives [1, 3], so the tabs are all, VIP1… and VIP3….
        for (int i = 0; i < result.getMachineList().size(); i++) {
            if (result.getMachineList().get(i).getMember_level() > 0
                    && !mlevelArray.contains(result.getMachineList().get(i).getMember_level())) {
                mlevelArray.add(result.getMachineList().get(i).getMember_level());
            }
        }


        // List.sort needs API 24; on older devices the tabs keep first-seen order, and click
        // mapping still follows that same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mlevelArray.sort(Comparator.naturalOrder());
        }


        for (int i = 0; i < mlevelArray.size(); i++) {
            gameList.add(String.format("VIP%d专区", mlevelArray.get(i)));
        }


        // With no positive level only the all tab would exist, so the strip is hidden.
        titleRlv.setVisibility(mlevelArray.size() == 0 ? View.GONE : View.VISIBLE);

        // Margins on ConstraintLayout params are raw pixels. Channel group B reserves space with a
        // bottom margin of 75, other channels with a top margin of 150, and both use 0 when the
        // strip is hidden.
        if (!AppState.isChannelGroupB()) {
            if (mlevelArray.size() == 0) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                params.topMargin = 0;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                params.topMargin = 150;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(params);
            }
        } else {
            if (mlevelArray.size() == 0) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                params.bottomMargin = 0;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                params.bottomMargin = 75;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(params);
            }
        }

        // The adapter and its click listener are rebuilt on every result, so the selected tab
        // resets to the default of GameListTitleTabAdapter.
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        GameListTitleTabAdapter titleTabAdapter = new GameListTitleTabAdapter(titleRlv, gameList, 1);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                // Position 0 asks the bean for level 0, the same level value that is excluded from
                // mlevelArray.
                if (position == 0) {
                    setList(gameMachineBean.getMachineListByLevel(0));
                } else {
                    int index = position - 1;

                    // Bounds check so a position past the level list changes nothing.
                    if (index < mlevelArray.size()) {
                        setList(gameMachineBean.getMachineListByLevel(mlevelArray.get(index)));
                    }
                }
            }

        });
    }
}
