/*
 * A click creates a fragment from a class named at run time and stores it in the static
 * GameActivity.remainFragment. It then replaces whatever is in the game_machine container of the
 * page's activity with that fragment.
 */
package app.dralelor.machine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.game.GameActivity;
import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;

public class OpenMachineFragmentClickListener3 implements View.OnClickListener {

    public final DraleLorFragment page;

    public OpenMachineFragmentClickListener3(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        try {

            // If the class cannot be found or instantiated, the exception is printed,
            // remainFragment keeps its old value and the container is left as it was.
            GameActivity.remainFragment = (Fragment) Class
                    .forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
            FragmentTransaction transaction = page.activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.game_machine, GameActivity.remainFragment);
            // commit schedules the replace on the fragment manager rather than running it at once.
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
