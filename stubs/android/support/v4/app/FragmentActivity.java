// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.FragmentActivity. Fragments run on the framework FragmentManager and
// LoaderManager of the activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	public LoaderManager getSupportLoaderManager() {
		return new LoaderManager(getLoaderManager());
	}
}
