// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.x, the obfuscated name of DialogFragment.
package android.support.v4.app;

public class x extends DialogFragment {
}
