/*
 * Shows a paged list of game records for a single group, whose id comes through the constructor
 * and is sent with the user code and the base class's current page number. The base list fragment
 * calls getRequestApi for each page and passes each reply to resultLoadData, which hands the
 * reply's machine list to setList.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.GameRecordBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.ui.adapter.person.GameRecordAdapter;

import java.util.ArrayList;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.config.LogUtil;

import retrofit2.Call;

public class GameRecordChildFragment extends BaseListFragment<GameRecordBean, GameRecordBean.GameRecordData> {

    public GameRecordBean mData = null;
    /**
     * Sent as group_id; GameRecordFragment passes each group's id here.
     */
    public String mType = "1";

    public GameRecordChildFragment(String type) {
        mType = type;
    }


    @Override
    public AdapterListeners<GameRecordBean.GameRecordData> initAdapter() {
        return new GameRecordAdapter(mRecyclerView, new ArrayList<>(), getActivity());
    }

    @Override
    public Call<JsonResult<GameRecordBean>> getRequestApi() {
        HttpBody body = getRequestBody();
        body.add("group_id", mType);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        // Because isLoadMore returns true, the base class can request further pages, each sending
        // its own mPage.
        body.add("page", mPage + "");
        LogUtil.logInfo("GameRecordChildFragment", "body=" + body.toJson());
        return ApiUtil.getTtlApi().getGameRecord(body.toJson());
    }

    @Override
    public void resultLoadData(GameRecordBean returnData) {
        // Holds only the reply to the latest page request.
        mData = returnData;
        setList(returnData.getMachineList());


    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public void onClickItemView(int currentPos, int position) {
        super.onClickItemView(currentPos, position);


    }

    @Override
    public void initData() {
        requestListData(true);
    }

    @Override
    public void initListener() {
        super.initListener();
    }
}
