/*
 * Shows a modal result dialog that offers to continue or leave and counts down to an automatic
 * leave. The countdown is a self-reposting Runnable on a Handler, started one second after the
 * view is built and cancelled by either button or by onDestroy. Whichever ends it first (close
 * button, OK button or countdown reaching below zero) reports once to the callback. A false result
 * means leave and true means continue, and the dialog then dismisses itself. show() resets the
 * counter, so one instance can be shown again for later rounds.
 */
package app.quaralia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midalor.live.qisheng.R;


import app.callback.DollDialogCallback;

public class DollSuccessDialog extends DialogFragment {

    public DollDialogCallback callback;
    /**
     * Counts down from 5. Each tick displays the value and then decrements it, and the first tick
     * that finds it below zero ends the dialog.
     */
    public int countdownSeconds = 5;
    public TextView okText, closeText;
    public Handler handler = new Handler();
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds >= 0) {
                if(closeText!=null){
                    closeText.setText("下机 " + countdownSeconds + "s");
                    // The buttons stay invisible until the displayed value reaches 3. With ticks
                    // at 1 s, 2 s, 3 s… after view creation showing 5, 4, 3…, that is the third
                    // tick.
                    if(countdownSeconds<=3){
                        closeText.setVisibility(View.VISIBLE);
                        okText.setVisibility(View.VISIBLE);
                    }
                }
                // Reposting only while the value is non-negative gives ticks showing 5 through 0.
                // The seventh tick, about 7 s in, takes the else branch.
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(countdownTask);
                // Timing out reports false, the same result as pressing close.
                if (callback != null) {
                    callback.onResult(false);
                }
                dismiss();
            }
            countdownSeconds--;
        }
    };

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Resets the counter so a reused instance counts again from 5 instead of continuing from
        // -1.
        countdownSeconds = 5;
        try {
            // Removes this instance from the manager before adding it again. An exception from
            // either step is printed and swallowed, so the dialog may then not appear at all.
            FragmentTransaction ft = fragmentManager.beginTransaction();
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
        // Back press and outside taps cannot dismiss it, so only a button or the countdown ends
        // the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.doll_machine_success_fragment, container, false);
        closeText = view.findViewById(R.id.dialog_normal_close);
        okText = view.findViewById(R.id.dialog_normal_ok);

        // Both buttons start hidden. The countdown task reveals them at 3.
        closeText.setVisibility(View.INVISIBLE);
        okText.setVisibility(View.INVISIBLE);
        // The first tick runs one second after the view is built. Each later tick reposts itself.
        handler.postDelayed(countdownTask, 1000);

        closeText.setOnClickListener(v -> {
            //取消计时
            handler.removeCallbacks(countdownTask);

            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        });

        view.findViewById(R.id.dialog_normal_ok)
                .setOnClickListener(v -> {
                    //取消计时
                    handler.removeCallbacks(countdownTask);

                    if (callback != null) {
                        callback.onResult(true);
                    }
                    dismiss();
                });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the task cannot fire the callback or call dismiss after the
        // fragment is destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
