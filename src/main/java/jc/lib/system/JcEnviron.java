/*
 * Reads the process environment once, when the class loads, and serves common Unix-style variables
 * from that snapshot; each getter returns null when its variable is unset. getAll lists every
 * entry, and main prints it.
 */
package jc.lib.system;

import java.io.File;
import java.util.Map;

public class JcEnviron {

	static Map<String, String> __map;
	static {
		__map = System.getenv();
	}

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

	public static String getUserName() {
		String ret = __map.get("USERNAME");
		// USERNAME wins; USER is read only when USERNAME is unset or empty.
		if (ret == null || ret.equals("")) ret = __map.get("USER");
		return ret;
	}

	public static String getHome() {
		return __map.get("HOME");
	}

	// the character that separates the entries of PATH
	public static String getPathSeparator() {
		return File.pathSeparator;
	}

	public static String getAll() {
		final StringBuilder sb = new StringBuilder();
		for (final Map.Entry<String, String> e : __map.entrySet()) {
			// One line per variable: the name, three tabs, the value, a newline.
			sb.append(e.getKey() + "\t\t\t" + e.getValue() + '\n');
		}
		return sb.toString();
	}

	public static void printAll() {
		System.out.println(getAll());
	}

	public static void main(final String[] args) {
		printAll();
	}
}
