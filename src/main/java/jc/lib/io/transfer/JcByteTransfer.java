/*
 * Pumps bytes from an input stream to an output stream, one buffer-full per transfer call, for the
 * JcTransfer run loop. It runs in continuous mode, so only end of input or shutDown stops it.
 */
package jc.lib.io.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jc.lib.io.JcCloser;
import jc.lib.observer.IJcProgressListener;

public class JcByteTransfer extends JcTransfer {

	/**
	 * 200 << 10 is 204800 bytes per read.
	 */
	private final int          mBufferSize = 200 << 10;
	private final byte[]       mBuffer     = new byte[this.mBufferSize];
	private final InputStream  sourceCh;
	private final OutputStream targetCh;

	public JcByteTransfer(IJcProgressListener pListener, InputStream src, OutputStream target) {
		super(pListener);
		this.sourceCh = src;
		this.targetCh = target;
	}

	@Override
	protected long transfer(long pDone) throws IOException {
		final int bytesWritten = this.sourceCh.read(mBuffer);
		if (bytesWritten == -1) {
			this.targetCh.close();
			return -1;
		}
		// Writes only the count just read, since a read may fill the buffer partially.
		this.targetCh.write(mBuffer, 0, bytesWritten);
		return bytesWritten;
	}

	@Override
	protected void closeChannels() {
		System.out.print("Closing channels... ");
		JcCloser.closeAll(this.sourceCh, this.targetCh);
		System.out.println("OK");
	}

}
