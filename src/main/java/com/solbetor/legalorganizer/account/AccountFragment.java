/*
 * Shows the signed-in account name with two buttons: one asks the hosting activity to sync, the
 * other asks it to remove the account. The host must implement AuthCallbacks, which onAttach
 * captures. The name arrives in the arguments bundle built by newInstance, so create the fragment
 * through that factory. Manual syncs are throttled by a timestamp in shared preferences, read by
 * isSyncAllowed and written by saveLastSyncTime.
 */
package com.solbetor.legalorganizer.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solbetor.legalorganizer.navigation.AuthCallbacks;
import com.solbetor.studiolegale.R;
import com.solbetor.util.PreferenceUtils;

public class AccountFragment extends Fragment {
	
	/**
	 * Putting the name in the arguments lets it survive the fragment being re-created by the
	 * system.
	 */
	public static AccountFragment newInstance(final String name) {
		
		final AccountFragment frag = new AccountFragment();

		final Bundle args = new Bundle();
		args.putString("name", name);
		frag.setArguments(args);

		return frag;
	}
	
	public final static String CLASS_NAME = AccountFragment.class.getName();
	
	private String username;
	
	AuthCallbacks callbacks;

	@Override
	public void onAttach(final Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement
		// AuthCallbacks.
		callbacks = (AuthCallbacks) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		username = getArguments().getString("name");

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View root = inflater.inflate(R.layout.account_fragment, null);
		((TextView) root.findViewById(R.id.textView1)).setText("Account : " + username);
		((Button) root.findViewById(R.id.button1)).setOnClickListener(new SyncClickListener(this));
		((Button) root.findViewById(R.id.buttonLogOut)).setOnClickListener(new LogoutClickListener(this));
		
		return root;
	}

	final void saveLastSyncTime(){
		PreferenceUtils.setLongPreference(getActivity(), "pref_sync", "last_sync", System.currentTimeMillis());
	}
	
	// manual sync is allowed at most every 30 minutes
	final boolean isSyncAllowed(){
		final long lastSync = PreferenceUtils.getLongPreference(getActivity(), "pref_sync", "last_sync", 0L);
		// Compares elapsed milliseconds with 1800000 (30 × 60 × 1000). With no stored time the
		// default 0 makes the difference the whole epoch time, so the first sync is allowed.
		return System.currentTimeMillis() - lastSync >= 1800000L;
	}
}
