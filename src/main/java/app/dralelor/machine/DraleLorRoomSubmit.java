package app.dralelor.machine;

import androidx.fragment.app.Fragment;

import com.prilaVo.PrilaVoActivity;

import app.user.OnSubmitListener;

/**
 * Confirming a room choice stores roomId on host.pendingRoomId before anything else. The else
 * branch reads it back through the static PrilaVoActivity.gameFragment, so it only sees
 * this value when that fragment is host.
 */
public class DraleLorRoomSubmit implements OnSubmitListener {
    public final GameMachineController host;
    public final String roomId;

    public DraleLorRoomSubmit(GameMachineController host, String roomId) {
        this.host = host;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {

        host.pendingRoomId = roomId;


        if (host.gameActivity != null) {
            PrilaVoActivity prilaVoActivityT = (PrilaVoActivity)host.gameActivity;
            // While playing, leave the current room first; otherwise enter the pending room right away
            if (host.inGame) {
                prilaVoActivityT.downMachine();
            } else {
                Fragment machineFragment = PrilaVoActivity.gameFragment;
                if (machineFragment != null) {
                    String pendingRoomId = ((GameMachineController) machineFragment).pendingRoomId;
                    if (pendingRoomId != null) {
                        prilaVoActivityT.enterRoom(pendingRoomId);
                        ((GameMachineController) PrilaVoActivity.gameFragment).pendingRoomId = null;
                    }
                }
            }
        }
    }
}
