/*
 * Pushes values into DelayedUpdater and watches its background delivery: each observer gets every
 * value in order, deliveries are spaced by the interval, and observers may be added from inside a
 * callback.
 */
package jc.lib.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class DelayedUpdaterTest {

	@Test
	void valuesReachEveryObserverInOrderOnePerInterval() throws Exception {
		// Vectors, since observers run on the updater's thread while the test thread reads the
		// lists.
		final List<Integer> first = new Vector<>();
		final List<Long> times = new Vector<>();
		final DelayedUpdater<Integer> u = new DelayedUpdater<>(100, v -> { first.add(v); times.add(System.nanoTime()); });
		final List<Integer> second = new Vector<>();
		u.addObserver(second::add);
		for (int c = 1; c <= 3; c++) u.push(c);
		while (second.size() < 3) Thread.sleep(10);
		assertEquals(List.of(1, 2, 3), first);
		assertEquals(List.of(1, 2, 3), second);
		// Three deliveries leave two 100 ms gaps; the 190 ms bound allows 10 ms of timer slack.
		assertTrue(times.get(2) - times.get(0) >= 190_000_000L);
		// After stopping, the test waits until the updater's named thread is gone so it cannot
		// leak into later tests.
		u.stop();
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("DelayedUpdater [intv=100]"))) Thread.sleep(10);
	}

	@Test
	void observerAddedDuringBroadcastHearsTheNextValue() throws Exception {
		final CountDownLatch heard = new CountDownLatch(1);
		final DelayedUpdater<Integer> u = new DelayedUpdater<>(0);
		u.addObserver(v -> { if (v == 1) { u.addObserver(w -> heard.countDown()); u.push(2); } });
		u.push(1);
		assertTrue(heard.await(5, TimeUnit.SECONDS));
		u.stop();
	}
}
