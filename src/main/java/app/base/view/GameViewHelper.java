/*
 * Subclasses supply a layout id, and createView inflates it into contentView. findView and
 * getHostActivity read from that view, so both need createView to have run first. The toolbar,
 * menu id, initViews and hideKeyboard default to nothing.
 */
package app.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the game rooms' view helpers: inflates getLayoutId() and finds views in it.
 */
public abstract class GameViewHelper implements BasePresenter {
    public View contentView;

    public abstract int getLayoutId();

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the host adds the returned view itself; the container only
        // supplies the layout parameters.
        contentView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) contentView.findViewById(id);
    }

    public Activity getHostActivity() {
        Context context = contentView.getContext();
        // Unwraps ContextWrapper layers until an Activity is reached; if the chain ends on a
        // context that is neither, the cast below throws.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void hideKeyboard() {
    }
}
