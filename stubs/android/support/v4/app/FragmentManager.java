// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.FragmentManager, over the framework android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager fm;

	FragmentManager(android.app.FragmentManager fm) {
		this.fm = fm;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(fm.beginTransaction());
	}

	public Fragment findFragmentByTag(String tag) {
		return (Fragment) fm.findFragmentByTag(tag);
	}
}
