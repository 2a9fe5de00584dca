/*
 * On click, creates a fragment by reflection from a class named in a string, keeps it in the
 * activity's remainFragment and swaps it into the game_machine container.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;

public class OpenMachineFragmentClickListener implements View.OnClickListener {
    public final GameMachineController controller;

    public OpenMachineFragmentClickListener(GameMachineController s) {
        controller = s;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Class.forName plus newInstance needs an accessible no-argument constructor. The
            // assignment happens only if creation succeeds, so remainFragment keeps its old value
            // on failure.
            controller.gameActivity.remainFragment = (Fragment)Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
            FragmentManager supportFragmentManager = controller.gameActivity.getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.replace(R.id.game_machine, controller.gameActivity.remainFragment);
            beginTransaction.commit();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        }
    }
}
