/*
 * Checks that JcMath.modulo wraps values into a range, from above and from below.
 */
package jc.lib.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JcMathTest {

	@Test
	void moduloWrapsIntoTheRangeBothWays() {
		assertEquals(2, JcMath.modulo(9, 3, 0, 9));
		assertEquals(8, JcMath.modulo(1, -3, 0, 9));
		assertEquals(4, JcMath.modulo(4, 1, 5, 4));
	}
}
