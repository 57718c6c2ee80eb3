package com.solbetor.legalorganizer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filters recordings by name prefix. The match is case-sensitive, and a null prefix accepts
 * everything.
 */
public class RecorderPrefixFilter implements FilenameFilter {

	final MyRecorder recorder;

	private String prefix;

	public RecorderPrefixFilter(MyRecorder recorder, String prefix) {
		this.recorder = recorder;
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
