// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.ActionBarDrawerToggle. The home button opens and closes the drawer;
// syncState puts the drawer icon and the open/close description on the action bar.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Sets one fixed drawer icon, where the library's toggle animates its indicator as the drawer
 * slides and also offers setDrawerIndicatorEnabled and onConfigurationChanged.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImageRes;
	private final int openDrawerContentDescRes;
	private final int closeDrawerContentDescRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
		this.openDrawerContentDescRes = openDrawerContentDescRes;
		this.closeDrawerContentDescRes = closeDrawerContentDescRes;
	}

	public void syncState() {
		ActionBar bar = activity.getActionBar();
		bar.setHomeAsUpIndicator(drawerImageRes);
		bar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(Gravity.START)
				? closeDrawerContentDescRes : openDrawerContentDescRes);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home)
			return false;
		if (drawerLayout.isDrawerOpen(Gravity.START))
			drawerLayout.closeDrawer(Gravity.START);
		else
			drawerLayout.openDrawer(Gravity.START);
		return true;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}
}
