/*
 * Puts a fragment, created by reflection from its class name, into the game_machine container of
 * the owner's activity, and also stores it in the static GameActivity.remainFragment. If the class
 * is missing or cannot be instantiated, the error is only logged and the container keeps its old
 * content.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.game.GameActivity;
import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;

public class GameMachineOpenClickListener implements View.OnClickListener {
  public final CoinMachineFragment owner;

  public GameMachineOpenClickListener(CoinMachineFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    long startTime = System.currentTimeMillis();
    Class<?> activity = null;
    try {
      activity = Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment");
      // newInstance needs an accessible no-argument constructor. The Fragment cast is not covered
      // by the catches, so a non-Fragment class throws out of onClick.
      GameActivity.remainFragment = (Fragment) activity.newInstance();
      FragmentManager fragmentManager = owner.gameActivity.getSupportFragmentManager();
      FragmentTransaction transcation = fragmentManager.beginTransaction();
      transcation.replace(R.id.game_machine, GameActivity.remainFragment);
      transcation.commit();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }

  }
}
