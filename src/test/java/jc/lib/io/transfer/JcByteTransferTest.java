/*
 * Copies in-memory streams through JcByteTransfer and checks the copied bytes and the order of
 * listener events, for a normal copy and for a source that fails on its first read. JUnit makes a
 * fresh instance per test, so mEvents starts empty.
 */
package jc.lib.io.transfer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.observer.IJcProgressListener;

class JcByteTransferTest {
	final List<String> mEvents = new ArrayList<>();
	final IJcProgressListener mListener = new IJcProgressListener() {
		// Logs the byte count cut to a whole number, so events compare as plain strings.
		@Override public void iJcProgress_progress(final double pDone, final double pMax) { mEvents.add("" + (long) pDone); }
		@Override public void iJcProgress_exception(final Throwable pE) { mEvents.add("exception"); }
		@Override public void iJcProgress_complete(final double pMax) { mEvents.add("complete"); }
	};

	@Test
	void listenerHearsStartProgressAndCompletionAndTargetHoldsAll() {
		final byte[] data = new byte[500_000];
		data[499_999] = 7;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JcByteTransfer(mListener, new ByteArrayInputStream(data), out).run();
		assertArrayEquals(data, out.toByteArray());
		// Expects 0 at start, then an event every 204800 bytes, then the last 90400 bytes bring
		// the count to 500000.
		assertEquals(List.of("0", "204800", "409600", "500000", "complete"), mEvents);
	}

	@Test
	void failingSourceIsReportedAndClosed() {
		final boolean[] closed = { false };
		final InputStream in = new InputStream() {
			@Override public int read() throws IOException { throw new IOException("broken"); }
			@Override public void close() { closed[0] = true; }
		};
		new JcByteTransfer(mListener, in, new ByteArrayOutputStream()).run();
		// No completion is expected after the error, yet the source must still be closed.
		assertEquals(List.of("0", "exception"), mEvents);
		assertTrue(closed[0]);
	}
}
