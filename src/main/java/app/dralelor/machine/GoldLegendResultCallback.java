package app.dralelor.machine;

import com.prilaVo.GoldLegendActivity;

import app.ui.OutMoneyResultDialog;

public class GoldLegendResultCallback implements OutMoneyResultDialog.ResultListener {
  public final LegendDraleLorHost owner;

  public GoldLegendResultCallback(LegendDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(boolean showNextPush) {
    // The owner's activity must be a GoldLegendActivity or this cast throws; onOutMoneyResult runs
    // whatever showNextPush is.
    GoldLegendActivity gameActivity = (GoldLegendActivity) owner.activity;
    gameActivity.onOutMoneyResult();
  }
}
