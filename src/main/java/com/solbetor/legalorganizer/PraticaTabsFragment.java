/*
 * Hosts the six tabs of one case and swaps the matching content fragment into the tab content
 * area. onCreate reads the case id and web id from the arguments, and onCreateView builds the
 * TabHost. onActivityCreated then attaches the change listener and shows the tab named by the
 * id_tab and tag_tab arguments. Each tab change maps the tag to an index, and showTabContent
 * creates that tab's fragment, passing it the case id and web id.
 */
package com.solbetor.legalorganizer;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class PraticaTabsFragment extends Fragment implements TabHost.OnTabChangeListener {

	int praticaId;
	String webId;
	private TabHost tabHost;
	private int currentTab;
	int tabId;
	String tabTag;
	Bundle tabArgs;
	Fragment contentFragment;
	FragmentManager fragmentManager;
	private View rootView;

	public PraticaTabsFragment() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		fragmentManager = this.getFragmentManager();

		tabHost.setOnTabChangedListener(this);
		// currentTab is 0 on a fresh fragment, which is the tab setup already selects.
		tabHost.setCurrentTab(this.currentTab);
		// id_tab defaults to 0; tag_tab has no default, so a missing one reaches findFragmentByTag
		// as null.
		tabId = getArguments().getInt("id_tab", 0);
		tabTag = getArguments().getString("tag_tab");
		showTabContent(tabTag, tabId);

	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		praticaId = getArguments().getInt("id_pratica");
		webId = getArguments().getString("web_id");
		Log.i("WEB_ID", " " +  webId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.tab_pratica_activity, null);

		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		setupTabs();

		return rootView;

	}

	private void setupTabs() {
		tabHost.setup();

		// Each tag must match a string tested in onTabChanged, and the order of these calls gives
		// the tabs their indexes 0 to 5. All tabs share tab_details, because the visible content
		// is the fragment placed in tabcontent.
		tabHost.addTab(createTabSpec("info", R.string.info_generali, R.id.tab_details));
		tabHost.addTab(createTabSpec("eventi", R.string.eventi, R.id.tab_details));
		tabHost.addTab(createTabSpec("contatti", R.string.contatti, R.id.tab_details));
		tabHost.addTab(createTabSpec("doc", R.string.note, R.id.tab_details));
		tabHost.addTab(createTabSpec("stato", R.string.stato_tab, R.id.tab_details));
		tabHost.addTab(createTabSpec("contabilita", R.string.tab_contabilita, R.id.tab_details));
	}

	private TabHost.TabSpec createTabSpec(String tag, int title, int content) {
		View indicator = createTabIndicator(tabHost.getContext(), title);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		tabSpec.setIndicator(indicator);
		tabSpec.setContent(content);
		return tabSpec;
	}

	private static View createTabIndicator(Context context, int title) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(title);
		tv.setSelected(true);
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		if ("info".equals(tabId)) {
			showTabContent(tabId, 0);
			currentTab = 0;
		} else if ("eventi".equals(tabId)) {
			showTabContent(tabId, 1);
			currentTab = 1;
		} else if ("contatti".equals(tabId)) {
			showTabContent(tabId, 2);
			currentTab = 2;
		} else if ("doc".equals(tabId)) {
			showTabContent(tabId, 3);
			currentTab = 3;
		} else if ("stato".equals(tabId)) {
			showTabContent(tabId, 4);
			currentTab = 4;
		} else if("contabilita".equals(tabId)) {
			showTabContent(tabId, 5);
			currentTab = 5; 
		}
	}

	public void showTabContent(String tabTag, int tabId) {

		FragmentManager manager = getFragmentManager();
		// Nothing is done when the manager already holds a fragment tagged with tabTag; the
		// fragment added below is tagged content, not tabTag.
		if (manager.findFragmentByTag(tabTag) == null) {

			FragmentTransaction transaction = manager.beginTransaction();

			// Every tab fragment receives the same case id and web id.
			tabArgs = new Bundle();
			tabArgs.putInt("id_pratica", praticaId);
			tabArgs.putString("web_id", webId);

			// Valid indexes are 0 to 5; any other value keeps the contentFragment from the
			// previous call.
			switch (tabId) {
			case 0:
				contentFragment = new InfoGeneraleFragment();
				contentFragment.setArguments(tabArgs);
				break;

			case 1:
				contentFragment = new EventiFragment();
				contentFragment.setArguments(tabArgs);
				break;

			case 2:
				contentFragment = new ContattiListFragment();
				contentFragment.setArguments(tabArgs);
				break;

			case 3:
				contentFragment = new DocumentMenuFragment();
				contentFragment.setArguments(tabArgs);
				break;
			case 4:
				contentFragment = new StatoListFragment();
				contentFragment.setArguments(tabArgs);
				break;

			case 5:
				contentFragment = new AccountingFragment();
				contentFragment.setArguments(tabArgs);
				break;				
				
			default:
				break;

			}

			// replace removes whatever occupies tabcontent, so one tab fragment shows at a time;
			// commit schedules the change rather than running it at once.
			transaction.replace(android.R.id.tabcontent, contentFragment, "content");
			transaction.commit();

		}

	}

}
