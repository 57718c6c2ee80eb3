/*
 * Implemented by the activity hosting SelectPraticaDialog; receives the chosen case id with url
 * and title.
 */
package com.solbetor.ereader;

public interface AssignListener {
	public void onAssign(String fascicoloId, String url, String title);
}
