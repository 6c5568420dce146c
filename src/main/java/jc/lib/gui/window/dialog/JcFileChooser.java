package jc.lib.gui.window.dialog;

import java.io.File;

import javax.swing.JFileChooser;

public class JcFileChooser {

	/**
	 * Opens a modal open-file dialog in the folder of pOldPath (or in that folder, if it is one).
	 *
	 * @return the chosen file, or null when the dialog was cancelled
	 */
	public static File getFile(final String pOldPath) {
		final JFileChooser fc = new JFileChooser(pOldPath);
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
		return fc.getSelectedFile();
	}
}
