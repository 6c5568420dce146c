/*
 * Checks that both environment helpers return the platform's path-list separator, ";" on Windows
 * and ":" elsewhere.
 */
package jc.lib.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

import jc.lib.java.Environ;

class JcEnvironTest {

	@Test
	void pathSeparatorIsTheOneBetweenPathEntries() {
		assertEquals(File.pathSeparator, JcEnviron.getPathSeparator());
		assertEquals(File.pathSeparator, Environ.getPathSeparator());
	}
}
