/*
 * Support screen with a donation picker and an ads-removal button, built on a BillingHelper.
 * onCreate reads the view_ads flag from the private user_conditions preferences, creates the
 * helper with the public key and starts its setup, then inflates the layout and wires the views.
 * The consume, inventory and purchase listeners, the click listeners and the spinner listener each
 * receive this activity. Purchase results come back through onActivityResult, which passes them to
 * the helper, and onDestroy disposes of the helper.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.billing.BillingHelper;
import com.solbetor.billing.DonationAdapter;
import com.solbetor.billing.DonationCatalog;
import com.solbetor.billing.OnConsumeFinishedListener;
import com.solbetor.billing.OnInventoryFinishedListener;
import com.solbetor.billing.OnPurchaseFinishedListener;
import com.solbetor.studiolegale.R;

public class SupportActivity extends AppCompatActivity {
	private Spinner donationSpinner;
	private Button donateButton;
	private Button noAdsButton;
	private TextView thanksView;
	private DonationAdapter donationAdapter;

	/**
	 * Holds the view_ads preference, which is true when it was never written. When it is true,
	 * initViews makes the ads-removal button visible.
	 */
	private boolean pendingNull;
	SharedPreferences userPreferences;
	// The helper object
	BillingHelper billingHelper;
	String billingPublicKey = null;

	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	OnConsumeFinishedListener consumeListener = new SupportConsumeFinishedListener(this);
	OnInventoryFinishedListener inventoryListener = new InventoryListener(this);
	OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener2(this);
	String selectedSku;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		userPreferences = getSharedPreferences("user_conditions", MODE_PRIVATE);
		pendingNull = userPreferences.getBoolean("view_ads", true);

		billingHelper = new BillingHelper(this, base64EncodedPublicKey);
		// Setup starts before the layout is set, and its outcome goes to
		// SupportBillingSetupListener.
		billingHelper.startSetup(new SupportBillingSetupListener(this));

		setContentView(R.layout.support_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
	}

	private void initViews() {
		thanksView = (TextView) findViewById(R.id.textViewThanks);
		donateButton = (Button) findViewById(R.id.buttonDonate);
		donateButton.setEnabled(true);
		donateButton.setOnClickListener(new BuyClickListener(this));

		donationSpinner = (Spinner) findViewById(R.id.spinnerDonation);
		donationAdapter = new DonationAdapter(this, DonationCatalog.ITEMS);
		donationSpinner.setAdapter(donationAdapter);
		donationSpinner.setOnItemSelectedListener(new SkuSpinnerListener(this));

		noAdsButton = (Button) findViewById(R.id.buttonNoAds);
		if (pendingNull) {
			noAdsButton.setVisibility(View.VISIBLE);
		}
		noAdsButton.setOnClickListener(new RemoveAdsClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("ActivityResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// After onDestroy the helper is null, so a late result is dropped here.
		if (billingHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.i("ActivityResult", "onActivityResult handled by IABUtil.");
		}
	}

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Setting the field to null after dispose lets onActivityResult see that the helper is
		// gone.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}
}
