/*
 * Base dialog for a right-aligned, full-width machine list on a transparent background, with its
 * content view set in the constructor. onCreate casts itself to RemainMachineDialog and writes
 * that subclass's recyclerView and adapter fields, so every instance must be a
 * RemainMachineDialog. It then wires item clicks and fills the list from AppState.gameMachines.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gz.common.R;

import java.util.ArrayList;

import app.config.AppState;
import app.ui.adapter.GameMachineSeatAdapter;

public abstract class MachineListDialog extends Dialog{

    public MachineListDialog(Context context){
        super(context, R.style.LoadingDialogTranslucent);

        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ttl_dialog_machine_list_tbj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        RemainMachineDialog dialog = (RemainMachineDialog) this;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.ly).setOnClickListener(v-> dialog.onLayoutClick(v));

        dialog.recyclerView = dialog.findViewById(R.id.mRecyclerView);
        dialog.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        // The adapter is created with an empty list, which the lines below replace with the shared
        // list.
        dialog.adapter = new GameMachineSeatAdapter(dialog.recyclerView, new ArrayList<>(), "");
        dialog.recyclerView.setAdapter(dialog.adapter);
        dialog.adapter.setOnItemClickListener(RemainMachineDialog::onItemClick);
        dialog.adapter.setOnOtherClickListener(new JumpMachineClickListener(dialog));
        GameMachineSeatAdapter machineAdapter = dialog.adapter;
        // The adapter now holds the same list object as AppState.gameMachines, so later changes to
        // that list show after the next notify.
        machineAdapter.dataLists = AppState.gameMachines;
        machineAdapter.notifyDataSetChanged();
    }
}
