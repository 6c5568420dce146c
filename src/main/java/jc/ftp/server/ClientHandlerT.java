/*
 * Serves one client connection on its own thread, reading requests and writing replies until the
 * client disconnects, times out or sends an unknown code. Each request starts with an int that is
 * resolved to an ERequest by ordinal. The matching handler then reads its own arguments from the
 * same input stream and answers with an EResponse ordinal, followed by that reply's data. Uploads
 * are written into UPLOAD_FOLDER under the file's base name. Listing and downloads only touch
 * paths that resolve inside "files/server/".
 */
package jc.ftp.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import jc.ftp.shared.ERequest;
import jc.ftp.shared.EResponse;
import jc.ftp.shared.EnumResolver;
import jc.lib.io.JcCloser;
import jc.lib.io.transfer.JcByteTransfer;
import jc.lib.io.transfer.JcTransfer;
import jc.lib.observer.IJcProgressListener;
import jc.lib.thread.JcThread;

public final class ClientHandlerT {

	/**
	 * mIn and mOut are shared by every handler with no framing beyond DataInput/DataOutput order,
	 * so each handler must read exactly its own arguments or the next request code is misread.
	 */
	private final Socket			mSocket;
	private final DataInputStream	mIn;
	private final DataOutputStream	mOut;

	/**
	 * The thread is started last so all three fields are assigned before running() reads them; any
	 * read that waits longer than RECEIVE_TIMEOUT (20,000 ms) throws SocketTimeoutException and
	 * ends the connection.
	 */
	public ClientHandlerT(Socket pSocket) throws IOException {
		mSocket = pSocket;
		mSocket.setSoTimeout(JcFtpServer.RECEIVE_TIMEOUT);
		mIn = new DataInputStream(mSocket.getInputStream());
		mOut = new DataOutputStream(mSocket.getOutputStream());
		JcThread.start(new Runnable() {
			@Override
			public void run() {
				running();
			}
		}, "ClientHandlerT");
	}

	/**
	 * Loops one request at a time; handlers run synchronously on this thread, so a long transfer
	 * delays reading the next request code.
	 */
	protected void running() {
		ERequest r;
		try {
			for (;;) {
				final int val = mIn.readInt();
				// Example: a value of 3 resolves to RESUME_UPLOAD, while a negative value or one
				// past the last constant gives null.
				r = EnumResolver.resolve(ERequest.$INVALID$, val);
				System.out.println("got request " + r);
				if (r == null) return; // unknown code: what follows can't be read
				// $INVALID$ (code 0) has no case, so it is read and ignored and the loop waits for
				// the next code.
				switch (r) {
				case CHECK_UPLOAD:
					checkUploadOk();
					break;
				case START_UPLOAD:
					startUpload();
					break;
				case RESUME_UPLOAD:
					resumeUpload();
					break;
				case LIST_FILES:
					listFiles();
					break;
				case START_DOWNLOAD:
					startDownload();
					break;
				case RESUME_DOWNLOAD:
					resumeDownload();
					break;
				}
			}
		} catch (final EOFException | SocketTimeoutException | SocketException e) {
			// connection closed or timed out
		} catch (final IOException e) {
			// Any other I/O error is printed here, and the loop is left.
			System.err.println("--------- OK ---------");
			e.printStackTrace();
			System.err.println("--------- /OK ---------");
		} finally {
			// Runs on every exit path, including the early return for an unknown code.
			JcCloser.closeAll(mSocket);
		}
	}

	/**
	 * Opens the file in append mode, so the received bytes are added after whatever the file
	 * already holds.
	 */
	private void resumeUpload() throws IOException {
		final File file = this.getLocalFile(this.mIn.readUTF());
		final long restBytes = this.mIn.readLong();
		try (final FileOutputStream fos = new FileOutputStream(file, true)) {
			receive(fos, restBytes);
		}
	}

	/**
	 * Opening without append truncates any existing file of that name before the bytes are
	 * written.
	 */
	private void startUpload() throws IOException {
		final File file = this.getLocalFile(this.mIn.readUTF());
		final long bytes = this.mIn.readLong();
		try (final FileOutputStream fos = new FileOutputStream(file)) {
			receive(fos, bytes);
		}
	}

	/**
	 * Each read asks for at most the bytes still owed, so the next request's int is never consumed
	 * as file data; e.g. for 300,000 bytes it reads up to 204,800, then up to 95,200. A count of 0
	 * reads nothing, and end of stream stops the loop early.
	 */
	private void receive(FileOutputStream pFos, long pRestBytes) throws IOException {
		final int bufferSize = 1024 * 200;
		final byte[] buffer = new byte[bufferSize];
		long done = 0;
		int len;
		while (done < pRestBytes && (len = this.mIn.read(buffer, 0, (int) Math.min(bufferSize, pRestBytes - done))) != -1) {
			pFos.write(buffer, 0, len);
			done += len;
		}
	}

	/**
	 * Replies CHECK_UPLOAD_RESUME_OK plus the current local length when the file exists,
	 * CHECK_UPLOAD_OK when it does not, and CHECK_UPLOAD_NOSPACE in either case when usable space
	 * is not strictly greater than the whole remote size.
	 */
	private void checkUploadOk() throws IOException {
		final File file = this.getLocalFile(this.mIn.readUTF());
		final long remoteFileSize = this.mIn.readLong();
		// The parent is never null because getLocalFile always prefixes UPLOAD_FOLDER.
		final long freeSpace = file.getParentFile().getUsableSpace();
		if (file.exists()) {
			final long localFileSize = file.length();
			if (freeSpace > remoteFileSize) {
				System.out.println("exist, space => " + EResponse.CHECK_UPLOAD_RESUME_OK.ordinal());
				this.mOut.writeInt(EResponse.CHECK_UPLOAD_RESUME_OK.ordinal());
				this.mOut.writeLong(localFileSize);
			} else {
				System.out.println("exist, no space => " + EResponse.CHECK_UPLOAD_NOSPACE.ordinal());
				this.mOut.writeInt(EResponse.CHECK_UPLOAD_NOSPACE.ordinal());
			}
		} else {// not exist
			if (freeSpace > remoteFileSize) {
				System.out.println("not exist, space => " + EResponse.CHECK_UPLOAD_OK.ordinal());
				this.mOut.writeInt(EResponse.CHECK_UPLOAD_OK.ordinal());
			} else {
				System.out.println("not exist, no space => " + EResponse.CHECK_UPLOAD_NOSPACE.ordinal());
				this.mOut.writeInt(EResponse.CHECK_UPLOAD_NOSPACE.ordinal());
			}
		}
		this.mOut.flush();
	}

	/**
	 * Keeps only the last name element, so "a/b/c.txt" becomes "files/c.txt" and a client path
	 * cannot pick the target directory.
	 */
	private File getLocalFile(String pRemoteFileName) {
		final File f = new File(pRemoteFileName);
		return new File(JcFtpServer.UPLOAD_FOLDER + f.getName());
	}

	/**
	 * The path is taken as sent, relative to the working directory, and listed only if it is
	 * "files/server/" itself or lies below it. The reply is LIST_FILES_OK, a count and the names,
	 * or LIST_FILES_FAIL and a message. I/O errors are caught here, so the request loop continues.
	 */
	private void listFiles() {
		try {
			final String subDir = this.mIn.readUTF();
			final File f = new File(subDir);
			System.out.print("Listing files of " + f + "... ");
			// only the download folder and the folders below it are listed
			final File folder = new File("files/server/");
			// The equality test is needed because isInsideFolder requires a trailing separator, so
			// it does not match the folder itself; list() also yields null for a non-directory,
			// which takes the failure branch.
			final String[] subFiles = f.getCanonicalFile().equals(folder.getCanonicalFile()) || isInsideFolder(folder, f) ? f.list() : null;
			if (subFiles != null) {
				this.mOut.writeInt(EResponse.LIST_FILES_OK.ordinal());
				final int fileCount = subFiles.length;
				this.mOut.writeInt(fileCount);
				for (int c = 0; c < fileCount; c++) {
					this.mOut.writeUTF(subFiles[c]);
				}
				System.out.println(fileCount + " found");
			} else {
				this.mOut.writeInt(EResponse.LIST_FILES_FAIL.ordinal());
				this.mOut.writeUTF("No files in selected directory!");
				System.out.println("none found");
			}
			this.mOut.flush();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names are resolved under "files/server/"; canonicalization in isInsideFolder turns a name
	 * like "../x" into a path outside the folder, which is answered with START_DOWNLOAD_FAIL and a
	 * message.
	 */
	private void startDownload() {
		try {
			final String fileName = "files/server/" + this.mIn.readUTF();
			final File f = new File(fileName);
			System.out.println("S got req for " + fileName);
			if (!isInsideFolder(new File("files/server/"), f) || !f.exists()) {
				this.mOut.writeInt(EResponse.START_DOWNLOAD_FAIL.ordinal());
				final String msg = "File " + fileName + " does not exsit!";
				System.out.println(msg);
				this.mOut.writeUTF(msg);
				this.mOut.flush();
				return;
			}
			transferDownload(f, 0);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same checks as startDownload, reusing the START_DOWNLOAD_FAIL code, but it also reads a skip
	 * count so the transfer starts at that offset.
	 */
	private void resumeDownload() {
		try {
			final String fileName = "files/server/" + this.mIn.readUTF();
			final long skipBytes = this.mIn.readLong();
			final File f = new File(fileName);
			System.out.println("S got req for " + fileName);
			if (!isInsideFolder(new File("files/server/"), f) || !f.exists()) {
				this.mOut.writeInt(EResponse.START_DOWNLOAD_FAIL.ordinal());
				final String msg = "File " + fileName + " does not exsit!";
				System.out.println(msg);
				this.mOut.writeUTF(msg);
				this.mOut.flush();
				return;
			}
			transferDownload(f, skipBytes);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The appended separator stops a sibling such as "files/server2/x" from matching the prefix
	 * "files/server".
	 */
	private static boolean isInsideFolder(File pFolder, File pFile) throws IOException {
		final String folder = pFolder.getCanonicalPath() + File.separator;
		return pFile.getCanonicalPath().startsWith(folder);
	}

	/**
	 * Sends START_DOWNLOAD_OK and the remaining length, then passes the file stream and the socket
	 * output to JcByteTransfer, with a listener that only logs. Example: a 1,000-byte file with
	 * 400 skipped announces 600.
	 */
	private void transferDownload(File pFile, long pSkipBytes) {
		try {
			@SuppressWarnings("resource")
			final FileInputStream fis = new FileInputStream(pFile);
			final long restLen = pFile.length() - pSkipBytes;
			this.mOut.writeInt(EResponse.START_DOWNLOAD_OK.ordinal());
			this.mOut.writeLong(restLen);
			fis.skip(pSkipBytes);
			final JcTransfer tr = new JcByteTransfer(new IJcProgressListener() {
				@Override
				public void iJcProgress_progress(double pDone, double pTotal) {
					if (pDone == 0) {
						System.out.println("Transfer started");
					} else {
						System.out.println("Done " + pDone + " of " + pTotal);
					}
				}

				@Override
				public void iJcProgress_exception(Throwable pT) {
					pT.printStackTrace();
				}

				@Override
				public void iJcProgress_complete(double pTotal) {
					System.out.println("Complete!");
				}
			}, fis, this.mOut);
			tr.run();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
