/*
 * Called by SelectPraticaDialog with the chosen case id, parsed article number and suffix.
 */
package com.solbetor.ereader;

public interface NoteSaveListener {
	public void onNoteSave(String fascicoloId, int article, String suffix);
}
