package jc.lib.gui.layouts.tools;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Wraps one component for a layout pass, keeping the limits read when the wrap was made.
 */
public class Wrap {

	/** Which size of the component gives the limits. */
	public static enum EinitMode {
		MAX
	}

	private final Component	mComp;
	private final Dimension	mLimit;

	public Wrap(final Component pComp, final EinitMode pMode) {
		mComp = pComp;
		// MAX is the only mode.
		mLimit = pComp.getMaximumSize();
	}

	public int maxW() {
		return mLimit.width;
	}

	public int maxH() {
		return mLimit.height;
	}

	/** Sets the component's bounds. */
	public void apply(final int pX, final int pY, final int pW, final int pH) {
		mComp.setBounds(pX, pY, pW, pH);
	}

	public void validate() {
		mComp.validate();
	}

	/** The component's current width, which validate may have changed. */
	public int W() {
		return mComp.getWidth();
	}

	/** The component's current height, which validate may have changed. */
	public int H() {
		return mComp.getHeight();
	}

	public Component getComp() {
		return mComp;
	}

	public void setPos(final int pX, final int pY) {
		mComp.setLocation(pX, pY);
	}
}
