/*
 * Runs when a submit fires for a GoldLegendFragment. It first stores the given room id on the
 * fragment. If the fragment has an activity, it then either takes a seated player off the machine
 * or enters the room held by GoldLegendActivity.currentFragment. In the second case it clears that
 * id afterwards, so each stored id is entered once.
 */
package app.dralelor.machine;

import com.prilaVo.GoldLegendActivity;

import app.user.OnSubmitListener;

public class GoldLegendSubmitCallback implements OnSubmitListener {
    public final GoldLegendFragment goldLegend;
    public final String value;

    public GoldLegendSubmitCallback(GoldLegendFragment goldLegend, String value) {
        this.goldLegend = goldLegend;
        this.value = value;
    }

    @Override
    public void onSubmit() {
        // Stored before branching, so when this fragment is GoldLegendActivity.currentFragment the
        // room entered below is this value.
        this.goldLegend.pendingRoomId = this.value;
        if(this.goldLegend.activity != null) {
            GoldLegendActivity activity = (GoldLegendActivity) this.goldLegend.activity;
            boolean seated = this.goldLegend.seated;
            if (activity == null) {
                throw null;
            }
            // A seated player is taken off the machine instead, and the stored room id stays set.
            if (seated) {
                activity.downMachine();
            } else if (GoldLegendActivity.currentFragment != null && ((GoldLegendFragment)GoldLegendActivity.currentFragment).pendingRoomId != null) {
                activity.enterRoom(((GoldLegendFragment)GoldLegendActivity.currentFragment).pendingRoomId);
                ((GoldLegendFragment)GoldLegendActivity.currentFragment).pendingRoomId = null;
            }
        }
    }
}
