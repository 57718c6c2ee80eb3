/*
 * Accepts file names that start with the given prefix, or every name when the prefix is null.
 */
package com.solbetor.legalorganizer;

import java.io.File;
import java.io.FilenameFilter;

public class DocumentFilenameFilter implements FilenameFilter {
	final DocumentListFragment owner;
	private String prefix;

	public DocumentFilenameFilter(DocumentListFragment owner, String prefix) {
		this.owner = owner;
		this.prefix = prefix;
	}

	public boolean accept(File dir, String name) {
		boolean result = true;

		// With the prefix "7#", "7#atto.pdf" passes but "17#atto.pdf" does not.
		if (prefix != null)
			result &= name.startsWith(prefix);

		return result;
	}
}
