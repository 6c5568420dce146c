package jc.lib.io.files;

import java.io.File;
import java.util.LinkedList;

public class JcFileFinder2 {
	/**
	 * Cleared by each findFiles call, which fills it and returns it, directories included.
	 */
	private final LinkedList<File> mFiles = new LinkedList<File>();

	public LinkedList<File> findFiles(File pDirectory) {
		mFiles.clear();
		_findRecursive(pDirectory);
		return mFiles;
	}

	private void _findRecursive(File pDirectory) {

		final File[] files = pDirectory.listFiles();
		if (files==null) return; // a folder that cannot be read is skipped
		for (File f : files) {
			if (f!=null) {
				mFiles.add(f);
				if (f.isDirectory()) {
					_findRecursive(f);
				} 
			}
		}
	}

}
