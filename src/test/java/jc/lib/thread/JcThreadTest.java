/*
 * Drives JcThread through a listener that counts run and end calls, checking a single run, a
 * looping run stopped by shutDown, and that a JcThread without a listener refuses to start.
 */
package jc.lib.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class JcThreadTest {
	/**
	 * Atomic counters, since the listener is called on the started thread while the test thread
	 * reads them.
	 */
	final AtomicInteger mRuns = new AtomicInteger();
	final AtomicInteger mEnds = new AtomicInteger();
	final JcThread.IJcThreadListener mListener = new JcThread.IJcThreadListener() {
		@Override public void iJcThread_run(final JcThread pThis) { mRuns.incrementAndGet(); JcThread.sleep(5); }
		@Override public void iJcThread_end(final JcThread pThis) { mEnds.incrementAndGet(); }
	};

	@Test
	void runsOnceWithoutAutoLoop() throws Exception {
		new JcThread(mListener, "once").runInNewThread().join();
		assertEquals(1, mRuns.get());
		assertEquals(1, mEnds.get());
		// A JcThread built with no listener is expected to refuse to start.
		assertThrows(IllegalStateException.class, () -> new JcThread().runInNewThread());
	}

	@Test
	void loopsUntilShutDownThenEndsOnce() throws Exception {
		final JcThread t = new JcThread(mListener);
		t.setAutoLoop(true);
		final Thread thread = t.runInNewThread();
		while (mRuns.get() < 3) Thread.sleep(5);
		t.shutDown();
		thread.join();
		assertEquals(1, mEnds.get());
	}
}
