package app.ui.dialog2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.GameMachineSeatAdapter;

/**
 * The idle-machine list opened by CBaseActivity.showRemainMachineDialog; MachineListDialog.onCreate
 * wires it. A machine is picked through the adapter's other-click (JumpMachineClickListener).
 */
public class RemainMachineDialog extends MachineListDialog {

    public RecyclerView recyclerView;
    public GameMachineSeatAdapter adapter;

    public RemainMachineDialog(Context context) {
        super(context);
    }

    /** The close view (R.id.ly). */
    public void onLayoutClick(View v) {
        dismiss();
    }

    /** Rows are picked by their image and seat touches, not by a row click. */
    public static void onItemClick(View view, int position) {
    }
}
