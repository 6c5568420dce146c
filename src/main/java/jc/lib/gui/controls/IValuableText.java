package jc.lib.gui.controls;

import java.awt.Color;

import jc.lib.gui.controls.validators.ITextValidator;

/**
 * A control that shows a tag and a text value.
 */
public interface IValuableText {

	/** Background of a field whose value was read successfully. */
	public static final Color COLOR_GOOD		= Color.WHITE;
	/** Background of a field whose value could not be read. */
	public static final Color COLOR_EXCEPTION	= new Color(255, 180, 180);

	public String getTag();
	public String getText();
	public void setText(String pText);
	public void setEditable(boolean pEditable);
	public void setValidator(ITextValidator pValidator);
}
