package jc.lib.settings;

public interface IJcSaveNLoadable extends IJcSaveable, IJcLoadable {
	/**
	 * Loads with a default for when nothing was saved yet.
	 */
	public void load(JcSettings pSettings, Object pDefault);
}
