/*
 * Checks that a JcButton subclass runs its action override on a click, and that a button given
 * only a height keeps its preferred width in a horizontal box.
 */
package jc.lib.gui.controls;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.Box;

import org.junit.jupiter.api.Test;

class JcButtonTest {

	@Test
	void clickRunsActionAndHeightOnlyButtonKeepsItsWidth() {
		final int[] clicks = { 0 };
		final JcButton b = new JcButton("Press me", 40) {
			private static final long serialVersionUID = 1L;
			@Override protected void action() { clicks[0]++; }
		};
		b.doClick();
		assertEquals(1, clicks[0]);
		final Box box = Box.createHorizontalBox();
		box.add(b);
		// The glue takes the spare width of the 500 pixel box, so the button stays at its
		// preferred width while keeping the height of 40 given to its constructor.
		box.add(Box.createHorizontalGlue());
		box.setSize(500, 100);
		box.doLayout();
		assertTrue(b.getWidth() > 0);
		assertEquals(b.getPreferredSize().width, b.getWidth());
		assertEquals(40, b.getHeight());
	}
}
