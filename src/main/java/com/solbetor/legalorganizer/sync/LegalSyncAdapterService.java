/*
 * Hosts one LegalSyncAdapter shared by every instance of this service: onCreate builds it once
 * under a static lock, and onBind returns that adapter's binder.
 */
package com.solbetor.legalorganizer.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LegalSyncAdapterService extends Service {
	private static final Object syncLock = new Object();
	private static LegalSyncAdapter syncAdapter = null;

	@Override
	public void onCreate() {
		synchronized (syncLock) {
			if (syncAdapter == null) {
				syncAdapter = new LegalSyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
}
