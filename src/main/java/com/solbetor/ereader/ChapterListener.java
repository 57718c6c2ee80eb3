/*
 * Callback an activity implements so that a chapter link URL opens in the reader.
 */
package com.solbetor.ereader;

public interface ChapterListener {
	public void openChapter(String url);
}
