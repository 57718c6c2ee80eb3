/*
 * Handles a grid tap by storing the tapped position in the gallery's selectedPosition before
 * calling openSelectedImage, so the gallery holds it when that call runs.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGallery gallery;

	GalleryItemClickListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View item, int position,
			long id) {

		gallery.selectedPosition = position;
		gallery.openSelectedImage();

	}
}
