/*
 * Toggles the favourite state of the SkyTowerFragment's machine group through its game activity. A
 * collected group is uncollected, and any other group is collected.
 */
package app.dralelor.machine;

import android.view.View;

/**
 * 收藏切换监听器(ALT)
 *
 */
public class CollectToggleAltClickListener implements View.OnClickListener {
  public final SkyTowerFragment holder;

  public CollectToggleAltClickListener(SkyTowerFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // The choice reads the status cached in the item's data, which this listener never changes
    // itself.
    if(holder.gameItem.getData().getCollect_status()) {
      holder.gameActivity.cancelCollectMachine2(holder.gameItem.getData().getMachine_group_num());
    } else {
      holder.gameActivity.collectMachine2(holder.gameItem.getData().getMachine_group_num());
    }
  }
}
