/*
 * Reads common environment variables from a map captured once at class load. Each getter returns
 * null when its variable is unset.
 */
package jc.lib.java;

import java.io.File;
import java.util.Map;

public class Environ {

	static Map<String, String> __map = System.getenv();
	
	public static String getPWD() {
		return __map.get("PWD");
	}
	
	public static String getLogName() {
		return __map.get("LOGNAME");
	}
	
	public static String getShell() {
		return __map.get("SHELL");
	}
	
	public static String getPath() {
		return __map.get("PATH");
	}
	
	public static String getUser() {
		return __map.get("USER");
	}
	
	public static String getHome() {
		return __map.get("HOME");
	}

	/**
	 * Returns the character that separates the entries of PATH.
	 */
	public static String getPathSeparator() {
		// Comes from the JVM rather than the environment map.
		return File.pathSeparator;
	}
}
