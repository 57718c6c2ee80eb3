/*
 * Receives the word confirmed in the search dialog, after it has been saved.
 */
package com.solbetor.ereader;

public interface SearchListener {
	public void onSearch(String word);
}
