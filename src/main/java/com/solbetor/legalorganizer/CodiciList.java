/*
 * Activity for the library of legal codes. titoli feeds the list, and item clicks go to
 * CodiciItemClickListener. On create it starts billing setup, builds the list and registers the
 * install-complete receiver; onDestroy unregisters the receiver and disposes billing.
 * onActivityResult offers each result to the billing helper first, so a returning purchase flow
 * reaches purchaseFinishedListener. openCodice opens Ereader on a chosen code.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.billing.BillingHelper;
import com.solbetor.billing.OnInventoryQueryListener;
import com.solbetor.billing.OnPurchaseFinishedListener;
import com.solbetor.ereader.Ereader;
import com.solbetor.studiolegale.R;

/**
 * Libreria dei codici. Le posizioni 0-8 sono codici inclusi (assets codici/<nome>), le successive
 * si acquistano e si scaricano in legalorganizer_codici/_<sku>.
 */
public class CodiciList extends AppCompatActivity {

	/**
	 * Parallel to titoli: same length and order, so one list position indexes both arrays.
	 */
	String[] codici = { "costituzione", "civile", "penale", "procivile", "propenale", "strada", "consumo",
			"privacy", "lavoro", "tributario", "ambiente" };
	String[] titoli = { "Costituzione", "Codice civile", "Codice penale", "Codice di procedura civile",
			"Codice di procedura penale", "Codice della strada", "Codice del consumo", "Codice della privacy",
			"Leggi sul lavoro", "Codice tributario", "Codice dell'ambiente" };

	SharedPreferences preferences;
	BillingHelper billingHelper;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Built as field initialisers with this activity, so they exist before onCreate uses them.
	 */
	OnInventoryQueryListener inventoryListener = new OwnedItemsListener(this);
	OnPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
	InstallCompleteReceiver installReceiver = new InstallCompleteReceiver(this);

	String downloadUrl;
	String downloadTitle = "Download codice";
	String downloadDescription;
	String downloadFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// le preferenze "user_conditions" segnano i codici installati (<sku> = true)
		preferences = getSharedPreferences("user_conditions", MODE_PRIVATE);

		// Setup finishes later through BillingSetupListener; until then billing calls fail with
		// ERROR_NOT_SET_UP.
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);
		billingHelper.startSetup(new BillingSetupListener(this));

		setContentView(R.layout.codici_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ListView list = (ListView) findViewById(R.id.listViewCodici);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.select_search_row, R.id.textViewStato, titoli));
		list.setOnItemClickListener(new CodiciItemClickListener(this));

		// Paired with the unregisterReceiver in onDestroy; the two must stay matched.
		registerReceiver(installReceiver, new IntentFilter("com.solbetor.legalorganizer.action.INSTALL_COMPLETE"));
	}

	/**
	 * Passes the code name and both flags to Ereader as extras and keeps nothing of the choice
	 * here.
	 */
	void openCodice(String codice, boolean isAsset, boolean jQuery) {
		Intent reader = new Intent(this, Ereader.class);
		reader.putExtra("bookTitle", codice);
		reader.putExtra("isAsset", isAsset);
		reader.putExtra("jQuery", jQuery);
		startActivity(reader);
	}

	boolean isCodiceInstalled(String codice) {
		// An absent key reads as false, so a code never marked installed reports false.
		return preferences.getBoolean(codice, false);
	}

	boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network or it is not connected.
		return info != null && info.isConnected();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// False means the result was not the pending purchase, so the normal handling runs; the
		// null check covers the helper after onDestroy.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(installReceiver);
		if (billingHelper != null) {
			billingHelper.dispose();
			// Nulled after dispose so onActivityResult no longer passes results to it.
			billingHelper = null;
		}
	}
}
