/*
 * Something that writes its own state into a JcSettings.
 */
package jc.lib.settings;

public interface IJcSaveable {
	public void save(JcSettings pSettings);
}
