/*
 * Toggles the current machine group's collect state on click. It reads collect_status from
 * BaseGameActivity.currentGame, then posts either cancelCollectMachine or collectMachine with the
 * user's id and machine_group_num. The reply goes to LeaveSeatCallback or JoinSeatCallback, and
 * each gets the fragment.
 */
package app.fixmsg.listener;

import android.view.View;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.base.act.BaseGameActivity;

import app.game.room.JoinSeatCallback;
import app.game.room.LeaveSeatCallback;
import app.user.UserManager;

public class CollectClickListener  implements View.OnClickListener {

    public final DraleLorGameFragment dialog;

    public CollectClickListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onClick(View view) {
            BaseGameActivity gameActivity = dialog.gameActivity;
            // Requires currentGame, its data and the user info to be non-null. True means the
            // group is already collected, so this branch sends the cancel request.
            if ( BaseGameActivity.currentGame.data.getCollect_status()) {
                BaseGameActivity gameActivity2 =  dialog.gameActivity;
                String machineGroupNum = BaseGameActivity.currentGame.data.getMachine_group_num();
                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
                body.add("machine_group_num", machineGroupNum);
                ApiUtil.getTtlApi().cancelCollectMachine(body.toJson()).enqueue(new LeaveSeatCallback(dialog));
            } else {
                BaseGameActivity gameActivity3 =  dialog.gameActivity;
                String machineGroupNum = BaseGameActivity.currentGame.data.getMachine_group_num();
                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
                body.add("machine_group_num", machineGroupNum);
                // Same body as the cancel branch; only the endpoint and the callback differ.
                ApiUtil.getTtlApi().collectMachine(body.toJson()).enqueue(new JoinSeatCallback(dialog));
            }

        }

}
