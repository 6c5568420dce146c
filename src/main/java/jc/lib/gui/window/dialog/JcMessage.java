package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public class JcMessage {

	/**
	 * Shows a modal error message with the text and the exception, and returns when it is closed.
	 */
	public static void error(final String pText, final String pTitle, final Throwable pThrowable) {
		JOptionPane.showMessageDialog(null, pText + "\n" + pThrowable, pTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void error(final String pText, final Throwable pThrowable) {
		error(pText, "Error", pThrowable);
	}
}
