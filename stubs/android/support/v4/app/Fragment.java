// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.Fragment. It is a framework android.app.Fragment, so the framework
// FragmentManager hosts it; each callback runs under its real name and then under the
// obfuscated name the code also overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		a(activity);
	}

	public void a(Activity activity) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	public void a(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	public void d(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
		super.onStart();
		e();
	}

	public void e() {
	}

	@Override
	public void onResume() {
		super.onResume();
		u();
	}

	public void u() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		a(menu, inflater);
	}

	public void a(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(item);
	}

	public boolean a(MenuItem item) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		a(requestCode, resultCode, data);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	public ab j() {
		return (ab) getActivity();
	}

	public Bundle i() {
		return getArguments();
	}

	public void g(Bundle args) {
		setArguments(args);
	}

	@Override
	public LoaderManager getLoaderManager() {
		return new LoaderManager(super.getLoaderManager());
	}

	public LoaderManager s() {
		return getLoaderManager();
	}

	public Resources k() {
		return getResources();
	}

	public ag l() {
		return new ag(getFragmentManager());
	}

	public FragmentManager m() {
		return new ag(getChildFragmentManager());
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public String a(int resId) {
		return getString(resId);
	}

	public void e(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	public void d(boolean retain) {
		setRetainInstance(retain);
	}
}
