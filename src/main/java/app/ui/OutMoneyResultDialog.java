/*
 * A one-button result dialog that shows the text argument, when present and non-empty, in place of
 * the layout's default content. Its OK button reports onResult(false) to the listener when one is
 * set and then dismisses; no path in this class reports true.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.DialogFragment;

public class OutMoneyResultDialog extends DialogFragment implements View.OnClickListener {

  public ResultListener listener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 = no title
    setStyle(1, R.style.red_package_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogContainer = inflater.inflate(R.layout.dialog_out_money_result,container,false);
    // getArguments() is used without a null check, so the dialog must be created with arguments.
    String content = getArguments().getString("text");
    if (content != null && !content.isEmpty()) {
      ((TextView) dialogContainer.findViewById(R.id.tv_content)).setText(content);
    }
    dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(this);
    return dialogContainer;
  }

  @Override
  public void onClick(View v) {
    // Only the OK button is wired to this handler, so the clicked view is not inspected.
    if(listener!=null){
      listener.onResult(false);
    }
    dismiss();
  }

  public interface ResultListener {
    void onResult(boolean confirm);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

}
