/*
 * Lists every entry below a folder, files and subfolders alike, breadth first: findFiles clears
 * the shared mFiles, fills it with the folder's children through _find, then walks the growing
 * list by index so each subfolder met is listed too; the overloads convert their argument to a
 * File and return null for null.
 */
package jc.lib.io.files;

import java.io.File;
import java.util.LinkedList;

public class JcFileFinder3 {
	private final LinkedList<File> mFiles = new LinkedList<File>();

	public LinkedList<File> findFiles(File pDirectory) {
		if (pDirectory==null) return null;
		mFiles.clear();
		_find(pDirectory);
		// the list grows while iterating, so subfolders found are scanned as well
		for (int c=0;c<mFiles.size();c++) {
			File f = mFiles.get(c);
			if (f.isDirectory()) {
				_find(f);
			} 
		}
		// The field itself is returned, so the next findFiles call clears this list under its
		// caller.
		return mFiles;
	}
	public LinkedList<File> findFiles(String pPath) {
		if (pPath==null) return null;
		return findFiles(new File(pPath));
	}
	public LinkedList<File> findFiles(JcFile pPath) {
		if (pPath==null) return null;
		return findFiles(pPath.asFile());
	}	
	public LinkedList<File> findFiles(JcFolder pPath) {
		if (pPath==null) return null;
		return findFiles(pPath.asFile());
	}

	private void _find(File pDirectory) {

		final File[] files = pDirectory.listFiles();
		if (files==null) return; // a folder that cannot be read is skipped
		for (File f : files) {
			if (f!=null) {
				mFiles.add(f);
			}
		}
	}

}
