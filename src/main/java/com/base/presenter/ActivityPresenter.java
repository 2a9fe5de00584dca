/*
 * Builds an activity's screen from a delegate object whose class the subclass chooses. The
 * constructor instantiates the delegate by reflection, onCreate has it create its view and
 * toolbar, and the options menu id also comes from it. onDestroy drops the delegate, and
 * onRestoreInstanceState creates a new one if it is missing.
 */
package com.base.presenter;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.base.view.BasePresenter;

public abstract class ActivityPresenter<T extends BasePresenter> extends AppCompatActivity {
    public T delegate;

    public abstract Class<T> getDelegateClass();

    public void onDelegateReady() {
    }

    /**
     * This runs before any subclass field initializer, so getDelegateClass must return a fixed
     * class. That class needs an accessible no-argument constructor, or a RuntimeException is
     * thrown.
     */
    public ActivityPresenter() {
        try {
            delegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before getContentView and getToolbar can return it; initViews and
        // onDelegateReady run only after setContentView.
        delegate.createView(getLayoutInflater(), null, savedInstanceState);
        setContentView(delegate.getContentView());
        Toolbar toolbar = delegate.getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        delegate.initViews();
        onDelegateReady();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu id of 0 means the delegate has no options menu, and nothing is inflated.
        if (delegate.getOptionsMenuId() != 0) {
            getMenuInflater().inflate(delegate.getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate = null;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null == delegate) {
            try {
                delegate = getDelegateClass().newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("create IDelegate error");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("create IDelegate error");
            }
        }
    }
}
