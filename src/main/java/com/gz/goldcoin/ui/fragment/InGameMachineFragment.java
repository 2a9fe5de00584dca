/*
 * Lists the machines of one group in a single-column grid, under a tab row that filters them by
 * member level. getRequestApi sends the group id and user id, and resultLoadData keeps the whole
 * response in gameMachineBean, shows every machine, then rebuilds the tabs from the levels found
 * in it. The adapter's other-click events are handed to AppState.currentActivity, cast to a class
 * picked by AppState.retryCount or, when that matches nothing, by AppState.pendingMessage. The
 * refresh button animates and reloads the list.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Bundle;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameMachineBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.game.activity.OpenFireGameActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.home.InGameMachineAdapter;
import com.gz.goldcoin.ui.adapter.title.GameListTitleTabAdapter;
import com.prilaVo.BakeriaActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.DieDieLeActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.NewVerticalGameActivity;
import com.prilaVo.PrilaVoActivity;
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.WaWaJiActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.config.AppState;
import main.widget.app.view.anim.ViewAnimUtil;

import retrofit2.Call;

/**
 * 电玩机列表
 */
public class InGameMachineFragment extends BaseListFragment<GameMachineBean, GameMachineBean.GameMachineData> {
    public GameMachineBean gameMachineBean;
    public RecyclerView titleRlv;
    public ImageView refreshTv;
    public String groupId;
    public String mGroupType = "";
    /**
     * Distinct positive member levels for the tab row. It is cleared and refilled in getTitleData
     * on every load.
     */
    public List<Integer> mlevelArray = new ArrayList<>();
    public List<GameMachineBean.GameMachineData> mGameMachineDatas;

    /**
     * With this constructor or the list one, groupId stays null, and that null is what goes into
     * group_id, unless the system recreates the fragment: onCreate then takes the group back from
     * the arguments.
     */
    public InGameMachineFragment() {
    }

    public InGameMachineFragment(String id, String groupType) {
        groupId = id;
        mGroupType = groupType;
        // Group id and type are also written to the arguments so that onCreate can read them back
        // when the fragment is rebuilt.
        Bundle args = new Bundle();
        args.putString("group_id", id);
        args.putString("group_type", groupType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a two-argument instance this writes back the same values; a key missing from the
        // bundle yields null for that field.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
            mGroupType = getArguments().getString("group_type");
        }
    }

    public InGameMachineFragment(List<GameMachineBean.GameMachineData> mGameMachineData) {
        mGameMachineDatas = mGameMachineData;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_list_refresh_with_tab;
    }

    @Override
    public Call<JsonResult<GameMachineBean>> getRequestApi() {

        HttpBody httpBody = getRequestBody();

        httpBody.add("group_id", groupId);

        httpBody.add("user_id", UserManager.getInstance().getUserId());

        return ApiUtil.getTtlApi().getMachineList(httpBody.toJson());
    }

    @Override
    public void resultLoadData(GameMachineBean data) {
        // Stored before getTitleData so that tab clicks filter the latest response rather than an
        // earlier one.
        this.gameMachineBean = data;
        setList(data.getMachineList());
        getTitleData(data);
    }

    @Override
    public AdapterListeners<GameMachineBean.GameMachineData> initAdapter() {

        // mGroupType is passed by value when the adapter is built, so later changes to the field
        // do not reach the adapter.
        return new InGameMachineAdapter(mRecyclerView, new ArrayList<>(), mGroupType);
    }

    @Override
    public void initView() {
        super.initView();
        titleRlv = ((RecyclerView) mView.findViewById(R.id.rlv_title));
        refreshTv = mView.findViewById(R.id.refresh);
        // Each of the two views is hidden only if the layout contains it.
        if (mView.findViewById(R.id.include_icon) != null) {
            mView.findViewById(R.id.include_icon).setVisibility(View.GONE);
        }
        if (mView.findViewById(R.id.zhikankongxian) != null) {
            mView.findViewById(R.id.zhikankongxian).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        // The one-column grid is set before the first load is requested.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        requestListData(true);
    }

    @Override
    public void initListener() {

        super.initListener();

        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object data) {
                // The branches test AppState.retryCount against fixed values and cast
                // AppState.currentActivity to the matching game activity. Only when none of them
                // match is pendingMessage checked, and for "3" showTeleportDialog is called
                // instead of onSubclassCommand. In every branch the click data is cast to String.
                if (AppState.retryCount == 9003)
                    ((GoldLegendActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9004)
                    ((SkyPowerActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9005)
                    ((CircusActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9006)
                    ((BakeriaActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9007)
                    ((BouncingBallActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9020)
                    ((NewVerticalGameActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else if (AppState.retryCount == 9010)
                    ((DieDieLeActivity) AppState.currentActivity).onSubclassCommand((String) data);
                else {
                    // A pendingMessage other than "1", "2" or "3" drops the click.
                    if (AppState.pendingMessage.equals("1")) {
                        ((WaWaJiActivity) AppState.currentActivity).onSubclassCommand((String) data);
                    } else if (AppState.pendingMessage.equals("2")) {
                        ((PrilaVoActivity) (AppState.currentActivity)).onSubclassCommand((String) data);
                    } else if (AppState.pendingMessage.equals("3")) {
                        ((OpenFireGameActivity) AppState.currentActivity).showTeleportDialog((String) data);
                    }
                }
            }
        });

        refreshTv.setOnClickListener(v -> {
            // The icon animation starts before the reload is requested.
            ViewAnimUtil.startAnim(refreshTv, false);
            refreshData(true);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds the tab row from one response: tab 0 shows all machines, and each later tab one
     * distinct positive member_level. Levels 2, 0, 1, 2 give mlevelArray 1, 2 and tabs for all,
     * level 1 and level 2; a level of 0 or below gets no tab. The sort runs only on API 24 and up,
     * so older devices keep the levels in order of first appearance.
     */
    private void getTitleData(GameMachineBean mbean) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("\u5168\u90e8");
        mlevelArray.clear();
        for (int i = 0; i < mbean.getMachineList().size(); i++) {
            if (mbean.getMachineList().get(i).getMember_level() > 0 && !mlevelArray.contains(mbean.getMachineList().get(i).getMember_level())) {
                mlevelArray.add(mbean.getMachineList().get(i).getMember_level());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mlevelArray.sort(Comparator.naturalOrder());
        }

        for (int i = 0; i < mlevelArray.size(); i++) {
            titles.add(String.format("VIP%d\u4e13\u533a", mlevelArray.get(i)));
        }
        // With no level tabs, the row is hidden and the list's margin is set to 0. Otherwise the
        // margin leaves room for the row: a top margin of 150 px, or a bottom margin of 75 px when
        // AppState.isChannelGroupB() is true.
        titleRlv.setVisibility(mlevelArray.size() == 0 ? View.GONE : View.VISIBLE);
        if (!AppState.isChannelGroupB()) {
            if (mlevelArray.size() == 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                lp.topMargin = 0;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(lp);
            } else {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                lp.topMargin = 150;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(lp);
            }
        } else {
            if (mlevelArray.size() == 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                lp.bottomMargin = 0;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(lp);
            } else {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mView.findViewById(R.id.mRefreshLayout).getLayoutParams();
                lp.bottomMargin = 75;
                mView.findViewById(R.id.mRefreshLayout).setLayoutParams(lp);
            }
        }
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // A new tab adapter is made on each load, so the tab selection from the previous load is
        // not carried over.
        GameListTitleTabAdapter titleTabAdapter = new GameListTitleTabAdapter(titleRlv, titles, 1);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener((view, position) -> {
            titleTabAdapter.setCurrentNum(position);
            titleTabAdapter.notifyDataSetChanged();
            // Tab 0 asks for level 0, and tab k filters by mlevelArray[k-1]; with levels 1 and 2,
            // tab 2 shows the level 2 machines. The bounds check ignores any position past the
            // level list.
            if (position == 0) {
                setList(gameMachineBean.getMachineListByLevel(0));
            } else if (position - 1 < mlevelArray.size()) {
                int selectLevel = mlevelArray.get(position - 1);
                setList(gameMachineBean.getMachineListByLevel(selectLevel));
            }
        });
    }
}
