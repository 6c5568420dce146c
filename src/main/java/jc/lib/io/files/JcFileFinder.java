package jc.lib.io.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects results in the shared _files list, so one instance must not run two searches at the
 * same time.
 */
public class JcFileFinder {
	ArrayList<File> _files = new ArrayList<File>();

	public File[] findFiles(File pDirectory) {
		// Cleared first so that each call returns only this search's files.
		_files.clear();
		_findRecursive(pDirectory);
		File[] r = new File[_files.size()];
		return _files.toArray(r);
	}

	private void _findRecursive(File pDirectory) {

		final File[] files = pDirectory.listFiles();
		if (files==null) return; // a folder that cannot be read is skipped
		for (File f : files) {
			if (f!=null) {
				// Directories are descended into but never added to the result themselves.
				if (f.isDirectory()) {
					_findRecursive(f);
				} else {
					_files.add(f);	
				}
			}
		}
	}

	/**
	 * Takes a list of File and/or Folder and returns an array of only Files.
	 * Searches for files in folders  */
	public File[] expand(File... pFileList) {
		_files.clear();

		for (File f : pFileList) {
			if (f.isDirectory()) {
				_findRecursive(f);
			} else {
				// Non-directory inputs are kept as given, without checking that they exist.
				_files.add(f);	
			}
		}
		File[] r = new File[_files.size()];
		return _files.toArray(r);
	}
	
	public static File[] expandList(File... pFileList) {
		JcFileFinder ff = new JcFileFinder();
		return ff.expand(pFileList);
	}
	/** Takes a List of Object and returns List of Files and Folders in it. Searches for files in folders
	 *  additionally it removes this, where Objects != Folders AND != Files */
	public static File[] expandList(Object... pList) {
		// Sized for the worst case. Null and non-File items fail instanceof and are skipped, and
		// Arrays.copyOf trims the unused tail. For example, 3 items with one String give 2 files.
		File[] files = new File[pList.length];
		
		int fileIndex=0;
		for (Object item: pList) { 
			if (item instanceof File) {
				files[fileIndex++] = (File) item;
			}
		}
		
		JcFileFinder ff = new JcFileFinder();
		return ff.expand(Arrays.copyOf(files, fileIndex));
	}

	public static File[] expandList(List<File> pFiles) {
		File[] files = new File[pFiles.size()];
		pFiles.toArray(files);
		JcFileFinder ff = new JcFileFinder();
		return ff.expand(files);
	}

	public static JcFile[] expandList_toJcFiles(List<File> pFiles) {
		File[] files = expandList(pFiles);
		JcFile[] ret = new JcFile[files.length];
		for (int c=0;c<ret.length;c++) {
			ret[c] = new JcFile (files[c]);
		}
		return ret;
	}

	
	
	
	
}
