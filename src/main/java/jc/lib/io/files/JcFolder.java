/*
 * A JcFile subtype that adds no members and is built from a File.
 */
package jc.lib.io.files;

import java.io.File;

public class JcFolder extends JcFile {

	public JcFolder(final File pFolder) {
		super(pFolder);
	}
}
