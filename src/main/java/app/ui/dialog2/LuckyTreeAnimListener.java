/*
 * LuckyTreeDialog attaches this listener to only the last slot's final shrink animation, so its
 * end handler runs once per spin; the other callbacks do nothing.
 */
package app.ui.dialog2;

import android.animation.Animator;

import app.config.AppState;

public class LuckyTreeAnimListener implements Animator.AnimatorListener{
    public final LuckyTreeDialog dialog;

    public LuckyTreeAnimListener(LuckyTreeDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first so that startSpin accepts the next spin.
        this.dialog.spinning=false;
        this.dialog.refreshView();
        // Shows the drawn reward's amount and icon from the shared AppState.luckyTreeBean.
        CoinHintDialog confirmDialog = new CoinHintDialog(dialog.context10,
                AppState.luckyTreeBean.getDrawnInfo().getRewardNum(),
                AppState.luckyTreeBean.getDrawnInfo().getRewardIcon());
        confirmDialog.show();
        // Puts every slot back on the ring at scale 1, since the animation shrank them to zero.
        this.dialog.layoutRewardItems();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
