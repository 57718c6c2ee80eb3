// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.view.ViewPager. It shows one page of its adapter at a time, the current
// item; a page is made when the pager is first measured or when the item changes. No swiping.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	private FragmentStatePagerAdapter adapter;
	private int currentItem;
	private Object currentPage;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FragmentStatePagerAdapter adapter) {
		if (currentPage != null)
			this.adapter.destroyItem(this, currentItem, currentPage);
		this.adapter = adapter;
		currentItem = 0;
		currentPage = null;
		requestLayout();
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	// Pages change at once, also with smoothScroll.
	public void setCurrentItem(int item, boolean smoothScroll) {
		boolean shown = currentPage != null;
		if (shown && item == currentItem)
			return;
		if (shown)
			adapter.destroyItem(this, currentItem, currentPage);
		currentItem = item;
		currentPage = null;
		if (shown)
			populate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (currentPage == null && adapter != null)
			populate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void populate() {
		int count = adapter.getCount();
		if (count == 0)
			return;
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		currentPage = adapter.instantiateItem(this, currentItem);
	}
}
