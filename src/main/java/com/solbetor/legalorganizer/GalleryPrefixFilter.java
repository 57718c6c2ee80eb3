/*
 * Filters directory listings by file name: a name passes only when it begins with the stored
 * prefix. The match is case-sensitive, and an empty prefix passes every name.
 */
package com.solbetor.legalorganizer;

import java.io.File;
import java.io.FilenameFilter;

public class GalleryPrefixFilter implements FilenameFilter {

	final ImageGallery gallery;

	private String prefix;

	public GalleryPrefixFilter(ImageGallery gallery, String prefix) {
		this.gallery = gallery;
		this.prefix = prefix;
	}

	// accepts every file when no prefix is set
	@Override
	public boolean accept(File dir, String name) {
		boolean fileOK = true;

		if (prefix != null) {
			fileOK &= name.startsWith(prefix);
		}

		return fileOK;
	}
}
