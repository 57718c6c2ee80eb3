/*
 * Checks donations and ad removal on the support screen, reached from the home screen's menu,
 * against a billing service bound through Robolectric. openSupport binds a plain
 * StoreBillingService, a PaidStore or nothing before opening the screen. A buy button then asks
 * the service for a purchase intent, and pay answers that intent with a purchase result. Effects
 * are read from the failure log, toasts, the skus and tokens PaidStore records, and the view_ads
 * flag in the user_conditions preferences.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.ads.AdView;
import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 10: donations and the removal of ads, from StartActivity's menu → support. */
@RunWith(RobolectricTestRunner.class)
public class SupportBillingTest {

	/** The store when paid, which only a test may make: a buy request opens its purchase screen. */
	static class PaidStore extends StoreBillingService {
		/**
		 * Skus passed to getBuyIntent, in call order.
		 */
		final List<String> asked = new ArrayList<String>();
		/**
		 * Purchase tokens passed to consumePurchase, in call order.
		 */
		final List<String> consumed = new ArrayList<String>();

		@Override
		protected Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			asked.add(sku);
			Bundle bundle = new Bundle();
			// A response code of 0 with a BUY_INTENT lets the screen launch the intent sender,
			// which the tests read back through getLastIntentSenderRequest.
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		protected int consumePurchase(int apiVersion, String packageName, String token) {
			consumed.add(token);
			// Returns 0 for every token, so each consume succeeds.
			return 0;
		}
	}

	@Test
	public void spinnerListsTheDonations() {
		Spinner spinner = openSupport(AppRun.start(), new StoreBillingService()).findViewById(R.id.spinnerDonation);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			labels.add(spinner.getItemAtPosition(i).toString());
		}
		assertEquals(List.of("Donazione piccola", "Donazione media", "Donazione grande"), labels);
	}

	@Test
	public void unpaidStoreBuysNothing() {
		SupportActivity support = openSupport(AppRun.start(), new StoreBillingService());
		((Spinner) support.findViewById(R.id.spinnerDonation)).setSelection(1);
		idle();
		support.findViewById(R.id.buttonDonate).performClick();
		support.findViewById(R.id.buttonNoAds).performClick();
		idle();

		List<ShadowLog.LogItem> failures = ShadowLog.getLogsForTag("Purchasing Failure");
		// The plain service gives no buy intent, so each button logs one failure naming its sku,
		// nothing is launched, no toast appears and view_ads is never written.
		assertEquals(2, failures.size());
		assertTrue(failures.get(0).msg, failures.get(0).msg.contains("Unable to buy donazione_media"));
		assertTrue(failures.get(1).msg, failures.get(1).msg.contains("Unable to buy no_adx"));
		assertNull(shadowOf(support).getLastIntentSenderRequest());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(conditions().contains("view_ads"));
	}

	@Test
	public void paidStoreConsumesDonationAndRemovesAds() {
		PaidStore store = new PaidStore();
		Activity home = AppRun.start();
		// Before any purchase, an ad is the first child of the home screen's layout.
		assertTrue(((ViewGroup) home.findViewById(R.id.linearLayout)).getChildAt(0) instanceof AdView);
		SupportActivity support = openSupport(home, store);

		((Spinner) support.findViewById(R.id.spinnerDonation)).setSelection(2);
		idle();
		support.findViewById(R.id.buttonDonate).performClick();
		// A donation is consumed and thanked but leaves view_ads true.
		pay(support, "donazione_grande", "t1");
		assertEquals("Grazie!", ShadowToast.getTextOfLatestToast());
		assertTrue(conditions().getBoolean("view_ads", true));

		support.findViewById(R.id.buttonNoAds).performClick();
		pay(support, "no_adx", "t2");
		// Buying no_adx is also consumed, and it sets view_ads to false.
		assertEquals("Grazie! Banner rimossi", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("donazione_grande", "no_adx"), store.asked);
		assertEquals(List.of("t1", "t2"), store.consumed);
		assertFalse(conditions().getBoolean("view_ads", true));

		// After that, the home section's layout holds no views, and a reopened support screen
		// hides the no-ads button.
		assertEquals(0, ((ViewGroup) DrawerRun.section(home, 0).findViewById(R.id.linearLayout)).getChildCount());
		assertEquals(View.GONE, openSupport(home, store).findViewById(R.id.buttonNoAds).getVisibility());
	}

	@Test
	public void storeAnswersOtherThanPaymentChangeNothing() {
		PaidStore store = new PaidStore();
		SupportActivity support = openSupport(AppRun.start(), store);
		int request = 0;
		for (int answer = 0; answer < 3; answer++) {
			support.findViewById(R.id.buttonNoAds).performClick();
			// Each pass answers with the request code of the intent sender that the button just
			// launched.
			request = shadowOf(support).getLastIntentSenderRequest().requestCode;
			if (answer == 0) {
				// the person leaves the store's purchase screen
				shadowOf(support).callOnActivityResult(request, Activity.RESULT_CANCELED, null);
			} else if (answer == 1) {
				// the store closes without a purchase
				shadowOf(support).callOnActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
			} else {
				// a result for another request
				shadowOf(support).callOnActivityResult(request + 1, Activity.RESULT_OK, purchase("no_adx", "t"));
			}
			idle();
		}
		// Two of the three answers log a purchasing failure, and none of them consumes a token or
		// writes view_ads.
		assertEquals(2, ShadowLog.getLogsForTag("Purchasing Failure").size());
		assertEquals(List.of(), store.consumed);
		assertFalse(conditions().contains("view_ads"));
	}

	@Test
	public void withoutStoreNothingIsBought() {
		SupportActivity support = openSupport(AppRun.start(), null);
		support.findViewById(R.id.buttonNoAds).performClick();
		support.findViewById(R.id.buttonDonate).performClick();
		// With binding refused, setup logs one failure, and each of the two buttons logs a
		// purchasing failure without launching anything.
		assertEquals(1, ShadowLog.getLogsForTag("SetupBilling Failed ").size());
		assertEquals(2, ShadowLog.getLogsForTag("Purchasing Failure").size());
		assertNull(shadowOf(support).getLastIntentSenderRequest());
		assertFalse(conditions().contains("view_ads"));
	}

	/** Binds the store's billing service (none: the store is missing) and opens support from the menu. */
	static SupportActivity openSupport(Activity home, StoreBillingService store) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// With a service, the bind intent is connected to that service's binder; with null, the
		// action is declared unbindable so binding fails.
		if (store != null) {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName("com.android.vending", StoreBillingService.class.getName()), store.onBind(bind));
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(bind.getAction());
		}
		// The binding is set before the screen opens, and follow returns the support activity that
		// the menu item started.
		shadowOf(home).clickMenuItem(R.id.action_support);
		return AppRun.follow(home);
	}

	/** Plays the store's purchase screen: the person pays for the sku. */
	static void pay(SupportActivity support, String sku, String token) {
		// Answers the latest intent sender request with RESULT_OK and the purchase data, using
		// that request's own code.
		shadowOf(support).callOnActivityResult(shadowOf(support).getLastIntentSenderRequest().requestCode,
				Activity.RESULT_OK, purchase(sku, token));
		idle();
	}

	static Intent purchase(String sku, String token) {
		return new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}");
	}

	static SharedPreferences conditions() {
		// Mode 0 is the private mode; the support screen keeps view_ads in these preferences.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_conditions", 0);
	}
}
