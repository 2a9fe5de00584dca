/*
 * Opens the weekly jackpot screen: a launcher with no extras, the weekly-jackpot title, and a new
 * EveryDayJackpotFragment as the hosted page inside the inherited layout.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;

import app.util.helper.UiHelper;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.ui.fragment.EveryDayJackpotFragment;

public class EveryDayJackpotActivity extends BaseFragmentActivity<EveryDayJackpotFragment> {

    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, EveryDayJackpotActivity.class);
    }

    @Override
    public void initData() {
        setTitle("每周奖池");
    }

    @Override
    public EveryDayJackpotFragment getFragment() {
        return new EveryDayJackpotFragment();
    }
}
