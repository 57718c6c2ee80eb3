package com.solbetor.legalorganizer;

import android.content.Context;

import com.solbetor.legalorganizer.sync.LegalSyncAdapterService;
import com.solbetor.util.LegalOrganizerDbHelper;

import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric makes for each test (it takes Test + the manifest's class): each test
 * is a new install, so the database helper and the sync adapter, static singletons, are dropped
 * before the provider opens this test's database.
 */
public class TestLegalApplication extends LegalApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ReflectionHelpers.setStaticField(LegalOrganizerDbHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(LegalSyncAdapterService.class, "syncAdapter", null);
		// Background tasks run at once, so an idle main looper shows their result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}
}
