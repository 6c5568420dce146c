/*
 * A Swing label made from its text, adding nothing else to JLabel.
 */
package jc.lib.gui.controls;

import javax.swing.JLabel;

public class JcLabel extends JLabel {

	private static final long serialVersionUID = 2719582207139472731L;

	public JcLabel(String pText) {
		super(pText);
	}

}
