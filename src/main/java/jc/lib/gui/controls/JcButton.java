/*
 * Swing button base class whose clicks run the subclass's action(). Each constructor reaches the
 * title constructor, which adds a listener that forwards every action event; the size constructors
 * pin equal minimum and maximum sizes.
 */
package jc.lib.gui.controls;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public abstract class JcButton extends JButton {

	private static final long serialVersionUID = -6541699688681611196L;

	public JcButton(String pTitle) {
		super(pTitle);
		addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				action();
			}});}

	public JcButton(String pTitle, int pHeight) {
		this(pTitle);
		// The width is the one the button wants for its title, since it has no bounds yet.
		final int width = getPreferredSize().width;
		setMinimumSize(new Dimension(width, pHeight));
		setMaximumSize(new Dimension(width, pHeight));}

	public JcButton(String pTitle, int pWidth, int pHeight) {
		this(pTitle, pHeight);
		// Replaces the preferred width that the two-argument constructor pinned, while keeping its
		// height.
		setMinimumSize(new Dimension(pWidth, pHeight));
		setMaximumSize(new Dimension(pWidth, pHeight));
	}

	 protected abstract void action();




}
