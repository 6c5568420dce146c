/*
 * Checks JcPanel's layout choices, its line and column wrapping, its spring grids, minimze on a
 * panel with a null layout, and its resize and close callbacks. The box helper makes fillers with
 * a fixed size, so every expected rectangle follows from the sizes, gaps and insets alone.
 */
package jc.lib.gui.panels;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import jc.lib.gui.panels.JcPanel.Elayout;

class JcPanelTest {
	static Component box(final int pW, final int pH) {
		final Dimension d = new Dimension(pW, pH);
		return new Box.Filler(d, d, d);
	}

	@Test
	void eachElayoutGivesItsLayout() {
		String s = "";
		for (final Elayout l : Elayout.values()) {
			final LayoutManager m = new JcPanel(l).getLayout();
			// Each layout becomes its class name without "Layout", followed by the BoxLayout axis
			// where there is one (0 for X_AXIS, 1 for Y_AXIS), or "null" when there is no layout.
			s += (m == null ? "null" : m.getClass().getSimpleName().replace("Layout", "")) + (m instanceof BoxLayout ? ((BoxLayout) m).getAxis() : "") + " ";
		}
		// The entries follow the declaration order of Elayout.values().
		assertEquals("Flow Box1 Box0 Flow Box0 Box1 JcLine Column Spring null Flow ", s);
		assertTrue(new JcPanel("t", Elayout.X).getBorder() instanceof TitledBorder);
	}

	@Test
	void linesAndColumnsWrap() {
		for (final Elayout l : new Elayout[] { Elayout.JCLINE, Elayout.COLUMN }) {
			final JcPanel p = new JcPanel(l);
			p.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
			// addAndWrap starts a new line or column after b, with a gap of 7.
			final Component a = p.add(box(10, 20)), b = p.addAndWrap(box(30, 5), 7), c = p.add(box(15, 15));
			p.newWrap(9);
			p.setSize(p.getPreferredSize());
			p.doLayout();
			final boolean line = l == Elayout.JCLINE;
			assertEquals(new Rectangle(2, 1, 10, 20), a.getBounds());
			// JCLINE puts b beside a at 2 + 10 = 12. COLUMN puts it below a at 1 + 20 = 21.
			assertEquals(line ? new Rectangle(12, 1, 30, 5) : new Rectangle(2, 21, 30, 5), b.getBounds());
			// JCLINE starts a new line at 1 + 20 + 7 = 28. COLUMN starts a new column at 2 + 30 +
			// 7 = 39.
			assertEquals(line ? new Rectangle(2, 28, 15, 15) : new Rectangle(39, 1, 15, 15), c.getBounds());
			// JCLINE: 2 + 10 + 30 + 4 = 46 wide and 1 + 20 + 7 + 15 + 3 = 46 high. COLUMN: 2 + 30
			// + 7 + 15 + 4 = 58 wide and 1 + 20 + 5 + 3 = 29 high.
			assertEquals(line ? new Dimension(46, 46) : new Dimension(58, 29), p.getMinimumSize());
		}
	}

	@Test
	void grids() {
		for (final boolean compact : new boolean[] { true, false }) {
			final JcPanel p = new JcPanel(Elayout.SPRING);
			final Component[] c = { box(10, 5), box(20, 8), box(30, 4), box(5, 6) };
			for (final Component x : c)
				p.add(x);
			if (compact)
				p.makeCompactGrid(2, 2, 1, 2, 3, 4);
			else
				p.makeGrid(2, 2, 1, 2, 3, 4);
			p.setSize(p.getPreferredSize());
			p.doLayout();
			// Both grids place the cell at 1 + 30 + 3 = 34 and 2 + 8 + 4 = 14. The compact grid
			// sizes each column and row by its own widest and tallest cell, giving 20 by 6. The
			// plain grid uses the largest cell, 30 by 8, everywhere.
			assertEquals(compact ? new Rectangle(34, 14, 20, 6) : new Rectangle(34, 14, 30, 8), c[3].getBounds());
			// Compact: 1 + 30 + 3 + 20 + 3 = 57 wide and 2 + 8 + 4 + 6 + 4 = 24 high. Plain: 1 +
			// 30 + 3 + 30 + 3 = 67 and 2 + 8 + 4 + 8 + 4 = 26.
			assertEquals(compact ? new Dimension(57, 24) : new Dimension(67, 26), p.getSize());
		}
	}

	@Test
	void minimzeFitsChildren() {
		final JcPanel p = new JcPanel(Elayout.NULL);
		p.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
		p.add(box(0, 0)).setBounds(5, 6, 10, 20);
		p.add(box(0, 0)).setBounds(1, 1, 30, 2);
		p.setSize(100, 100);
		// Only the width shrinks: the rightmost child edge of 31 plus the right inset of 4 gives
		// 35, and the height stays at 100.
		p.minimze(true, false);
		assertEquals(new Dimension(35, 100), p.getSize());
		p.minimze();
		// The height becomes the lowest child edge of 26 plus the bottom inset of 3, which is 29.
		assertEquals(new Dimension(35, 29), p.getMaximumSize());
	}

	@Test
	@Timeout(20)
	void catchesResizeAndClose() throws Exception {
		final int[] n = new int[2];
		final JcPanel p = new JcPanel() {
			private static final long serialVersionUID = 1L;
			@Override protected void jcPanel_Resized() { n[0]++; }
			@Override protected void jcPanel_Close() { n[1]++; }
		};
		p.activate_ResizeCatch();
		p.activate_CloseCatch();
		final JFrame f = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				f.add(p);
				f.pack();
				f.setVisible(true);
			});
			SwingUtilities.invokeAndWait(() -> {
				// The count is reset after packing and showing, so only the resize caused by
				// setSize is counted.
				n[0] = 0;
				p.setSize(50, 50);
			});
			// Removal drops the panel's events still queued, so the resize goes first.
			SwingUtilities.invokeAndWait(() -> f.remove(p));
			// An empty task flushes the events that are still queued before the counts are read.
			SwingUtilities.invokeAndWait(() -> {});
			assertTrue(n[0] > 0);
			// Removing the panel from its frame counts as exactly one close.
			assertEquals(1, n[1]);
		} finally {
			f.dispose();
		}
	}
}
