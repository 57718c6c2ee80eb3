// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.ab, the obfuscated FragmentActivity. Fragments run on the framework
// FragmentManager and LoaderManager of the activity.
package android.support.v4.app;

import android.app.Activity;

public class ab extends Activity {

	public ag g() {
		return new ag(getFragmentManager());
	}

	public ag getSupportFragmentManager() {
		return g();
	}

	public LoaderManager h() {
		return new LoaderManager(getLoaderManager());
	}
}
