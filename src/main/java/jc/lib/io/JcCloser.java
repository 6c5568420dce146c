package jc.lib.io;

import java.io.Closeable;
import java.io.IOException;

public class JcCloser {

	/**
	 * Closes each given stream in order. Nulls are skipped, and an IOException from one stream
	 * does not keep the others open.
	 */
	public static void closeAll(final Closeable... pCloseables) {
		for (final Closeable c : pCloseables) {
			if (c == null) continue;
			try {
				c.close();
			} catch (final IOException e) {
				// ignored, the stream is given up either way
			}
		}
	}
}
