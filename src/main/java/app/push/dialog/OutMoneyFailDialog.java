/*
 * A failure notice dialog whose OK button and background layout lead to the same action. When a
 * listener is set, it sends OUT_GAME through the game fragment and then calls exitGame before
 * dismissing. Without a listener it only dismisses.
 */
package app.push.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midalor.live.qisheng.R;

import app.fixmsg.listener.DraleLorGameFragment;
import app.game.room.MachineStateCallback;
import app.game.type.RoomAction;
import androidx.fragment.app.DialogFragment;

public class OutMoneyFailDialog extends DialogFragment implements View.OnClickListener {

  public FailListener listener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 = no title
    setStyle(1, R.style.red_package_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogContainer = inflater.inflate(R.layout.dialog_out_money_fail,container,false);
    dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(this);
    dialogContainer.findViewById(R.id.dialog_back_layout).setOnClickListener(this);
    return dialogContainer;
  }

  @Override
  public void onClick(View v) {
    v.getId();
    // A null listener only dismisses. Otherwise listener must be a MachineStateCallback whose
    // fragment is a DraleLorGameFragment.
    if(listener!=null){
      DraleLorGameFragment fragment = (DraleLorGameFragment) ((MachineStateCallback) listener).fragment;

      fragment.sendGameCommand(RoomAction.OUT_GAME);
      fragment.exitGame();

    }
    dismiss();
  }

  /**
   * Declares no methods; it serves only as the type of the object stored in listener.
   */
  public interface FailListener {
  }

  @Override
  public void onStart() {
    super.onStart();
  }

}
