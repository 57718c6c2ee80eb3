// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.bc, the obfuscated name of ListFragment.
package android.support.v4.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class bc extends ListFragment {

	public void a(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		a(l, v, position, id);
	}

	public void a(ListView l, View v, int position, long id) {
	}
}
