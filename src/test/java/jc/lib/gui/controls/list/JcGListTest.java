/*
 * Checks that JcGList mirrors its added, removed and replaced items in the inner JList, and that
 * it returns the selected items in single and multiple selection mode. All Swing work runs on the
 * event thread through invokeAndWait. Selections are made directly on the JList and then read back
 * through JcGList.
 */
package jc.lib.gui.controls.list;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JcGListTest {

	@Test
	void followsItsListAndReturnsTheSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final JcGList<String> g = new JcGList<>();
			// Before scrolling is turned on, the JList is the panel's first child.
			final JList<?> jl = (JList<?>) g.getComponent(0);
			final JFrame f = new JFrame();
			f.add(g);
			f.setSize(200, 200);
			f.setVisible(true);
			g.addItem("a");
			g.addItem("b");
			g.addItem("c");
			g.removeItem("b");
			assertEquals(2, jl.getModel().getSize());
			// After "b" is removed the model holds "a" and "c", so index 1 is "c".
			jl.setSelectedIndex(1);
			assertEquals("c", g.getSelectedItem());
			g.setListData(List.of("x", "y"));
			assertEquals(2, jl.getModel().getSize());
			g.setSelectionMode(JcGList.EListSelectionModel.MULTIPLE_INTERVAL);
			jl.setSelectedIndices(new int[] { 0, 1 });
			assertEquals(List.of("x", "y"), g.getSelectedItems());
			final String[] a = g.getSelectedItemsAsArray(new String[0]);
			assertArrayEquals(new String[] { "x", "y" }, a);
			g.setScrolling(true);
			// Scrolling wraps the same JList in a JScrollPane, which then takes its place as child
			// 0.
			assertSame(jl, ((JScrollPane) g.getComponent(0)).getViewport().getView());
			f.dispose();
		});
	}
}
