/*
 * Receives a confirmed deletion, along with whether the user also asked to sync it.
 */
package com.solbetor.legalorganizer;

public interface DeleteDialogCallback {
	public void onDeleteConfirmed(boolean sync);
}
