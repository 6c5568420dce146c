/*
 * Keeps strings, booleans, ints and Swing component state in the user Preferences node of a
 * class's package. Every key gets the optional tag suffix appended, so instances with different
 * tags share a node without clashing. Components are keyed by their name, or by their package's
 * toString when unnamed. The Object overloads pick the typed routine by runtime type.
 */
package jc.lib.settings;

import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import jc.lib.gui.controls.tagged.TagValue;

/**
 * Simple lib to save and load all kinds of components like
 * Example:
 * - Save and load GUI settings
 * - Other non-volatile program related data
 */
public class JcSettings {

	/**
	 * Empty means keys are used as given; with tag "main", key "width" is stored as "width_main".
	 */
	private String _tag = "";
	private final Preferences _prefs;

	/**
	 * The node follows the class's package, so every class in one package shares the same node.
	 */
	public JcSettings(final Class<?> pProjectClass) {
		this._prefs = Preferences.userNodeForPackage(pProjectClass);
	}

	public JcSettings(final Class<?> pProjectClass, final String pTag) {
		this(pProjectClass);
		this._tag = "_" + pTag;
	}

	public JcSettings(final Object pObject) {
		// Uses the runtime class, so a subclass in another package reads and writes a different
		// node.
		this(pObject.getClass());
	}

	public void save(final String pTag, final String pValue) {
		this._prefs.put(pTag + this._tag, pValue);
	}

	public String load(final String pTag) {
		// A missing key yields "" instead of null.
		return this._prefs.get(pTag + this._tag, "");
	}

	public String load(final String pTag, final String pDefault) {
		return this._prefs.get(pTag + this._tag, pDefault);
	}

	public void remove(final String pTag) {
		this._prefs.remove(pTag + this._tag);
	}

	public void save(final String pTag, final boolean pValue) {
		this._prefs.putBoolean(pTag + this._tag, pValue);
	}

	public boolean load(final String pTag, final boolean pDefault) {
		return this._prefs.getBoolean(pTag + this._tag, pDefault);
	}

	public void save(final String pTag, final int pValue) {
		this._prefs.putInt(pTag + this._tag, pValue);
	}

	public int load(final String pTag, final int pDefault) {
		return this._prefs.getInt(pTag + this._tag, pDefault);
	}

	public void save(final JTextComponent c) {
		String s = c.getName();
		if (s == null) {
			// Unnamed components of the same class's package all fall back to one key, such as
			// "package javax.swing", and so share one stored value.
			s = c.getClass().getPackage().toString();
		}
		final String text = c.getText();
		this._prefs.put(s + this._tag, text);
	}

	public void load(final JTextComponent c, final String pDefault) {
		String s = c.getName();
		if (s == null) {
			s = c.getClass().getPackage().toString();
		}
		final String text = this._prefs.get(s + this._tag, pDefault);
		c.setText(text);
	}

	public void load(final JTextComponent c) {
		load(c, "");
	}

	public void save(final JLabel c) {
		String s = c.getName();
		if (s == null) {
			s = c.getClass().getPackage().toString();
		}
		this._prefs.put(s + this._tag, c.getText());
	}

	public void load(final JLabel c) {
		String s = c.getName();
		if (s == null) {
			s = c.getClass().getPackage().toString();
		}
		c.setText(this._prefs.get(s + this._tag, ""));
	}

	public void save(final JComboBox c) {
		String s = c.getName();
		if (s == null) {
			s = c.getClass().getPackage().toString();
		}
		// Stores the index, which is -1 when nothing is selected.
		this._prefs.putInt(s + this._tag, c.getSelectedIndex());
	}

	public void load(final JComboBox c) {
		String s = c.getName();
		if (s == null) {
			s = c.getClass().getPackage().toString();
		}
		// JComboBox rejects an index outside -1 to item count minus one with
		// IllegalArgumentException. This includes the default 0 on an empty box.
		c.setSelectedIndex(this._prefs.getInt(s + this._tag, 0));
	}

	/**
	 * The bounds are kept under the frame's class name, so the same frame class finds them again
	 * in the next run.
	 */
	public void save(final JFrame c) {
		final String s = c.getClass().getName();
		// Goes through save(String, int), so the tag is appended after the suffix, e.g.
		// "my.Frame.x_main".
		save(s + ".x", c.getX());
		save(s + ".y", c.getY());
		save(s + ".w", c.getWidth());
		save(s + ".h", c.getHeight());
	}

	/**
	 * Leaves the frame as it is when no bounds were saved yet.
	 */
	public void load(final JFrame c) {
		final String s = c.getClass().getName();
		final int w = load(s + ".w", 0);
		final int h = load(s + ".h", 0);
		// A saved size of 0 and the load default of 0 look alike, so only positive sizes are
		// applied.
		if (w > 0 && h > 0) {
			c.setBounds(load(s + ".x", 0), load(s + ".y", 0), w, h);
		}
	}

	public void save(final IJcSaveable c) {
		c.save(this);
	}

	public void load(final IJcLoadable c) {
		c.load(this);
	}

	public void save(final Object c) {
		if (c instanceof JTextComponent) {
			save((JTextComponent) c);
		} else if (c instanceof JLabel) {
			save((JLabel) c);
		} else if (c instanceof JFrame) {
			save((JFrame) c);
		} else if (c instanceof TagValue) { // List
			save((TagValue) c);
		} else if (c instanceof JComboBox) {
			save((JComboBox<?>) c);
		} else {
			// Unknown types throw here, while the matching load only prints a message.
			throw new IllegalArgumentException("Save procedure for " + c + " does not exist!");
		}
	}

	public void load(final Object c) {
		if (c instanceof JTextComponent) {
			load((JTextComponent) c);
		} else if (c instanceof JLabel) {
			load((JLabel) c);
		} else if (c instanceof JFrame) {
			load((JFrame) c);
		} else if (c instanceof TagValue) { // List
			load((TagValue) c);
		} else if (c instanceof JComboBox) {
			load((JComboBox<?>) c);
		} else {
			System.out.println("Type not found!");
		}
	}

	public void save(final IJcSaveNLoadable c) {
		c.save(this);
	}

	public void load(final IJcSaveNLoadable c) {
		c.load(this);
	}

	public void load(final IJcSaveNLoadable c, final Object pParam) {
		// Hands the extra parameter straight to the object's own load.
		c.load(this, pParam);
	}
}
