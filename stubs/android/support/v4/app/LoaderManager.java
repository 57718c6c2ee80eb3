// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.LoaderManager. The framework android.app.LoaderManager does the work.
// It extends the framework class only because Fragment.getLoaderManager() must override it.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * A concrete subclass of the framework manager, unlike the library's LoaderManager, which is an
 * abstract class of its own.
 */
public class LoaderManager extends android.app.LoaderManager {

	public interface LoaderCallbacks<D> {
		Loader<D> onCreateLoader(int id, Bundle args);

		void onLoadFinished(Loader<D> loader, D data);

		void onLoaderReset(Loader<D> loader);
	}

	private final android.app.LoaderManager lm;

	LoaderManager(android.app.LoaderManager lm) {
		this.lm = lm;
	}

	/**
	 * Returns nothing, where the library's initLoader and restartLoader return the loader.
	 */
	public <D> void initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
		lm.initLoader(id, args, bridge(callbacks));
	}

	public <D> void restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
		lm.restartLoader(id, args, bridge(callbacks));
	}

	// The support loaders are framework loaders too, so they pass through as they are.
	@SuppressWarnings("unchecked")
	private static <D> android.app.LoaderManager.LoaderCallbacks<D> bridge(final LoaderCallbacks<D> callbacks) {
		return new android.app.LoaderManager.LoaderCallbacks<D>() {
			@Override
			public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
				return (android.content.Loader<D>) callbacks.onCreateLoader(id, args);
			}

			@Override
			public void onLoadFinished(android.content.Loader<D> loader, D data) {
				callbacks.onLoadFinished((Loader<D>) loader, data);
			}

			@Override
			public void onLoaderReset(android.content.Loader<D> loader) {
				callbacks.onLoaderReset((Loader<D>) loader);
			}
		};
	}

	@Override
	public <D> android.content.Loader<D> initLoader(int id, Bundle args,
			android.app.LoaderManager.LoaderCallbacks<D> callback) {
		return lm.initLoader(id, args, callback);
	}

	@Override
	public <D> android.content.Loader<D> restartLoader(int id, Bundle args,
			android.app.LoaderManager.LoaderCallbacks<D> callback) {
		return lm.restartLoader(id, args, callback);
	}

	@Override
	public void destroyLoader(int id) {
		lm.destroyLoader(id);
	}

	@Override
	public <D> android.content.Loader<D> getLoader(int id) {
		return lm.getLoader(id);
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		lm.dump(prefix, fd, writer, args);
	}
}
