/*
 * A non-cancelable dialog fragment that asks the player whether to leave or continue, with a
 * countdown on the leave button. onCreateView hides both buttons and starts a tick on the handler
 * once per second. At 3 the tick reveals the buttons, and once the count passes 0 it reports false
 * to the callback and dismisses. Either button stops the tick, reports its choice (close gives
 * false, ok gives true) and dismisses. show resets the count so the same instance can be shown
 * again.
 */
package app.quaralia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.DialogFragment;

import app.callback.DollDialogCallback;

public class FailDialog extends DialogFragment {

    public TextView closeView;
    public TextView okView;
    public DollDialogCallback callback;


    /**
     * Seconds shown on the close button. The runnable decrements it, and show puts it back to 5.
     */
    public int countdown = 5;
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Worked trace: the first tick runs 1 second after the view is created and shows 5s.
            // Later ticks show 4, 3, 2, 1 and 0, with the buttons appearing at 3. The seventh tick
            // sees -1, so the timeout fires about 7 seconds after the view appears.
            if (countdown >= 0) {
                if (closeView != null) {
                    closeView.setText("下机 " + countdown + "s");
                    if(countdown <= 3) {
                        closeView.setVisibility(View.VISIBLE);
                        okView.setVisibility(View.VISIBLE);
                    }
                }
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnable);
                if (callback != null) {
                    callback.onResult(false);
                }
                dismiss();
            }
            // Decremented after the branch, so the value just displayed is the one compared on the
            // next tick.
            countdown--;
        }
    };

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        countdown = 5;
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Removes this fragment in its own transaction before super.show adds it again. Any
            // exception is printed and swallowed.
            ft.remove(this);
            ft.commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(1, R.style.red_package_dialog);
        // Back presses cannot close the dialog, so only a button or the timeout ends it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.doll_machine_fail_fragment, container, false);

        closeView = root.findViewById(R.id.dialog_normal_close);
        okView = root.findViewById(R.id.dialog_normal_ok);
        // INVISIBLE keeps the buttons' space in the layout until the count reaches 3.
        closeView.setVisibility(View.INVISIBLE);
        okView.setVisibility(View.INVISIBLE);

        // Started from onCreateView, so each new view restarts the countdown from the current
        // value.
        handler.postDelayed(runnable, 1000);

        root.findViewById(R.id.dialog_normal_close).setOnClickListener(v -> {
            handler.removeCallbacks(runnable);
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        });
        root.findViewById(R.id.dialog_normal_ok).setOnClickListener(v -> {
            handler.removeCallbacks(runnable);
            if (callback != null) {
                callback.onResult(true);
            }
            dismiss();
        });

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so none fires after the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }
}
