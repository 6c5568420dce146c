/*
 * Checks that JcYBoxLayout stacks children vertically and shares the height among them starting
 * with the smallest maximum height. Each child is a filler that sets only a maximum size, so the
 * caps come from those maxima alone.
 */
package jc.lib.gui.layouts;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class JcYBoxLayoutTest {
	/**
	 * Minimum and preferred sizes are zero, so only the maximum size limits the child.
	 */
	static Component max(final int pW, final int pH) {
		return new Box.Filler(new Dimension(), new Dimension(), new Dimension(pW, pH));
	}

	@Test
	void stacksSmallestMaxHeightFirstAndAligns() {
		final JPanel p = new JPanel(new JcYBoxLayout());
		final Component a = p.add(max(120, 500)), b = p.add(max(0, 50)), c = p.add(max(300, 100));
		((Box.Filler) a).setAlignmentX(.5f);
		p.setSize(200, 300);
		// The bounds are checked right after invalidate with no doLayout call, so the test expects
		// the children to be placed by then.
		p.invalidate();
		// b: 300 / 3 capped at 50, then c: 250 / 2 capped at 100, then a takes the 150 left
		assertEquals(new Rectangle(40, 0, 120, 150), a.getBounds());
		assertEquals(new Rectangle(0, 150, 200, 50), b.getBounds());
		assertEquals(new Rectangle(0, 200, 200, 100), c.getBounds());
	}
}
