/*
 * Handles the reply to PublishDialog's submission. On success it clears the text, resets the image
 * list, refreshes the adapter, shows the server message, closes the dialog and then runs
 * submitCallback if set. Failure only shows the message.
 */
package app.ui.dialog2;

import com.example.bean.EmptyBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class ResetListCallback extends MyRetrofitCallback{
    public final PublishDialog owner;

    public ResetListCallback(PublishDialog publishDialog) {
        this.owner = publishDialog;
    }
    @Override
    public void onSuccess(Object object, String message) {
        EmptyBean emptyDto = (EmptyBean) object;
        owner.editText.setText("");
        owner.imagePaths.clear();
        // After clearing, the list holds exactly one empty-string entry rather than none.
        owner.imagePaths.add("");
        owner.imageAdapter.dataLists = owner.imagePaths;
        owner.imageAdapter.notifyDataSetChanged();
        AppUtils.showToast(owner.getContext(), message);
        owner.dismiss();
        PublishDialog.SubmitCallback callback = owner.submitCallback;
        if(null!=callback)callback.execute();

    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(owner.getContext(), msg);

    }
}
