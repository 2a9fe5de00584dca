package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.gz.common.R;

/**
 * Spinner shown while a request runs; closed by the caller with dismiss.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTranslucent);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
    }
}
