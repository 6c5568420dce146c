package jc.lib.gui.layouts;

import java.awt.Container;

/**
 * The line layout turned a quarter: children stacked top to bottom at their preferred sizes, and
 * newWrap starts the next column to the right of the current one.
 */
public class ColumnLayout extends JcLineLayout {

	public ColumnLayout(final Container pPanel) {
		super(pPanel, true);
	}
}
