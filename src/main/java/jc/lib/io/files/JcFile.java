/*
 * Holds one java.io.File and hands the same reference back through asFile.
 */
package jc.lib.io.files;

import java.io.File;

public class JcFile {

	private final File mFile;

	public JcFile(final File pFile) {
		this.mFile = pFile;
	}

	public File asFile() {
		return this.mFile;
	}
}
