/*
 * Search screen for game machines, built as one RecyclerView whose adapter puts five header views
 * (title bar, search box, history, new machines, played machines) above the search results. When
 * the fragment opens, initData requests the new and played machine lists, fills the two nested
 * adapters, then focuses the input and shows the keyboard. A search from the keyboard action or
 * the search icon stores the query in local history and calls serchMachine. Its success removes
 * the history and both recommendation headers, so only the title, the search box and the results
 * remain. A tap on a machine in any of the three machine adapters calls enterRoom, which asks the
 * server for that machine and then opens the room, posts a 401 event or shows a dialog.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.example.bean.SerchMachineBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.home.SerchGameMachineAdapter;
import com.gz.goldcoin.ui.adapter.task.SerchHisAdapter;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;

import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseFragment;
import app.ui.dialog2.RealNameDialog;
import app.config.AppState;
import app.config.AppVersionHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SerchMachineFragment extends BaseFragment {

    /**
     * Header views are inflated once in initView. mHistoryView, mNewMachineView and
     * mPlayMachineView are the ones serchMachine later removes from mMachineAdapter.
     */
    public View mHeaderView, mSerchView, mHistoryView, mNewMachineView, mPlayMachineView;
    public SerchHisAdapter mSerchHisAdapter;
    public RecyclerView recyclerView, newMachineRecyclerView, playMachineRcyclerView;
    /**
     * mMachineAdapter holds the search results under the headers. newMachineAdapter and
     * playMachineAdapter feed lists nested inside the new-machine and played-machine headers.
     */
    public SerchGameMachineAdapter mMachineAdapter, newMachineAdapter, playMachineAdapter;
    public RecyclerView serchHisRecyclerView;
    public LinearLayout ly_delete;
    public EditText mEtContent;
    public ImageView iv_delete;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_serch_machine_list;
    }

    @Override
    public void initView() {

        recyclerView = mView.findViewById(R.id.rlv);
        // A Flexbox row layout wraps result items onto new lines, packed from the start edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        // Each header is inflated against recyclerView with attachToRoot false, so it gets
        // RecyclerView layout params while the adapter stays in charge of attaching it.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.ttl_serch_header, recyclerView, false);
        mSerchView = LayoutInflater.from(getActivity()).inflate(R.layout.serch_view, recyclerView, false);
        mHistoryView = LayoutInflater.from(getActivity()).inflate(R.layout.serch_history_view, recyclerView, false);
        mNewMachineView = LayoutInflater.from(getActivity()).inflate(R.layout.serch_new_machine_view, recyclerView, false);
        mPlayMachineView = LayoutInflater.from(getActivity()).inflate(R.layout.serch_play_machine_view, recyclerView, false);

        // The adapter starts empty. The order of addHeaderView calls below fixes the on-screen
        // order from the top: title, search box, history, new, played.
        mMachineAdapter = new SerchGameMachineAdapter(recyclerView, new ArrayList<>());
        mMachineAdapter.addHeaderView(mHeaderView);
        mMachineAdapter.addHeaderView(mSerchView);
        mMachineAdapter.addHeaderView(mHistoryView);
        mMachineAdapter.addHeaderView(mNewMachineView);
        mMachineAdapter.addHeaderView(mPlayMachineView);
        recyclerView.setAdapter(mMachineAdapter);


        mMachineAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object object) {
                // The cast relies on the adapter passing the machine id as a String; the same
                // holds for the two nested adapters below.
                String machine_id = (String) object;
                enterRoom(machine_id);
            }
        });

        //返回
        if (mHeaderView.findViewById(R.id.back_page) != null) {
            mHeaderView.findViewById(R.id.back_page).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // The history list lives inside the history header and gets its own Flexbox row layout and
        // adapter.
        serchHisRecyclerView = mHistoryView.findViewById(R.id.rl_history);
        FlexboxLayoutManager mHistoryLayoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        serchHisRecyclerView.setLayoutManager(mHistoryLayoutManager);
        mSerchHisAdapter = new SerchHisAdapter(serchHisRecyclerView, new ArrayList<>());
        serchHisRecyclerView.setAdapter(mSerchHisAdapter);

        mSerchHisAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // A visible iv_delete means the list is not in delete mode, so a tap reruns that
                // search. In delete mode iv_delete is hidden, and a tap removes the record
                // instead. iv_delete is assigned later in initView, but always before any tap can
                // arrive.
                if (iv_delete.getVisibility() == View.VISIBLE) {
                    mEtContent.setText(mSerchHisAdapter.getDataLists().get(position));
                    serchMachine(mSerchHisAdapter.getDataLists().get(position));
                } else {
                    String search_value = mSerchHisAdapter.getDataLists().get(position);
                    FragmentActivity mActivity = getActivity();
                    // The removal is made in storage by re-reading the stored records, dropping
                    // the first entry equal to the tapped text, and writing the rest back joined
                    // by "#". For example, ["a","b","c"] minus "b" is stored as "a#c". The cast
                    // assumes getSearchRecords returns an ArrayList.
                    ArrayList<String> items = (ArrayList<String>) AppState.getSearchRecords(mActivity);
                    items.remove(search_value);

                    StringBuilder allRecordSb = new StringBuilder();
                    for (int i = 0; i < items.size(); i++) {
                        String value = items.get(i);
                        allRecordSb.append(value);

                        // The separator goes only between entries, so no trailing "#" is written;
                        // an empty list stores "".
                        if (i != items.size() - 1) {
                            allRecordSb.append("#");
                        }
                    }
                    AppUtils.putString(mActivity, "serch_machine_record", allRecordSb.toString());
                    // The same entry is also removed by position from the adapter's own list, so
                    // the view matches storage without reloading.
                    mSerchHisAdapter.getDataLists().remove(position);
                    mSerchHisAdapter.notifyDataSetChanged();
                }

            }
        });

        newMachineRecyclerView = mNewMachineView.findViewById(R.id.rl_machine);
        FlexboxLayoutManager layoutManager_NewMachine = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        layoutManager_NewMachine.setJustifyContent(JustifyContent.FLEX_START);
        newMachineRecyclerView.setLayoutManager(layoutManager_NewMachine);
        newMachineAdapter = new SerchGameMachineAdapter(newMachineRecyclerView, new ArrayList<>());
        newMachineRecyclerView.setAdapter(newMachineAdapter);
        newMachineAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object object) {
                String machine_id = (String) object;
                enterRoom(machine_id);
            }
        });

        playMachineRcyclerView = mPlayMachineView.findViewById(R.id.rl_machine);
        FlexboxLayoutManager layoutManager_playMachine = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        layoutManager_playMachine.setJustifyContent(JustifyContent.FLEX_START);
        playMachineRcyclerView.setLayoutManager(layoutManager_playMachine);
        playMachineAdapter = new SerchGameMachineAdapter(playMachineRcyclerView, new ArrayList<>());
        playMachineRcyclerView.setAdapter(playMachineAdapter);
        playMachineAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object object) {
                String machine_id = (String) object;
                enterRoom(machine_id);
            }
        });
        // History is shown from stored records as soon as the view is built.
        mSerchHisAdapter.setDataLists(AppState.getSearchRecords(getActivity()));
        mSerchHisAdapter.notifyDataSetChanged();


        mEtContent = mSerchView.findViewById(R.id.et_input);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false so the system still processes them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input shows a toast and consumes the action without saving or
                    // searching.
                    if (mEtContent.getText().toString().isEmpty()) {
                        showToast("请输入搜索内容");
                        return true;
                    }
                    AppState.saveSearchRecord(getActivity(), mEtContent.getText().toString());
                    // This path does not reload mSerchHisAdapter, so the new record appears in the
                    // list only after the next reload.
                    serchMachine(mEtContent.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mSerchView.findViewById(R.id.iv_serch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the empty check, so the input loses focus even when the
                // tap is rejected.
                mEtContent.clearFocus();
                if (mEtContent.getText().toString().isEmpty()) {
                    showToast("请输入搜索内容");
                    return;
                }
                serchMachine(mEtContent.getText().toString());
                // After the search request is queued, the query is saved and the history adapter
                // is reloaded from storage so the new record shows at once.
                AppState.saveSearchRecord(getActivity(), mEtContent.getText().toString());
                mSerchHisAdapter.setDataLists(AppState.getSearchRecords(getActivity()));
                mSerchHisAdapter.notifyDataSetChanged();
            }
        });

        ly_delete = mHistoryView.findViewById(R.id.ly_del);


        ly_delete.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all writes an empty string under the same key used for single
                // deletions, then swaps in an empty list.
                AppUtils.putString(getActivity(), "serch_machine_record", "");
                mSerchHisAdapter.setDataLists(new ArrayList<>());
                mSerchHisAdapter.notifyDataSetChanged();

            }
        });

        ly_delete.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving delete mode hides the delete bar, restores iv_delete, and tells the
                // adapter to redraw items without the delete state.
                ly_delete.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                mSerchHisAdapter.setIsDelete(false);
                mSerchHisAdapter.notifyDataSetChanged();
            }
        });

        iv_delete = mHistoryView.findViewById(R.id.iv_del);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering delete mode is the reverse: the delete bar shows, iv_delete hides, and
                // history taps now remove records.
                ly_delete.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                mSerchHisAdapter.setIsDelete(true);
                mSerchHisAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {
        getNewMachineData();
    }

    @Override
    public void initListener() {

    }


    /**
     * The request carries only the user id. Each nested list is replaced only when its field is
     * non-null, so a null list keeps the previous items.
     */
    public void getNewMachineData() {
        HttpBody body = new HttpBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getSearchDetail(body.toJson())
                .enqueue(new MyRetrofitCallback<SerchMachineBean>() {
                    @Override
                    public void onSuccess(SerchMachineBean data, String msg) {
                        if (data.getNewMachineList() != null) {
                            newMachineAdapter.setDataLists(data.getNewMachineList());
                            newMachineAdapter.notifyDataSetChanged();
                        }
                        if (data.getPlayMachineList() != null) {
                            playMachineAdapter.setDataLists(data.getPlayMachineList());
                            playMachineAdapter.notifyDataSetChanged();
                        }

                        // Focus is requested before the activity check, but the keyboard is shown
                        // only while the fragment is still attached.
                        mEtContent.requestFocus();
                        if (getActivity() == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);

                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }
                });
    }


    /**
     * The request sends the user id and the raw key. On success the three removable headers are
     * dropped whatever the result count. The results replace the list only when the machine list
     * is non-null, and an empty list also shows a "not found" toast.
     */
    public void serchMachine(String key) {
        HttpBody body = new HttpBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("search", key);

        ApiUtil.getTtlApi().searchMachineList(body.toJson())
                .enqueue(new MyRetrofitCallback<SerchMachineBean>() {
                    @Override
                    public void onSuccess(SerchMachineBean data, String msg) {
                        mMachineAdapter.removeHeaderView(mHistoryView);
                        mMachineAdapter.removeHeaderView(mNewMachineView);
                        mMachineAdapter.removeHeaderView(mPlayMachineView);
                        if (data.getMachineList() != null) {
                            mMachineAdapter.setDataLists(data.getMachineList());
                            mMachineAdapter.notifyDataSetChanged();


                            if (data.getMachineList().size() == 0) {
                                showToast("未查找到相关页面记录");
                            }
                            // A relayout is requested after the header and data changes so the
                            // Flexbox layout re-measures its rows.
                            recyclerView.requestLayout();
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }
                });
    }


    /**
     * Loading shows at once and is dismissed first in both callbacks. The body carries machine_id
     * and the user code, and the version name and "android" go as separate call arguments.
     */
    public void enterRoom(String machine_id) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(),
                        AppVersionHelper.getInstance(getActivity()).getVersionName()
                        , "android")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dissmissLoading();
                        showToast(t.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response1) {
                        try {
                            dissmissLoading();
                            // Retrofit leaves body() null for unsuccessful HTTP responses, so the
                            // HTTP status message is shown instead.
                            if (response1.body() == null) {
                                showToast(response1.message());
                                return;
                            }
                            // The raw body string is kept because AppUtil.enterRoom receives it
                            // unparsed.
                            String data = response1.body().string();
                            // The server code picks the branch: "200" opens the room with the raw
                            // JSON, "401" posts HttpEvent(401), and any other code shows the
                            // server's info text in a dialog.
                            GameItem gameItem = AppUtils.fromJson(data, GameItem.class);
                            if ("200".equals(gameItem.getCode())) {
                                //说明跳转成功
                                AppUtil.enterRoom(getActivity(), data);
                            } else if ("401".equals(gameItem.getCode())) {
                                //说明登录过期了
                                EventBus.getDefault().post(new HttpEvent(401));
                            } else {
                                // The dialog is set cancelable, then setNoCancel is called after
                                // show(). On OK, a non-null brck_url opens in a viewer via
                                // ACTION_VIEW. Otherwise a realName of "1" opens the real-name
                                // dialog, whose submit only shows a toast here.
                                final CommonToastWithTitleDialog toastDialog = new CommonToastWithTitleDialog(getActivity(), gameItem.getInfo());
                                toastDialog.setCancelable(true);
                                toastDialog.show();
                                toastDialog.setNoCancel();
                                toastDialog.setOnOkclickListener(new CommonToastWithTitleDialog.onOkclickListener() {
                                    @Override
                                    public void onClick(boolean isOk) {
                                        if (isOk && gameItem.getBrck_url() != null) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(gameItem.getBrck_url()));
                                            startActivity(intent);
                                        } else if (isOk && "1".equals(gameItem.getRealName())) {
                                            //去实名认证
                                            RealNameDialog dialog = new RealNameDialog(getActivity(), "实名认证", "确定");
                                            dialog.show();
                                            dialog.submitListener = new OnSubmitListener() {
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
                            // An IOException from reading the body is printed and shown as a
                            // toast; loading was already dismissed at the start of onResponse.
                            e.printStackTrace();
                            showToast(e.getLocalizedMessage());
                        }
                    }
                });
    }
}
