package com.solbetor.ereader;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.aq;
import android.util.SparseArray;
import android.view.ViewGroup;

public class ChapterPagerAdapter extends aq {

    private BookData book = null;
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public ChapterPagerAdapter(ab fm, BookData data) {
            super(fm.g());
            this.book = data;
    }

    @Override
    public Object a(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.a(container, position);

            fragments.put(position, fragment);

            return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.a(container, position, object);
    }

    public Fragment getFragmentAt(int pos) {
            return fragments.get(pos);
    }

    @Override
    public Fragment a(int position) {
            return WebViewerFragment.newInstance(book.getChapterUrl(position));
    }

    @Override
    public int b() {
            return book.getChapterCount();
    }
}
