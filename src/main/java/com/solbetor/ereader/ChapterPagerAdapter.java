/*
 * Supplies one WebViewerFragment per chapter of a BookData to a ViewPager. It records which page
 * fragments are currently alive, so callers can reach the fragment shown at a position.
 */
package com.solbetor.ereader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    private BookData book = null;
    /**
     * Only positions between instantiateItem and destroyItem are present; getFragmentAt returns
     * null for any other position.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public ChapterPagerAdapter(FragmentActivity activity, BookData data) {
            super(activity.getSupportFragmentManager());
            this.book = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            // super can return an already existing fragment without calling getItem, so the
            // fragment is recorded here and not in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            fragments.put(position, fragment);

            return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
    }

    public Fragment getFragmentAt(int pos) {
            return fragments.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
            return WebViewerFragment.newInstance(book.getChapterUrl(position));
    }

    @Override
    public int getCount() {
            return book.getChapterCount();
    }
}
