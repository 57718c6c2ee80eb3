// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.app.ListFragment. The subclass's view holds the ListView @android:id/list.
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Builds no default view, unlike the library's ListFragment, whose onCreateView supplies a list
 * layout when not overridden; getListView and getListAdapter are absent here.
 */
public class ListFragment extends Fragment {

	private ListAdapter adapter;
	private ListView list;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = (ListView) view.findViewById(android.R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
		list.setAdapter(adapter);
	}

	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (list != null)
			list.setAdapter(adapter);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}
}
