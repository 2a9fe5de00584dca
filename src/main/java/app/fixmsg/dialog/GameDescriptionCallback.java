/*
 * Handles the play-description reply for GameDescriptionDialog. A failure or an empty play list
 * shows a toast on the UI thread of dialog.context, which must be an Activity for the cast to
 * succeed, and then dismisses the dialog. Otherwise the first entry is shown and a PlayTypeAdapter
 * is installed, whose PlayItemCallback switches the shown entry on each selection.
 */
package app.fixmsg.dialog;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameDescriptionBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.adapter.PlayTypeAdapter;
import app.util.AppUtils;

public class GameDescriptionCallback extends MyRetrofitCallback<GameDescriptionBean> { public final GameDescriptionDialog dialog;
    public final RecyclerView recyclerView;

    public GameDescriptionCallback(final GameDescriptionDialog dialog, final RecyclerView recyclerView) {
        this.dialog = dialog;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFailure(final String msg, final String code) {
        ((Activity) (dialog.context)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(dialog.getContext(), msg);
            }
        });
        dialog.dismiss();
    }

    @Override
    public void onSuccess(GameDescriptionBean data, String msg) {
        GameDescriptionBean gameDescriptionBean = data;
        // A null bean, a null list and a list of size 0 all count as no data. Only a non-empty
        // list reaches showDescription(…, 0), so index 0 is valid there.
        if (gameDescriptionBean == null || gameDescriptionBean.getPlayList() == null || gameDescriptionBean.getPlayList().size() <= 0) {
            // 没有数据
            ((Activity) (dialog.context)).runOnUiThread(new NoDataRunnable(this));
            dialog.dismiss();
        } else {
            dialog.showDescription(gameDescriptionBean, 0);
            PlayTypeAdapter adapter = new PlayTypeAdapter(dialog.context, gameDescriptionBean.getPlayList(), recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.itemSelectedListener = new PlayItemCallback(this, adapter, gameDescriptionBean);
        }
    }
}
