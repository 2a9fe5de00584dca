/*
 * Handles taps on a row's status view in the list of the NoviceGiftBagDialog reached through the
 * owning RechargeListCallback. Depending on the row's is_receive value it either runs the dialog's
 * Callback2 or sends a receive request, and taps elsewhere in the row or with any other value do
 * nothing.
 */
package app.ui.dialog2;

import android.view.View;

import com.example.bean.NoviceWelfareBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;

import app.ui.adapter.AdapterListeners;
import app.user.UserManager;

public class NoviceWelfareItemClickListener implements AdapterListeners.OnItemClickListener {
    public final RechargeListCallback owner;

    public NoviceWelfareItemClickListener(RechargeListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Only the status view of a row reacts to taps.
        if (view.getId() == R.id.tv_status) {
            // Status 0 hands off to the dialog's callback when one is set; with none, the tap does
            // nothing.
            if ("0".equals(owner.owner.adapter.getItem(pos).getIs_receive())) {
                NoviceGiftBagDialog.Callback2 callback = owner.owner.callback;
                if (callback != null) {
                    callback.execute();
                }
            } else if ("1".equals(owner.owner.adapter.getItem(pos).getIs_receive())) {
                NoviceGiftBagDialog dialog = owner.owner;
                // The row's novice_recharge_id is sent with the current user id.
                // DialogDismissCallback handles the reply for the dialog.
                String noviceRechargeId = dialog.adapter.getItem(pos).getNovice_recharge_id();
                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserId());
                body.add("novice_recharge_id", noviceRechargeId);
                ApiUtil.getTtlApi().receiveNoviceRecharge(body.toJson()).enqueue(new DialogDismissCallback(dialog));
            }
        }
    }
}
