// Stand-in for the Android support library, written from its callers: replaces
// android.support.v7.app.e, the obfuscated AppCompatActivity; the action bar is the framework's.
package android.support.v7.app;

import android.support.v4.app.ab;

public class e extends ab {

	// getSupportActionBar
	public ActionBar i() {
		return new ActionBar(getActionBar());
	}

	public ActionBar getSupportActionBar() {
		return i();
	}
}
