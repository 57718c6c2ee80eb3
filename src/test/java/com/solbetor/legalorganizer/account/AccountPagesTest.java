/*
 * Checks the account screens' web pages and the account authenticator as the system calls it. Both
 * run against the account server that AccountServerTest starts before each test and stops after
 * it. The web tests follow taps from the login and sign-up screens to WebViewActivity and inspect
 * its WebView. The authenticator test binds LegalAuthenticatorService, calls it through its
 * binder, and reads each answer from reply, which the response stub overwrites on every result.
 */
package com.solbetor.legalorganizer.account;

import static com.solbetor.legalorganizer.account.AccountServerTest.EMAIL;
import static com.solbetor.legalorganizer.account.AccountServerTest.PASSWORD;
import static com.solbetor.legalorganizer.account.AccountServerTest.TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.solbetor.legalorganizer.AppRun;
import com.solbetor.studiolegale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The description and terms pages, and the account as the system's accounts screen adds and renews it (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	/**
	 * Provides the server, its account constants and the login helpers.
	 */
	final AccountServerTest app = new AccountServerTest();
	Bundle reply;

	@Before
	public void startServer() throws Exception {
		app.startServer();
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void descriptionAndTermsPagesOpenInsideTheApp() {
		LegalAccountAuthActivity auth = app.openAccount();
		auth.findViewById(R.id.descrizione).performClick();
		checkPage(AppRun.follow(auth), R.string.url_descrizione);

		auth.findViewById(R.id.signUp).performClick();
		SignUpActivity signUp = AppRun.follow(auth);
		signUp.findViewById(R.id.textCondizioni).performClick();
		checkPage(AppRun.follow(signUp), R.string.url_condizioni);
	}

	/** The page shows the url, and a link on it opens in the same WebView, not in a browser. */
	static void checkPage(WebViewActivity page, int url) {
		WebView view = page.findViewById(R.id.webViewguida);
		assertEquals(page.getString(url), shadowOf(view).getLastLoadedUrl());
		String link = page.getString(url) + "/privacy";
		// Returning true means the WebView client handled the link itself, and the next assertion
		// shows that it loaded the link in the same view.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, shadowOf(view).getLastLoadedUrl());
		// No activity is started, so no browser opens.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void systemAddsAccountAndRenewsItsToken() throws Exception {
		// The account must exist on the server before the login that adds it on the device.
		app.register();
		// The system binds the authenticator service and calls it through its binder.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
		IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric
				.buildService(LegalAuthenticatorService.class).create().get()
				.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
		IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
			@Override
			public void onResult(Bundle result) {
				reply = result;
			}

			@Override
			public void onRequestContinued() {
			}

			@Override
			public void onError(int code, String message) {
				// Any error from the authenticator fails the test at once.
				throw new AssertionError(message);
			}
		};
		// Adding an account replies with an intent for the login screen, marked as adding an
		// account; logging in there completes the same response with the account name.
		authenticator.addAccount(response, TYPE, "Full access", null, new Bundle());
		Intent prompt = reply.getParcelable(AccountManager.KEY_INTENT);
		assertTrue(prompt.getBooleanExtra("IS_ADDING_ACCOUNT", false));
		AccountServerTest.logIn(AppRun.open(prompt), EMAIL, PASSWORD);
		assertEquals(EMAIL, reply.getString(AccountManager.KEY_ACCOUNT_NAME));

		AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
		Account account = am.getAccountsByType(TYPE)[0];
		// While it is still valid, the token cached after login is returned unchanged.
		String cached = am.peekAuthToken(account, "Full access");
		authenticator.getAuthToken(response, account, "Full access", new Bundle());
		assertEquals(cached, reply.getString(AccountManager.KEY_AUTHTOKEN));
		// An expired token: the stored password logs in again and the server takes the new token.
		am.invalidateAuthToken(TYPE, cached);
		authenticator.getAuthToken(response, account, "Full access", new Bundle());
		String renewed = reply.getString(AccountManager.KEY_AUTHTOKEN);
		assertFalse(cached.equals(renewed));
		// The server accepts the renewed token for sync.
		assertTrue(app.http("GET", "/sync?token=" + renewed, null).contains("\"success\":true"));
		// A password the server refuses: the system gets the login screen instead.
		am.setPassword(account, "sbagliata");
		authenticator.getAuthToken(response, account, "Full access", new Bundle());
		// No token comes back, and the prompt opens the login activity without IS_ADDING_ACCOUNT,
		// unlike the prompt from addAccount.
		assertNull(reply.getString(AccountManager.KEY_AUTHTOKEN));
		prompt = reply.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(LegalAccountAuthActivity.class.getName(), prompt.getComponent().getClassName());
		assertFalse(prompt.hasExtra("IS_ADDING_ACCOUNT"));
	}
}
