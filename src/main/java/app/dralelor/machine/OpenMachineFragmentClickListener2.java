/*
 * On click, builds a fragment by reflection from a class name string and stores it in the
 * coordinator's activity as remainFragment. It then puts that fragment in place of whatever
 * occupies the game_machine container.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;

/**
 * Same as OpenMachineFragmentClickListener, but driven by GameMachineCoordinator.
 */
public class OpenMachineFragmentClickListener2 implements View.OnClickListener {
    public final GameMachineCoordinator coordinator;

    public OpenMachineFragmentClickListener2(GameMachineCoordinator u) {
        coordinator = u;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Class.forName plus newInstance needs an accessible no-argument constructor. The
            // field is assigned only when creation succeeds, so on failure it keeps its old value
            // and nothing is replaced.
            coordinator.gameActivity.remainFragment = (Fragment)Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
            FragmentManager supportFragmentManager = coordinator.gameActivity.getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // replace removes any fragment already in game_machine; commit schedules the
            // transaction rather than running it at once.
            beginTransaction.replace(R.id.game_machine, coordinator.gameActivity.remainFragment);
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
