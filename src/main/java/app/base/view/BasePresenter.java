package app.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * The view side of a screen: ActivityPresenter and the room BaseFragment create it by reflection,
 * let it inflate its layout and show its content view.
 */
public interface BasePresenter {
    void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getContentView();

    Toolbar getToolbar();

    int getOptionsMenuId();

    void initViews();
}
