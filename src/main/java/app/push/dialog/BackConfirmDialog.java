/*
 * A confirmation dialog that can only be closed through its own views. The OK button calls
 * onConfirm, and every other wired view (the close button and the background layout) calls cancel;
 * each call is followed by dismiss.
 */
package app.push.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.DialogFragment;

public class BackConfirmDialog extends DialogFragment implements View.OnClickListener {

	public BackConfirmDialog() {
	}

	public ConfirmCallback listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 = no title
		setStyle(1, R.style.red_package_dialog);
		// Back presses and outside touches are disabled, so the dialog cannot close without
		// passing through onClick.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialogContainer = inflater.inflate(R.layout.dialog_back, container, false);
		// Without arguments, or with a null or empty text, the layout's own text and description
		// visibility are kept.
		if (getArguments() != null) {
			String text = getArguments().getString("text");
			if (text != null && !text.equals("")) {
				((TextView) dialogContainer.findViewById(R.id.tv)).setText(text);
				// The extra description line is shown only when the text contains the substring
				// 出票, and is hidden otherwise.
				if (text.contains("出票")) {
					dialogContainer.findViewById(R.id.tv_descrip).setVisibility(View.VISIBLE);
				} else {
					dialogContainer.findViewById(R.id.tv_descrip).setVisibility(View.GONE);
				}
			}
		}

		dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(this);
		dialogContainer.findViewById(R.id.dialog_normal_close).setOnClickListener(this);
		dialogContainer.findViewById(R.id.dialog_back_layout).setOnClickListener(this);
		return dialogContainer;
	}

	public interface ConfirmCallback {
		public void onConfirm();

		public void cancel();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_normal_ok) {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		} else {
			if (listener != null) {
				listener.cancel();
			}
			dismiss();
		}
	}

}
