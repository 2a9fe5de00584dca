package app.dralelor.machine;

import com.prilaVo.GoldLegendActivity;

import app.ui.OutMoneyResultDialog;

public class GoldLegendResultCallback implements OutMoneyResultDialog.ResultListener {
  public final GoldLegendFragment owner;

  public GoldLegendResultCallback(GoldLegendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(boolean showNextPush) {
    // The owner's activity must be a GoldLegendActivity or this cast throws; sendOutGame runs
    // whatever showNextPush is.
    GoldLegendActivity gameActivity = (GoldLegendActivity) owner.activity;
    gameActivity.sendOutGame();
  }
}
