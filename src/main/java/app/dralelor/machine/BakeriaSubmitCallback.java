/*
 * Runs when a submit fires for a CoinMachineFragment. It first stores the given room id on the
 * fragment. If the fragment has a host activity, it then either takes the player off the current
 * machine or enters the room held by the activity's current fragment. In the second case it clears
 * that id afterwards, so each stored id is entered once.
 */
package app.dralelor.machine;

import com.prilaVo.BakeriaActivity;

import app.user.OnSubmitListener;

public class BakeriaSubmitCallback implements OnSubmitListener {
    public final CoinMachineFragment bakery;
    public final String value;

    public BakeriaSubmitCallback(CoinMachineFragment bakery, String value) {
        this.bakery = bakery;
        this.value = value;
    }

    @Override
    public void onSubmit() {
        // Stored before branching, so when this fragment is BakeriaActivity.currentFragment the
        // room entered below is this value.
        this.bakery.pendingRoomId = this.value;
        if(this.bakery.gameActivity != null) {
            BakeriaActivity activity = (BakeriaActivity) this.bakery.gameActivity;
            boolean inGame = this.bakery.isInGame;
            if (activity == null) {
                throw null;
            }
            // While in game the player is taken off the machine instead, and the stored room id
            // stays set.
            if (inGame) {
                activity.downMachine();
            } else if (BakeriaActivity.currentFragment != null && ((CoinMachineFragment)BakeriaActivity.currentFragment).pendingRoomId != null) {
                activity.enterRoom(((CoinMachineFragment)BakeriaActivity.currentFragment).pendingRoomId);
                ((CoinMachineFragment)BakeriaActivity.currentFragment).pendingRoomId = null;
            }
        }
    }
}
