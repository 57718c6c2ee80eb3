package com.solbetor.legalorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

import org.robolectric.shadows.ShadowDialog;


/** Test helper: opens a drawer section from the app's start, and reaches list rows and the last list dialog. */
public final class DrawerRun {
	private DrawerRun() {
	}

	/** Starts the app, clicks drawer group GROUP and returns the screen it opens. */
	public static <T extends Activity> T section(int group) {
		Activity home = AppRun.start();
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
		return AppRun.follow(home);
	}


	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the list out at phone size and returns its rows. */
	public static View[] rows(ListView list) {
		idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View[] rows = new View[list.getChildCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = list.getChildAt(i);
		return rows;
	}

	/** The items of the last list dialog shown, after clicking item CHOICE (-1: none). */
	public static String choose(int choice) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
			items.append(i > 0 ? "|" : "").append(dialog.getListView().getAdapter().getItem(i));
		if (choice >= 0)
			shadowOf(dialog).clickOnItem(choice);
		idle();
		return items.toString();
	}
}
