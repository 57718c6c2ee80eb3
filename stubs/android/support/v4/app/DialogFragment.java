// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.DialogFragment. Added without a container (show), it builds its Dialog
// from onCreateDialog just before its view is made, puts the view in it and shows it while
// started. It is shown on the activity's support FragmentManager or on a fragment's framework one.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

public class DialogFragment extends Fragment {

	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_NO_TITLE = 1;

	private int style;
	private int theme;
	private Dialog dialog;
	private boolean dismissed;

	public void setStyle(int style, int theme) {
		this.style = style;
		this.theme = theme;
	}

	public void show(FragmentManager manager, String tag) {
		show(manager.fm, tag);
	}

	public void show(android.app.FragmentManager manager, String tag) {
		dismissed = false;
		manager.beginTransaction().add(this, tag).commit();
	}

	public void dismiss() {
		if (dismissed)
			return;
		dismissed = true;
		if (dialog != null)
			dialog.dismiss();
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), theme);
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		// Shown as a dialog only when not placed in a container, as the framework does. Made after
		// onCreate and before onCreateView, since subclasses use it while making their view and
		// some override onCreateView whole.
		if (getId() == 0) {
			dialog = onCreateDialog(savedInstanceState);
			if (style == STYLE_NO_TITLE)
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		return super.onGetLayoutInflater(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (dialog == null)
			return;
		if (getView() != null)
			dialog.setContentView(getView());
		dialog.setOwnerActivity(getActivity());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Closed by the user: the fragment goes too. After onDestroyView dialog is null.
				if (dialog != null)
					dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (dialog != null)
			dialog.show();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (dialog != null)
			dialog.hide();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			Dialog d = dialog;
			dialog = null;
			d.dismiss();
		}
	}
}
