package jc.lib.io.transfer;

import java.io.IOException;

import jc.lib.observer.IJcProgressListener;
import jc.lib.thread.IJcRunnable;

/**
 * Base loop that calls transfer until end of stream, shutDown or, in fixed mode, mTotal reached;
 * the channels are always closed afterwards.
 */
public abstract class JcTransfer implements IJcRunnable {
	final IJcProgressListener mListener;
	/** flag to decide on whether only mTotal amount of bytes are to be transfered (false) or this is to be repeated until shutdown (true) */
	final boolean             mIsContinuous;
	final long                mTotal; // Long.MAX_VALUE when mIsContinuous = true
	private volatile boolean  mMayRun = false;
	long                      mDone   = 0;

	protected JcTransfer(IJcProgressListener pListener) {
		this.mListener = pListener;
		this.mTotal = Long.MAX_VALUE;
		this.mIsContinuous = true;
	}

	protected JcTransfer() {
		this(null);
	}

	protected JcTransfer(IJcProgressListener pListener, long pBytesToTransfer) {
		this.mListener = pListener;
		this.mTotal = pBytesToTransfer;
		this.mIsContinuous = false;
	}

	protected JcTransfer(long pBytesToTransfer) {
		this(null, pBytesToTransfer);
	}

	@Override
	public void run() {
		// Set again on every start, so a shutDown issued before run begins has no effect.
		this.mMayRun = true;

		try {
			if (this.mListener != null) {
				this.mListener.iJcProgress_progress(0, this.mTotal);
			}

			while (this.mMayRun) {
				final long bytesWritten = transfer(this.mDone);
				if (bytesWritten == -1) { // eof
					break;
				}

				this.mDone += bytesWritten;

				// Update progress
				if (this.mListener != null) {
					this.mListener.iJcProgress_progress(this.mDone, this.mTotal);
				}
				// Shutdown
				if (!this.mIsContinuous && this.mDone >= this.mTotal) {
					break;
				}
			}
			if (this.mListener != null) {
				this.mListener.iJcProgress_complete(this.mTotal);
			}
		} catch (final Exception e) {
			if (this.mListener != null) {
				this.mListener.iJcProgress_exception(e);
			}
			e.printStackTrace();
		} finally {
			closeChannels();
		}
	}

	public Thread runInNewThread() {
		final Thread t = new Thread(this);
		t.setName("FileTransfer");
		t.start();
		return t;
	}

	public void shutDown() {
		this.mMayRun = false;
	}

	/**
	 * Also closes the channels from the calling thread, without waiting for the loop to see the
	 * flag.
	 */
	public void terminate() {
		shutDown();
		closeChannels();
	}

	/**
	 * Transfers the next chunk of data. This method is called repeatedly until -1 is returned.
	 *
	 * @return
	 *         -1 : indicates eof
	 *         otherwise : the number of bytes transferred in this call
	 * @throws IOException
	 */
	protected abstract long transfer(long pDone) throws IOException;

	protected abstract void closeChannels();

	public enum Emode {
		$INVALID$, // occupies ordinal 0 so the others start at 1
		COPY, MOVE, DELETE_DIR
	}

	public interface IJcTransferListener {
		void iJcTransfer_started(long pBytesToTransfer);

		void iJcTransfer_progress(long pDone, long pTotal);

		void iJcTransfer_complete();

		void iJcTransfer_exception(Exception e);
	}

}
