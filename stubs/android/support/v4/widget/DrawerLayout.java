// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.widget.DrawerLayout. The child with layout_gravity start/left is the drawer:
// hidden at first, shown over the content when opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	/**
	 * Has two of the library's four listener methods; onDrawerSlide and onDrawerStateChanged are
	 * absent.
	 */
	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (isDrawer(child, Gravity.START))
			child.setVisibility(GONE);
	}

	public void closeDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null && drawer.getVisibility() == VISIBLE) {
			drawer.setVisibility(GONE);
			if (listener != null)
				listener.onDrawerClosed(drawer);
		}
	}

	/**
	 * With no drawer at that gravity this does nothing, where the library throws
	 * IllegalArgumentException; the drawer appears at once, with no slide.
	 */
	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer != null && drawer.getVisibility() != VISIBLE) {
			drawer.setVisibility(VISIBLE);
			if (listener != null)
				listener.onDrawerOpened(drawer);
		}
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	private View findDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i), gravity))
				return getChildAt(i);
		}
		return null;
	}

	private boolean isDrawer(View child, int gravity) {
		int childGravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		int direction = getLayoutDirection();
		return (Gravity.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK)
				== (Gravity.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK);
	}
}
