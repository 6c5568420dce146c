package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public class JcConfirm {

	public enum EresponseType {
		YES, NO, CANCEL
	}

	/**
	 * Asks a yes/no/cancel question in a modal dialog. A dialog closed without an answer counts
	 * as CANCEL.
	 */
	public static EresponseType show(final String pQuestion) {
		final int ans = JOptionPane.showConfirmDialog(null, pQuestion, "Confirm", JOptionPane.YES_NO_CANCEL_OPTION);
		switch (ans) {
			case JOptionPane.YES_OPTION: return EresponseType.YES;
			case JOptionPane.NO_OPTION: return EresponseType.NO;
			default: return EresponseType.CANCEL;
		}
	}
}
