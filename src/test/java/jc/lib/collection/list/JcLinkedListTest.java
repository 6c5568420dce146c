/*
 * Checks that JcLinkedList reports each add and remove to a registered listener and keeps
 * insertion order after a middle element is taken out. The events list records every callback with
 * a sign prefix, so the final comparison checks both which notifications fired and in what order.
 */
package jc.lib.collection.list;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.collection.IJcCollectionListener;

class JcLinkedListTest {

	@Test
	void tellsListenersAndKeepsOrder() {
		final JcLinkedList<String> l = new JcLinkedList<>();
		final List<String> events = new ArrayList<>();
		l.addListener(new IJcCollectionListener<String>() {
			@Override public void itemAdded(final String pItem) { events.add("+" + pItem); }
			@Override public void itemRemoved(final String pItem) { events.add("-" + pItem); }
			@Override public void itemChanged(final String pItem) { events.add("~" + pItem); }
		});
		l.addAll(new String[] { "a", "b", "c" });
		// Removing an absent item returns false and must fire no event, since no "-x" appears in
		// the expected list.
		assertFalse(l.remove("x"));
		l.remove("b");
		assertEquals("c", l.get(1));
		final String[] a = l.toArray2(new String[0]);
		assertArrayEquals(new String[] { "a", "c" }, a);
		l.clear();
		// The clear step fires "-a" then "-c", so the remaining items are removed front to back.
		assertEquals(List.of("+a", "+b", "+c", "-b", "-a", "-c"), events);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> l.get(0));
	}
}
