// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.FragmentTransaction, over the framework android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Wraps a framework transaction and offers only some of the library's methods; remove, hide, show,
 * detach and commitAllowingStateLoss are absent here.
 */
public class FragmentTransaction {

	public static final int TRANSIT_FRAGMENT_FADE = 4099;

	private final android.app.FragmentTransaction ft;

	FragmentTransaction(android.app.FragmentTransaction ft) {
		this.ft = ft;
	}

	public int commit() {
		return ft.commit();
	}

	public FragmentTransaction setTransition(int transit) {
		ft.setTransition(transit);
		return this;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		ft.add(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		ft.add(containerViewId, fragment, tag);
		return this;
	}

	public FragmentTransaction add(Fragment fragment, String tag) {
		ft.add(fragment, tag);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		ft.addToBackStack(name);
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		ft.replace(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		ft.replace(containerViewId, fragment, tag);
		return this;
	}
}
