package jc.lib.io.files;

import java.io.File;
import java.util.LinkedList;

public class JcFileFinder2 {
	/**
	 * Never cleared: each findFiles call appends to this same list and returns it, directories
	 * included.
	 */
	private final LinkedList<File> mFiles = new LinkedList<File>();

	public LinkedList<File> findFiles(File pDirectory) {
		_findRecursive(pDirectory);
		return mFiles;
	}

	private void _findRecursive(File pDirectory) {

		for (File f : pDirectory.listFiles()) {
			if (f!=null) {
				mFiles.add(f);
				if (f.isDirectory()) {
					_findRecursive(f);
				} 
			}
		}
	}

}
