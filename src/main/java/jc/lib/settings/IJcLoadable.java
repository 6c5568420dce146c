/*
 * Something that reads its own state back from a JcSettings.
 */
package jc.lib.settings;

public interface IJcLoadable {
	public void load(JcSettings pSettings);
}
