package jc.lib.gui.window.frame;

import javax.swing.JFrame;

import jc.lib.settings.JcSettings;

/**
 * A JFrame that remembers its bounds from one run to the next: they are restored when the frame
 * is made and saved in dispose(). Subclasses keep their own values in mSettings.
 */
public class JcSavingFrame extends JFrame {
	private static final long serialVersionUID = 4472011589329417165L;

	/**
	 * Made for the subclass, so each program keeps its settings in its own package's node.
	 */
	protected final JcSettings mSettings = new JcSettings(this);

	public JcSavingFrame() {
		mSettings.load(this);
	}

	/**
	 * A frame that has no size yet, neither restored nor set, is packed before it is shown.
	 */
	@Override
	public void setVisible(final boolean pVisible) {
		if (pVisible && getWidth() == 0 && getHeight() == 0) pack();
		super.setVisible(pVisible);
	}

	@Override
	public void dispose() {
		mSettings.save(this);
		super.dispose();
	}
}
