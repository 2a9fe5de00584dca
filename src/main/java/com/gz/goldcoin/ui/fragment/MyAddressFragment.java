/*
 * Lists addresses built in initView in a RecyclerView and lets the user pick the default. Tapping
 * an item's default-address area moves the single main flag to that item. Tapping elsewhere opens
 * the edit screen with that item passed as JSON.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.AddressBean;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.EditAddressActivity;
import com.gz.goldcoin.ui.adapter.person.MyAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.config.JsonUtil;
import app.ui.base.list.BaseFragment;

/**
 * Description：我的地址管理
 */
public class MyAddressFragment extends BaseFragment {

    public TextView addAddressTv;
    public RecyclerView addressRlv;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_my_address;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        addAddressTv.setOnClickListener(view -> {
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {
        addAddressTv = mView.findViewById(R.id.tv_add_address);

        addressRlv = mView.findViewById(R.id.rlv_address);
        addressRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is handed to the adapter, which the click handler later reads back through
        // adapter.dataLists.
        List<AddressBean> addressBeanList = new ArrayList<>();
        addressBeanList.add(new AddressBean("张三", "13500000000", "张三的地址张三的地址张三的地址", true));
        addressBeanList.add(new AddressBean("张三22", "4545", "张三的地址张三的地址张三的地址", false));
        addressBeanList.add(new AddressBean("张三333", "3243", "张三的地址张三的地址张三的地址", false));
        addressBeanList.add(new AddressBean("张三434", "23423423", "张三的地址张三的地址张三的地址", false));
        addressBeanList.add(new AddressBean("23432423", "5656", "张三的地址张三的地址张三的地址", false));
        MyAddressAdapter adapter = new MyAddressAdapter(addressRlv, addressBeanList);
        addressRlv.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // The adapter reports which child view was clicked, so the view id decides between
                // setting the default and editing.
                switch (view.getId()) {
                    case R.id.ll_default_address://默认地址
                        // Every flag is cleared first, so exactly one address stays main after the
                        // tap.
                        for (AddressBean item : adapter.dataLists) {
                            item.setMain(false);
                        }
                        adapter.dataLists.get(pos).setMain(true);
                        adapter.setDefaultPos(pos);
                        // A full refresh is needed because both the old default row and the new
                        // default row change.
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // The item is serialized to a JSON string for EditAddressActivity; the
                        // edit screen receives a copy, not this object.
                        EditAddressActivity.startActivity(getActivity(), JsonUtil.toJson(adapter.getItem(pos)));
                        break;
                }
            }
        });
    }
}
