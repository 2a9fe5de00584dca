package app.dralelor.machine;

import androidx.fragment.app.Fragment;

import com.prilaVo.WaWaJiActivity;

import app.user.OnSubmitListener;

/**
 * Confirming a room choice stores roomId on host.pendingRoomId before anything else. The else
 * branch reads it back through the static WaWaJiActivity.contentFragment, so it only sees this
 * value when that fragment is host.
 */
public class WaWaJiRoomSubmit implements OnSubmitListener {
    public final GameMachineCoordinator host;
    public final String roomId;

    public WaWaJiRoomSubmit(GameMachineCoordinator host, String roomId) {
        this.host = host;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {

        host.pendingRoomId = roomId;


        if (host.gameActivity != null) {
            WaWaJiActivity waWaJiActivityT = (WaWaJiActivity)host.gameActivity;
            // While playing, leave the current room first; otherwise enter the pending room right away
            if (host.isPlaying) {
                waWaJiActivityT.downMachine();
            } else {
                Fragment machineFragment = WaWaJiActivity.contentFragment;
                if (machineFragment != null) {
                    String pendingRoomId = ((GameMachineCoordinator) machineFragment).pendingRoomId;
                    if (pendingRoomId != null) {
                        waWaJiActivityT.enterRoom(pendingRoomId);
                        ((GameMachineCoordinator) WaWaJiActivity.contentFragment).pendingRoomId = null;
                    }
                }
            }
        }
    }
}
