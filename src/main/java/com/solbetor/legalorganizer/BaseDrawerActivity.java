/*
 * Base activity for screens with a left navigation drawer and an optional banner ad. onCreate
 * reads the "view_ads" flag from the private "user_conditions" preferences. A subclass then sets a
 * layout holding drawer_layout, left_drawer and optionally linearLayout, and calls setupDrawer and
 * loadAds. Drawer clicks go from the group and header listeners back into openSectionScreen, which
 * maps a list position to the activity to start, and openToolScreen does the same for tool
 * screens. setupDrawer must run inside onCreate, because onPostCreate and onOptionsItemSelected
 * use drawerToggle and openSectionScreen uses drawerLayout.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solbetor.legalorganizer.account.LegalAccountAuthActivity;
import com.solbetor.legalorganizer.agenda.AgendaFragmentActivity;
import com.solbetor.legalorganizer.pratiche.PraticheActivity;
import com.solbetor.studiolegale.R;

public class BaseDrawerActivity extends AppCompatActivity {

	protected DrawerLayout drawerLayout;
	protected ExpandableListView drawerList;
	protected ActionBarDrawerToggle drawerToggle;
	protected AdView adView;
	/**
	 * Copied from "view_ads" once in onCreate; true when the key was never written, so ads show by
	 * default. A later change to the preference is seen only when the activity is created again.
	 */
	protected boolean adsEnabled;
	protected SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// readAgain is false, so the pref_utente defaults are written to the default shared
		// preferences only the first time, and values the user already changed are kept.
		PreferenceManager.setDefaultValues(this, R.xml.pref_utente, false);
		prefs = this.getSharedPreferences("user_conditions",
				Context.MODE_PRIVATE);
		adsEnabled = prefs.getBoolean("view_ads", true);

	}

	/**
	 * Adds a banner only when adsEnabled. If the current layout has no linearLayout view, the
	 * AdView is created but never attached and no ad request is sent. Call it after the content
	 * view is set, or findViewById finds nothing.
	 */
	public void loadAds() {

		if (adsEnabled) {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
			if (linearLayout != null) {
				linearLayout.addView(adView);
				if (adView != null) {
					adView.loadAd(new AdRequest.Builder().build());
				}
			}
		}


	}

	public void setupDrawer() {
		
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(BaseDrawerActivity.this, drawerLayout,
				R.drawable.ic_drawer, R.string.open_drawer,
				R.string.close_drawer);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerList = (ExpandableListView)findViewById(R.id.left_drawer);
		View header = getLayoutInflater().inflate(R.layout.drawer_header, null);
		header.setOnClickListener(new DrawerHeaderClickListener(this));
		drawerList.addHeaderView(header);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getResources().getStringArray(R.array.menu_array);
		DrawerExpandableAdapter adapter = new DrawerExpandableAdapter(getBaseContext());
		drawerList.setAdapter(adapter);
		drawerList.setOnGroupClickListener(new DrawerGroupClickListener(this));
		drawerList.setOnChildClickListener(new ExpandableChildClickListener(this));
		
	}
	
	/**
	 * Positions 0 to 5 each map to one tool activity, and any other position starts nothing.
	 * Unlike openSectionScreen, this leaves the drawer open.
	 */
	protected void openToolScreen(int position) {

		Intent toolIntent = null;
		switch (position) {
		case 0:
			toolIntent = new Intent(getBaseContext(), MyCamera.class);
			break;
		case 1:
			toolIntent = new Intent(getBaseContext(), MyRecorder.class);
			break;
		case 2:
			toolIntent = new Intent(getBaseContext(), ImageGallery.class);
			break;
		case 3:
			toolIntent = new Intent(getBaseContext(), CalcoloRivalutazioni. class);
			break;
		case 4:
			toolIntent = new Intent(getBaseContext(), Settings. class);
			break;
		case 5:
			toolIntent = new Intent(getBaseContext(), DataActivity. class);
			break;
		default:
			toolIntent = null;
			break;
		}
		if(toolIntent != null)
		    startActivity(toolIntent);

	}
	
	/**
	 * Position 3 has no case, so like any other unmapped position it starts nothing. Position 6
	 * also passes an ACCOUNT_TYPE extra to the account activity.
	 */
	protected void openSectionScreen(int position) {
		
		Intent sectionIntent = null;
		switch (position) {
		case 0:
			sectionIntent = new Intent(getBaseContext(), PraticheActivity. class);
			break;
		case 1:
			sectionIntent = new Intent(getBaseContext(), ContattiMain. class);
			break;
		case 2:
			sectionIntent = new Intent(getBaseContext(), AgendaFragmentActivity. class);
			break;
		case 4:
			sectionIntent = new Intent(getBaseContext(), NotesList. class);
			break;

		case 5:
			sectionIntent = new Intent(getBaseContext(), CodiciList. class);
			break;
		case 6:
			sectionIntent = new Intent(getBaseContext(), LegalAccountAuthActivity. class);
			sectionIntent.putExtra("ACCOUNT_TYPE", "com.legalorganizer.sync");
			break;
		default:
			sectionIntent = null;
			break;
		}
		if(sectionIntent != null)
		    startActivity(sectionIntent);
		// Runs even when no intent was built, so a click on an unmapped section still closes the
		// drawer.
		drawerLayout.closeDrawer(Gravity.LEFT);

	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		
		super.onPostCreate(savedInstanceState);
		// Matches the drawer indicator to the drawer's restored open or closed state. drawerToggle
		// is null here unless setupDrawer was called during onCreate.
		drawerToggle.syncState();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The toggle takes the home button click and opens or closes the drawer, and other items
		// go to the superclass.
		if(drawerToggle.onOptionsItemSelected(item))
			return true;
		return super.onOptionsItemSelected(item);
	}

}
