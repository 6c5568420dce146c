package jc.lib.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class JcEnvironTest {

	@Test
	void pathSeparatorIsTheOneBetweenPathEntries() {
		assertEquals(File.pathSeparator, JcEnviron.getPathSeparator());
	}
}
