// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.aq, the obfuscated fragment pager adapter used by ViewPager. Each page is
// a fragment added to the pager (by its id) and removed when the page goes.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class aq {

	private final android.app.FragmentManager fm;

	public aq(ag fm) {
		this.fm = fm.fm;
	}

	// getItem
	public abstract Fragment a(int position);

	// getCount
	public abstract int b();

	// instantiateItem
	public Object a(ViewGroup container, int position) {
		String tag = "android:switcher:" + container.getId() + ":" + position;
		android.app.Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = a(position);
			fm.beginTransaction().add(container.getId(), fragment, tag).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		return fragment;
	}

	// destroyItem
	public void a(ViewGroup container, int position, Object object) {
		fm.beginTransaction().remove((android.app.Fragment) object).commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
