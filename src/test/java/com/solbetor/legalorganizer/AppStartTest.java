/*
 * Drives AppRun through launch, the two-second splash wait and the screen that follows, saving a
 * PNG of each step under target/screens.
 */
package com.solbetor.legalorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ExpandableListView;

import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the launcher opens the splash, then the home screen with its drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensHomeWithDrawer() {
		Activity splash = AppRun.launch();
		AppRun.snap(splash, "splash");
		// Idles the main looper for two seconds, then opens whatever activity the splash started.
		Activity home = AppRun.pastSplash(splash);
		AppRun.snap(home, "start");
		assertTrue(home instanceof StartActivity);
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		// Expects seven top-level groups in the drawer's list, so changing the drawer entries
		// means updating this count.
		assertEquals(7, drawer.getExpandableListAdapter().getGroupCount());
		((StartActivity) home).drawerLayout.openDrawer(Gravity.LEFT);
		AppRun.snap(home, "drawer");
	}
}
