// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.Fragment. It is a framework android.app.Fragment, so the framework
// FragmentManager hosts it and its callbacks are the framework's. getActivity(),
// getFragmentManager() and getChildFragmentManager() are the framework's too, so they give the
// framework Activity and FragmentManager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

	@Override
	public LoaderManager getLoaderManager() {
		return new LoaderManager(super.getLoaderManager());
	}
}
