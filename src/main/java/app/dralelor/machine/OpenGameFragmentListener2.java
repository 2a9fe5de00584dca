/*
 * On click, builds a fragment by reflection from a fixed class name, stores it in the static
 * GameActivity.remainFragment, and puts it into the game_machine container through host.activity's
 * fragment manager. The static field is set only if newInstance succeeds. A missing class, an
 * inaccessible constructor or a failed instantiation prints a stack trace, and nothing is
 * replaced.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.game.GameActivity;
import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;

public class OpenGameFragmentListener2 implements View.OnClickListener {

    public final GoldLegendFragment host;

    public OpenGameFragmentListener2(GoldLegendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        try {

            GameActivity.remainFragment = (Fragment) Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
            FragmentManager supportFragmentManager = host.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.game_machine, GameActivity.remainFragment);
            // commit schedules the replacement to run later on the main thread instead of running
            // it at once.
            transaction.commit();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
