package jc.lib.gui.layouts;

import java.awt.Component;

/**
 * Adding children in lines or columns, with wraps between them.
 */
public interface IJcLayout {

	Component add(Component pComponent);

	/**
	 * Adds the component, then starts a new line or column pDistance pixels away from the current
	 * one.
	 */
	default Component addAndWrap(final Component pComponent, final int pDistance) {
		final Component ret = add(pComponent);
		newWrap(pDistance);
		return ret;
	}

	/** Same as addAndWrap(pComponent, 0). */
	default Component addAndWrap(final Component pComponent) {
		return addAndWrap(pComponent, 0);
	}

	/** Starts a new line or column pDistance pixels away from the current one. */
	void newWrap(int pDistance);
}
