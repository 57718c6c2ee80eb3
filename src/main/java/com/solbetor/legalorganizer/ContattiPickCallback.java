/*
 * Receives the contact picked for a case, together with the state of the picker's sync checkbox.
 */
package com.solbetor.legalorganizer;

public interface ContattiPickCallback {
	public void onContactPicked(int pickedId, int praticaId, boolean sync);
}
