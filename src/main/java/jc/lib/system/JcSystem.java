/*
 * Wraps a few JVM checks: whether a display is available, the file separator, and a tab-separated
 * dump of all system properties.
 */
package jc.lib.system;

import java.awt.GraphicsEnvironment;
import java.util.Map;
import java.util.Properties;

public class JcSystem {

	public static boolean isHeadless() {
	    return GraphicsEnvironment.isHeadless();
	}

	public static String getFileSeparator() {
		String ret = System.getProperty("file.separator");
		// Falls back to "/" when the property is missing or empty.
		if (ret==null || ret.equals(""))
			ret = "/";
		return ret;
	}

	public static String getAll() {
	    final StringBuilder sb = new StringBuilder();
	    final Properties props = System.getProperties();
	    for (final Map.Entry<Object, Object> e : props.entrySet()) {
	        sb.append(e.getKey() + "\t\t\t" + e.getValue() + '\n');
	    }
	    return sb.toString();
	}

	public static void printAll() {
	    System.out.println(getAll());
	}
}
