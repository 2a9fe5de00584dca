/*
 * Shows the address screen (我的地址) with a new MyAddressFragment. It overrides neither initView nor
 * initLayoutId, so the base activity's layout and view setup apply.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.ui.fragment.MyAddressFragment;

import app.util.helper.UiHelper;

public class MyAddressActivity extends BaseFragmentActivity<MyAddressFragment> {

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, MyAddressActivity.class);
    }

    @Override
    public void initData() {
        setTitle("我的地址");
    }

    @Override
    public MyAddressFragment getFragment() {
        return new MyAddressFragment();
    }
}
