package jc.lib.gui.controls.validators;

/**
 * Checks the text of an IValuableText. Controls take one through setValidator.
 */
public interface ITextValidator {
}
