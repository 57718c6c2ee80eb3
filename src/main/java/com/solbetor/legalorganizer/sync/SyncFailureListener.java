/*
 * Receives a failed sync; the callers shown pass a null object.
 */
package com.solbetor.legalorganizer.sync;

import org.json.JSONObject;

public interface SyncFailureListener {
	public void onFailure(JSONObject object);
}
