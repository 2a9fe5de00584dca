/*
 * Lists H5 games in a two-column grid, building the items in code rather than from a server reply.
 * Two fixed games come first. After them, one more pair is added for each of the first two entries
 * in the index data's LaiTai PK list, with player avatars taken from keys "0" and "1".
 * getRequestApi asks the host PGameActivity for index data and rebuilds the list. Tapping one of
 * the first two items logs into that game through the same activity, so the host must be a
 * PGameActivity because both paths cast to it.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.H5GameBean;
import com.example.bean.IndexBean;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.PGameActivity;
import com.gz.goldcoin.ui.adapter.home.H5GameAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.config.DensityUtil;
import app.ui.widgets.GridSpacingItemDecoration;
import main.widget.app.view.anim.ViewAnimUtil;
import app.util.AppUtils;
import retrofit2.Call;

/**
 * 游戏机列表
 */
public class PGameMachineFragment extends BaseListFragment<H5GameBean, H5GameBean.H5GameData> {

    public String groupId;
    public String mGroupType = "";
    public ImageView refreshTv;
    public RecyclerView titleRlv;
    public H5GameBean gameMachineBean;
    public List<H5GameBean.H5GameData> mGameMachineDatas;

    public PGameMachineFragment() {
    }

    /**
     * Group id and type are only stored; initListData does not read them.
     */
    public PGameMachineFragment(String groupId, String groupType) {
        this.groupId = groupId;
        this.mGroupType = groupType;
    }

    public PGameMachineFragment(List<H5GameBean.H5GameData> mGameMachineDatas) {
        this.mGameMachineDatas = mGameMachineDatas;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_list_refresh_with_tab;
    }
    @Override
    public Call<JsonResult<H5GameBean>> getRequestApi() {
        // 插入虚假数据
        PGameActivity pGameActivity = (PGameActivity)getActivity();
        // The rebuild that follows reads AppUtil.getIndexBean() as it stands at that moment.
        pGameActivity.getIndexData();
        initListData();
        // No Retrofit call is returned; the list comes from initListData instead.
        return null;
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Two columns with zero dp spacing between items.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(getActivity(),0)));
        initListData();
    }

    /**
     * 初始化机台的列表
     */
    public void initListData(){
        // The list order decides what can be entered: positions 0 and 1 are the fixed games that
        // enterRoom accepts.
        H5GameBean H5GameBean = new H5GameBean();
        ArrayList <H5GameBean.H5GameData>list=new ArrayList<H5GameBean.H5GameData>();

        H5GameBean.H5GameData data1 = new H5GameBean.H5GameData();
        data1.setGamePic("");
        data1.setGameType("1");
        data1.setGameUrl("");
        data1.setGameGold("10");
        data1.setGameName("罗马消消乐");
        list.add(data1);

        H5GameBean.H5GameData data1_ = new H5GameBean.H5GameData();
        data1_.setGamePic("");
        data1_.setGameType("2");
        data1_.setGameUrl("");
        data1_.setGameGold("10");
        data1_.setGameName("水果爆爆乐");
        list.add(data1_);

        // Without index data or a PK list, only the two fixed games are shown.
        if(AppUtil.getIndexBean()!=null&&AppUtil.getIndexBean().getLaiTaiPkList()!=null) {

            // nums caps the loop at two pairs, so at most six items appear: a PK list of five
            // entries gives 2 + 2×2 = 6, and one entry gives 4.
            int nums = 2;
            int i = 0;
            for (int j = 0; j < AppUtil.getIndexBean().getLaiTaiPkList().size(); j++) {
                if (i == nums)
                    break;

                H5GameBean.H5GameData data4 = new H5GameBean.H5GameData();
                data4.setGamePic("");
                data4.setGameType("1");
                data4.setGameUrl("");
                data4.setGameGold("10");
                data4.setGameName("罗马消消乐");
                // Key "0" of a PK entry supplies the avatar for the first game of the pair and key
                // "1" the second; a missing key leaves the avatar URL empty.
                if(AppUtil.getIndexBean().getLaiTaiPkList().get(j).get("0")!=null) {
                    data4.setPlayerUrl(AppUtil.getIndexBean().getLaiTaiPkList().get(j).get("0").getUser_img());
                }else {
                    data4.setPlayerUrl("");
                }
                list.add(data4);

                H5GameBean.H5GameData data5 = new H5GameBean.H5GameData();
                data5.setGamePic("");
                data5.setGameType("2");
                data5.setGameUrl("");
                data5.setGameGold("10");
                data5.setGameName("水果爆爆乐");
                if(AppUtil.getIndexBean().getLaiTaiPkList().get(j).get("1")!=null) {
                    data5.setPlayerUrl(AppUtil.getIndexBean().getLaiTaiPkList().get(j).get("1").getUser_img());
                }else {
                    data5.setPlayerUrl("");
                }
                list.add(data5);

                i++;
            }
        }


        // The list passes through the bean before setList, the same path resultLoadData uses.
        H5GameBean.setMachineList(list);
        setList(H5GameBean.getMachineList());
    }


    @Override
    public void initListener(){
        super.initListener();
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                enterRoom(position);
            }
        });

        // refreshTv is hidden in initView, so this listener fires only if something shows the
        // button again.
        refreshTv.setOnClickListener((v)->{
            ViewAnimUtil.startAnim(refreshTv,false);
            refreshData(true);
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleRlv = (RecyclerView) mView.findViewById(R.id.rlv_title);
        refreshTv=(ImageView)mView.findViewById(R.id.refresh);
        refreshTv.setVisibility(View.GONE);
    }

    // 只有前两个游戏可以直接进入
    private void enterRoom(int position) {
        // Only positions 0 and 1 can be entered; the PK pairs from position 2 onward show a toast
        // saying the machine does not support spectating.
        if(position>=2){
            AppUtils.showToast(getContext(),"机台不支持旁观");
            return;
        }
        PGameActivity pGameActivity = (PGameActivity)getActivity();
        pGameActivity.h5GameXXLLogin(position);

    }

    @Override
    public boolean isLoadMore() {
        // Load-more is off because the whole list is built in one pass.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public AdapterListeners<H5GameBean.H5GameData> initAdapter(){
        // The adapter starts empty and is filled by setList.
        return  new H5GameAdapter(mRecyclerView, new ArrayList<H5GameBean.H5GameData>());
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    // 数据加载完成
    @Override
    public void resultLoadData(H5GameBean data){
        // Keeps the bean and shows its machine list.
        gameMachineBean = data;
        setList(gameMachineBean.getMachineList());
    }

}
