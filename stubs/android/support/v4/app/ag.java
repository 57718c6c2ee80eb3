// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.ag, the obfuscated name of FragmentManager.
package android.support.v4.app;

public class ag extends FragmentManager {

	ag(android.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public au a() {
		return new au(fm.beginTransaction());
	}

	public Fragment a(String tag) {
		return findFragmentByTag(tag);
	}
}
