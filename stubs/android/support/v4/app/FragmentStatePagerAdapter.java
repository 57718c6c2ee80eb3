// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.FragmentStatePagerAdapter, the fragment pager adapter used by ViewPager.
// Each page is a fragment added to the pager (by its id) and removed when the page goes.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {

	private final android.app.FragmentManager fm;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		this.fm = fm.fm;
	}

	public abstract Fragment getItem(int position);

	public abstract int getCount();

	public Object instantiateItem(ViewGroup container, int position) {
		String tag = "android:switcher:" + container.getId() + ":" + position;
		android.app.Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = getItem(position);
			fm.beginTransaction().add(container.getId(), fragment, tag).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		return fragment;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		fm.beginTransaction().remove((android.app.Fragment) object).commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
