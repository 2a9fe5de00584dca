/*
 * Shows the machine list from a HappyTimeBean in a one-column grid, with an animated background
 * and a rule button that opens HappyTimeRuleDialog with the bean's rule text. A row click and the
 * adapter's other click both dismiss the dialog first and then hand a machine id to the optional
 * OnMachineSelectedListener. The constructor only stores the context and bean; views and the
 * adapter are built in initView, which needs a non-null bean and a context that is an Activity.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.GameMachineBean;
import com.example.bean.HappyTimeBean;
import com.gz.common.R;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.GameMachineAdapter2;

public class HappyTimeDialog extends BaseDialog {

    public RecyclerView recyclerView;

    public GameMachineAdapter2 adapter;

    public ImageView ruleButton = null;

    /**
     * Set by the caller after construction; when null, picking a machine only closes the dialog.
     */
    public OnMachineSelectedListener listener = null;

    public Context context23;
    public HappyTimeBean bean;

    public HappyTimeDialog(Context context, HappyTimeBean bean) {

        super(context);
        this.context23 = context;
        this.bean = bean;

    }

    public void showRule(View view) {
        // Only this method guards against a null bean; initView reads the machine list without a
        // check.
        if (bean != null) {
            new HappyTimeRuleDialog(context23, bean.getRule_text()).show();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_happytime;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        ConstraintLayout layout = findViewById(R.id.ly);
        // Tapping the root layout ly also closes the dialog, in addition to the outside touches
        // enabled above.
        layout.setOnClickListener(v -> {
            dismiss();
        });
        ImageView mIvLoading = (ImageView) findViewById(R.id.iv_zpbg);
        Glide.with(getContext()).asGif().load(R.drawable.xjdp_dt).into(mIvLoading);

        ruleButton = findViewById(R.id.iv_rule);
        ruleButton.setOnClickListener(this::showRule);
        recyclerView = findViewById(R.id.mRecyclerView);
        final int spanCount = 1;
        recyclerView.setLayoutManager(new GridLayoutManager(context23, spanCount));
        // The cast requires context23 to be an Activity, or this line throws ClassCastException.
        adapter = new GameMachineAdapter2(recyclerView, bean.getMachineList(), (Activity) context23);

        //设置适配器

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                if(listener !=null){
                    // position indexes the same list that was handed to the adapter, so the id
                    // matches the tapped row.
                    listener.onSelect(bean.getMachineList().get(position).getMachine_id());
                }
            }
        });
        adapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object model) {
                dismiss();
                // The adapter must pass the machine id itself as model; any other type fails this
                // cast.
                String machineId = (String) model;
                if(listener !=null){
                    listener.onSelect(machineId);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface OnMachineSelectedListener {
        /**
         * 用户选择了游戏
         *
         * @param machineId 游戏机ID
         */
        void onSelect(String machineId);
    }
}
