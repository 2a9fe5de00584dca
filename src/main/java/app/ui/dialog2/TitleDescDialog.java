/*
 * Full-screen DialogFragment that shows a title and a description with a close button. The
 * constructor copies both texts into the fragment arguments as well as into the fields. When the
 * system recreates the fragment through the no-argument constructor, onCreate restores the texts
 * before onCreateView binds them to the views. onStart then stretches the window to fill the
 * screen.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gz.common.R;

public class TitleDescDialog extends DialogFragment {
    public String title, description;
    public TitleDescDialog(Context context, String title, String description) {
        this.title = title;
        this.description = description;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        setArguments(args);
    }

    /**
     * Used when the system recreates the dialog; onCreate takes the texts back from the arguments.
     */
    public TitleDescDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their current values; for the no-argument constructor,
        // that means null texts.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("description");
        }
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ttl_dialog_title_des, container, false);
        view.findViewById(R.id.tv_close).setOnClickListener((View v) -> dismiss());
        ((TextView)(view.findViewById(R.id.tv_title))).setText(title);
        ((TextView)(view.findViewById(R.id.tv_content))).setText(description);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and the window can also
        // be absent, so both are checked.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's system bars.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }
}
