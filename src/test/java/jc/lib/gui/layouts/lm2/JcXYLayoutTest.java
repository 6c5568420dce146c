/*
 * Checks that JcXLayout and JcYLayout give each child its preferred size along the main axis, pass
 * the remaining space on to glue, and place each child across the other axis by its alignment. The
 * filler helper sets the maximum size equal to the preferred size.
 */
package jc.lib.gui.layouts.lm2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Checked against the worked examples in the layouts' comments. */
class JcXYLayoutTest {
	static JComponent filler(final int pMinW, final int pMinH, final int pPrefW, final int pPrefH) {
		return new Box.Filler(new Dimension(pMinW, pMinH), new Dimension(pPrefW, pPrefH), new Dimension(pPrefW, pPrefH));
	}

	@Test
	void xSharesRestAndAlignsY() {
		final JPanel p = new JPanel(new JcXLayout());
		// min 20, pref 50, share 30 gives 50; inner height 100, child 30, alignment 0.5 gives 35
		final JComponent a = filler(20, 30, 50, 30), b = filler(0, 10, 40, 10);
		a.setAlignmentY(.5f);
		b.setAlignmentY(0);
		p.add(a);
		// The glue between a and b takes what is left along the line: 110 - 50 - 30 = 30.
		final Component glue = p.add(Box.createHorizontalGlue());
		p.add(b);
		p.setSize(110, 100);
		p.doLayout();
		assertEquals(new Rectangle(0, 35, 50, 30), a.getBounds());
		// The glue has zero height and the default alignment of 0.5, so it sits at 100 / 2 = 50.
		assertEquals(new Rectangle(50, 50, 30, 0), glue.getBounds());
		assertEquals(new Rectangle(80, 0, 30, 10), b.getBounds());
	}

	@Test
	void ySharesRestAndAlignsX() {
		final JPanel p = new JPanel(new JcYLayout());
		// The border insets are 1 top, 2 left, 3 bottom and 4 right, which leaves an inner area of
		// 280 by 80 in the 286 by 84 panel.
		p.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
		// min 20, pref 40, share 30 adds 20; inner width 280, 60 wide, alignment 0.7 gives 154
		final JComponent a = filler(60, 20, 60, 40);
		a.setAlignmentX(.7f);
		p.add(a);
		final Component glue = p.add(Box.createVerticalGlue());
		p.setSize(286, 84);
		p.doLayout();
		// The x position is the left inset plus the aligned offset, 2 + 154 = 156, and y starts at
		// the top inset of 1.
		assertEquals(new Rectangle(156, 1, 60, 40), a.getBounds());
		// The glue fills the remaining 80 - 40 = 40 pixels below a, and its zero width centers it
		// at 2 + 280 / 2 = 142.
		assertEquals(new Rectangle(142, 41, 0, 40), glue.getBounds());
	}

	@Test
	void ySumsHeightsAndTakesTheWidestWidth() {
		final JPanel p = new JPanel(new JcYLayout());
		p.add(filler(60, 20, 70, 40));
		p.add(filler(30, 10, 50, 10));
		p.setSize(100, 90);
		// The minimum height sums the children's minimum heights, 20 + 10 = 30, and the minimum
		// width takes the widest of them, 60.
		assertEquals(new Dimension(60, 30), p.getMinimumSize());
		assertEquals(new Dimension(70, 90), p.getPreferredSize());
	}
}
