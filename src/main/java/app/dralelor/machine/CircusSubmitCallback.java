package app.dralelor.machine;

import com.prilaVo.CircusActivity;

import app.user.OnSubmitListener;

public class CircusSubmitCallback implements OnSubmitListener {
    public final MachineGameFragment2 circus;
    public final String value;

    public CircusSubmitCallback(MachineGameFragment2 circus, String value) {
        this.circus = circus;
        this.value = value;
    }

    @Override
    public void onSubmit() {
        // The value is stored before the activity check, so it stays set even with no activity.
        this.circus.pendingRoomId = this.value;
        if(this.circus.gameActivity != null) {
            CircusActivity activity = (CircusActivity) this.circus.gameActivity;
            boolean inGameQueue = this.circus.inGameQueue;
            if (activity == null) {
                throw null;
            }
            // When queued, the machine is released. Otherwise the pending room of the activity's
            // game fragment is entered and then cleared, so it is used once. That fragment may not
            // be this instance.
            if (inGameQueue) {
                activity.downMachine();
            } else if (CircusActivity.gameFragment != null && ((MachineGameFragment2)CircusActivity.gameFragment).pendingRoomId != null) {
                activity.enterRoom(((MachineGameFragment2)CircusActivity.gameFragment).pendingRoomId);
                ((MachineGameFragment2)CircusActivity.gameFragment).pendingRoomId = null;
            }
        }
    }
}
