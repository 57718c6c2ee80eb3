// Stand-in for the Android support library, written from its callers: replaces
// android.support.v7.app.AppCompatActivity; the action bar is the framework's.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
