/*
 * Checks that JcOkCancelPanel puts its OK and Cancel buttons at the right edge and reports each
 * click to every registered listener in the order they were added. The L listener appends its name
 * plus O or C to a shared builder, so the final string records the whole sequence of calls.
 */
package jc.lib.gui.panels;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import org.junit.jupiter.api.Test;

import jc.lib.gui.controls.JcButton;
import jc.lib.gui.panels.JcOkCancelPanel.IJcOkCancelPanelListener;

class JcOkCancelPanelTest {
	static class L implements IJcOkCancelPanelListener {
		final StringBuilder mHeard;
		final String mName;
		L(final StringBuilder pHeard, final String pName) { mHeard = pHeard; mName = pName; }
		@Override public void btnOk_Click() { mHeard.append(mName + "O"); }
		@Override public void btnCancel_Click() { mHeard.append(mName + "C"); }
	}

	@Test
	void buttonsAtRightReachListeners() {
		final StringBuilder heard = new StringBuilder();
		final L a = new L(heard, "a");
		final JcOkCancelPanel p = new JcOkCancelPanel(a);
		p.addActionListener(new L(heard, "b"));
		p.setSize(300, 40);
		p.doLayout();
		// Index 1 holds the OK button and index 3 holds the Cancel button.
		final Component ok = p.getComponent(1), cancel = p.getComponent(3);
		assertEquals("OK", ((JcButton) ok).getText());
		// Cancel's right edge at 290 leaves 10 pixels to the 300 pixel edge of the panel.
		assertEquals(290, cancel.getX() + cancel.getWidth());
		assertEquals(cancel.getX() - 10, ok.getX() + ok.getWidth());
		((JcButton) ok).doClick();
		((JcButton) cancel).doClick();
		p.removeActionListener(a);
		((JcButton) ok).doClick();
		// OK reaches a then b, Cancel reaches a then b, and after a is removed OK reaches only b,
		// giving "aO", "bO", "aC", "bC", "bO".
		assertEquals("aObOaCbCbO", heard.toString());
	}
}
