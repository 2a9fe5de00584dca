/*
 * Hosts one fragment inside a shared toolbar layout. initView gets the fragment from getFragment,
 * adds it to the container and looks up the toolbar views, then initListener makes the back button
 * finish the activity.
 */
package com.gz.common.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.common.R;

import app.ui.base.list.BaseFragment;

/**
 * 描述： 用Fragment替换Activity的布局
 */
public abstract class BaseFragmentActivity<T extends BaseFragment> extends CBaseActivity {

    public BaseFragment mFragment  ;

    @Override
    public int initLayoutId() {
        return R.layout.activity_fragment_base;
    }

    @Override
    public void initListener() {
        if (backIv != null){
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        mFragment = getFragment();
        addFragment(R.id.fl_container, mFragment);
        if (findViewById(R.id.fl) != null)
            findViewById(R.id.fl).setOnTouchListener(null);

        // These lookups sit in initView because the base onCreate calls initListener afterwards,
        // so backIv is already set when its click listener is attached.
        backIv =findViewById(R.id.back_page);
        titleTv = findViewById(R.id.tv_title);
        titleRightTv = findViewById(R.id.tv_toolbar_right);
        toolbarRightIv = findViewById(R.id.iv_toolbar_right);
    }

    public abstract T getFragment ();

    public TextView titleTv,titleRightTv;

    public ImageView backIv , toolbarRightIv;

    public void setRightTitle(String msg){
        if (titleRightTv != null){
            titleRightTv.setText(msg);
        }
    }

    /**
     * A String argument resolves to this overload instead of Activity.setTitle(CharSequence), so
     * only the toolbar text changes.
     */
    public void setTitle(String msg){
        if (titleTv != null){
            titleTv.setText(msg);
        }
    }

}
