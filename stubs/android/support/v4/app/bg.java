// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.bg, the obfuscated LoaderManager.LoaderCallbacks.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.n;

public interface bg<D> {

	// onCreateLoader
	n<D> a(int id, Bundle args);

	// onLoadFinished
	void a(n<D> loader, D data);

	// onLoaderReset
	void a(n<D> loader);
}
