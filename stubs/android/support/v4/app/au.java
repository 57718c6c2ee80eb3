// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.au, the obfuscated name of FragmentTransaction.
package android.support.v4.app;

public class au extends FragmentTransaction {

	au(android.app.FragmentTransaction ft) {
		super(ft);
	}
}
