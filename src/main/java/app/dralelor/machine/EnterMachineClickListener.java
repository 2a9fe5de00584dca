/*
 * Replaces the host activity's game machine container with a fragment created by reflection from a
 * class name. The new fragment is stored in the static GameActivity.remainFragment, where other
 * code can reach it. If the class cannot be found or created, the error is printed and the current
 * fragment stays.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.game.GameActivity;
import com.midalor.live.qisheng.R;

import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;

/**
 * 进入游戏监听器
 *
 */
public class EnterMachineClickListener implements View.OnClickListener {
  public final DraleLorFragment2 holder;

  public EnterMachineClickListener(DraleLorFragment2 holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    long now = System.currentTimeMillis();
    try {
      // newInstance needs a public no-argument constructor. The static field is set before the
      // transaction is built.
      GameActivity.remainFragment = (Fragment) Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
      FragmentManager supportFragmentManager = holder.gameActivity.getSupportFragmentManager();
      Objects.requireNonNull(supportFragmentManager);
      FragmentTransaction ft = supportFragmentManager.beginTransaction();
      ft.replace(R.id.game_machine, GameActivity.remainFragment);
      // commit schedules the replacement rather than applying it at once, and throws
      // IllegalStateException if the activity's state has already been saved.
      ft.commit();
    } catch(ClassNotFoundException e) {
      e.printStackTrace();
    } catch(IllegalAccessException e) {
      e.printStackTrace();
    } catch(InstantiationException e) {
      e.printStackTrace();
    }
  }
}
