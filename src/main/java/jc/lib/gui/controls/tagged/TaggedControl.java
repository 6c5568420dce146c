/*
 * Puts a JLabel carrying the tag and one given JComponent into this panel, and keeps the control
 * for subclasses. The IValuableText methods are left to those subclasses.
 */
package jc.lib.gui.controls.tagged;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jc.lib.gui.controls.IValuableText;

/**
 * Panel that shows a tag's label beside its control, or above it when vertical.
 */
public abstract class TaggedControl<T extends JComponent> extends JPanel implements IValuableText {
	private static final long serialVersionUID = 2760135851335185734L;

	protected final JLabel	labTag;
	private final T			mControl;

	public TaggedControl(String pTag, T pControl, boolean pVertical) {
		setLayout(new BoxLayout(this, pVertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
		this.labTag = new JLabel(pTag);
		this.mControl = pControl;
		// Added first, so the label comes before the control.
		add(this.labTag);
		add(this.mControl);
	}

	public T getControl() {
		return this.mControl;
	}
}
