/*
 * Saves plain values and the state of named Swing components through JcSettings, resets them, and
 * expects loading to restore each one; an unsupported object must be refused.
 */
package jc.lib.settings;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class JcSettingsTest {

	@Test
	void savesAndReadsBackEachKind() {
		final JcSettings s = new JcSettings(JcSettingsTest.class, "t");
		s.save("str", "v");
		s.save("bool", true);
		s.save("int", 7);
		assertEquals("v", s.load("str"));
		assertTrue(s.load("bool", false));
		assertEquals(7, s.load("int", 0));
		// A store made without the second name does not see the keys saved under "t", so the
		// default comes back.
		assertEquals("none", new JcSettings(JcSettingsTest.class).load("str", "none"));

		final JTextField txt = new JTextField("text");
		final JLabel lab = new JLabel("label");
		final JComboBox<String> box = new JComboBox<>(new String[] { "a", "b" });
		// Creating a JFrame needs a display; in a headless run it throws HeadlessException.
		final JFrame frame = new JFrame();
		txt.setName("txt");
		lab.setName("lab");
		box.setName("box");
		box.setSelectedIndex(1);
		frame.setBounds(10, 20, 300, 200);
		for (final Object o : new Object[] { txt, lab, box, frame }) s.save(o);
		txt.setText("");
		lab.setText("");
		box.setSelectedIndex(0);
		// A fresh frame: the saved bounds are expected to reach it, not only the frame they came
		// from.
		final JFrame frame2 = new JFrame();
		for (final Object o : new Object[] { txt, lab, box, frame2 }) s.load(o);
		assertEquals("text", txt.getText());
		assertEquals("label", lab.getText());
		assertEquals(1, box.getSelectedIndex());
		assertEquals(new Rectangle(10, 20, 300, 200), frame2.getBounds());
		frame.dispose();
		frame2.dispose();
		assertThrows(IllegalArgumentException.class, () -> s.save(new Object()));
	}
}
