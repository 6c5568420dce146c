/*
 * Prints a marker and fetches the given class's public constructors, discarding the result.
 */
package jc.lib.java;

public class JcTraceWrapper {

	public JcTraceWrapper(@SuppressWarnings("rawtypes") final Class pWatch) {
		System.out.println("JcTraceWrapper");
		pWatch.getConstructors();

	}

}
