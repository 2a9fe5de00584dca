/*
 * Opens the address-editing screen, hosting a new EditAddressFragment under the edit-address
 * title. It uses the inherited layout, since initLayoutId is not overridden.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.ui.fragment.EditAddressFragment;

public class EditAddressActivity extends BaseFragmentActivity<EditAddressFragment> {

    public static void startActivity(Context context, String data) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        // The caller's string travels under the key "data" for whatever code reads this activity's
        // intent.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle("编辑地址");
    }

    @Override
    public EditAddressFragment getFragment() {
        return new EditAddressFragment();
    }
}
