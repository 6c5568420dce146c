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
	Component addAndWrap(Component pComponent, int pDistance);

	/** Same as addAndWrap(pComponent, 0). */
	Component addAndWrap(Component pComponent);

	/** Starts a new line or column pDistance pixels away from the current one. */
	void newWrap(int pDistance);
}
