/*
 * Client side of a single-connection transfer protocol: each instance opens one TCP socket and
 * runs uploads, downloads or a remote file listing over it on background threads. Each start
 * method stores its argument in a field that the worker thread then reads. A request is an
 * ERequest ordinal written as an int, followed by UTF names and long sizes. A reply starts with an
 * EResponse ordinal resolved through EnumResolver. Results and failures reach the caller only
 * through the IJcProgressListener. Uploads and downloads close the socket when they finish, so
 * after one of them the client can no longer be used.
 */
package jc.ftp.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

import jc.ftp.shared.ERequest;
import jc.ftp.shared.EResponse;
import jc.ftp.shared.EnumResolver;
import jc.lib.gui.window.dialog.JcConfirm;
import jc.lib.io.transfer.JcByteTransfer;
import jc.lib.observer.IJcProgressListener;
import jc.lib.thread.JcThread;

public final class JcFtpClient {
	//ein satz an kommandos die hin und her fliegen um einen up/dl zu steuern oder zu verweigern, resume zu veranlassen etc. ohne extra verbindungen aufmachen zu müssen.	
	public static boolean DEBUG = false;
	public static void main (String[] pArgs) {
		// Any command-line argument turns on DEBUG, which makes the GUI connect to localhost
		// instead of the host field.
		DEBUG = pArgs.length > 0;
		new JcFtpClientGui();
	}
	
	
	private final Socket 				mSocket;
	private final DataInputStream 	mIn;
	private final DataOutputStream 	mOut;
	protected final IJcProgressListener mListener;
	
	/**
	 * Set by stop() and polled by the upload loop. Each worker resets it to false when it starts.
	 */
	private boolean 						mStopRequested;
	private File							mUploadFile		= null;
	private String							mDownloadFileName	= null;
	/**
	 * Besides naming the directory, this string is the monitor that getRemoteFileList waits on and
	 * running_getFileList notifies.
	 */
	private String							mListRemoteDir;
	/**
	 * Filled by the list worker and returned by getRemoteFileList; it stays null if the reply is
	 * not LIST_FILES_OK.
	 */
	private String[]						mRemoteFileList;
	
	public JcFtpClient (String pHost, int pPort, IJcProgressListener pListener) throws IOException {
		System.out.println ("Connecting to " + pHost + ":" + pPort);
		
		mSocket = new Socket ();
		// Both the connect and every later read give up after 20 s; a read that waits longer
		// throws SocketTimeoutException.
		mSocket.setSoTimeout (1000*20);
		final SocketAddress sa = new InetSocketAddress (pHost, pPort);
		mSocket.connect(sa, 1000*20);
		
		mIn 	= new DataInputStream (mSocket.getInputStream ());
		mOut	= new DataOutputStream (mSocket.getOutputStream ());
		mListener = pListener;
	}
	
	/**
	 * Closing the streams and socket makes a worker blocked in a read or write fail at once, and
	 * the raised flag lets the upload report that failure as an abort.
	 */
	public void stop (){
		mStopRequested = true;
		try {mIn.close ();} catch (IOException ignore) {}
		try {mOut.close ();} catch (IOException ignore) {}
		try {mSocket.close ();} catch (IOException ignore) {}
	}

	public void startUpload(String pLocalFile) {
		mUploadFile = new File(pLocalFile);
		JcThread.start(new Runnable() { @Override public void run() { running_upload(); }}, "JcFtpClient-Upload");
	}
	
	protected void running_upload() {
		mStopRequested = false;
		long bytesTotal 	= 0;	// bislang übertragen seit resume punkt
		// Negotiates with CHECK_UPLOAD, then sends the rest of the file raw. Example: for a
		// 1000-byte file where the server answers RESUME_OK with 400, the client skips 400 local
		// bytes, announces 600 and reports progress against 600.
		try (final FileInputStream fis = new FileInputStream (mUploadFile)) {
			final long fullFileLen  	= mUploadFile.length ();
			long remainingFileLen		= fullFileLen;
			long skippedStart      		= 0;
			
			mOut.writeInt(ERequest.CHECK_UPLOAD.ordinal ());
			mOut.writeUTF(mUploadFile.getName());
			mOut.writeLong(fullFileLen);
			mOut.flush ();
			
			final int r0 = mIn.readInt ();
			final EResponse r = EnumResolver.resolve (EResponse.$INVALID$, r0);	
			
			System.out.println ("client got r as " + r);
			switch (r) {
				case CHECK_UPLOAD_OK:
					mOut.writeInt(ERequest.START_UPLOAD.ordinal ());
					mOut.writeUTF(mUploadFile.getName());
					mOut.writeLong(remainingFileLen);
					mOut.flush ();
					break;
				case CHECK_UPLOAD_RESUME_OK:
					// The resume offset follows the response code only in this case, so it must be
					// read before anything else.
					skippedStart = mIn.readLong ();
					remainingFileLen 	-= skippedStart;
					mOut.writeInt(ERequest.RESUME_UPLOAD.ordinal ());
					mOut.writeUTF(mUploadFile.getName());
					mOut.writeLong(remainingFileLen);
					mOut.flush ();
					break;
				case CHECK_UPLOAD_NOSPACE:
					mListener.iJcProgress_exception(new AbortedException("No space on target system!"));
					return;
				default:
					mListener.iJcProgress_exception (new IllegalStateException("Unknown return message!"));
					return;
			}
			// The same offset is skipped locally so the bytes sent continue exactly where the
			// server's copy ends; with an offset of 0 this does nothing.
			fis.skip(skippedStart);			// lokal ebenso wie remote übersprungen, bei erfolgreicher datei-prüfung
			
			final int bufSize = 20*1024;	// 20KB buffer
			final byte buf[] 	= new byte[bufSize];
			boolean complete	= false;
			
			// The flag is checked once per 20 KB chunk, so a stop takes effect after the current
			// chunk, or sooner if the closed socket makes the write fail; both report an abort.
			while (!mStopRequested) {
				final int bytesRead = fis.read (buf, 0, bufSize);
				if (bytesRead == -1) { complete = true; break; }
				mOut.write (buf, 0, bytesRead);
				bytesTotal += bytesRead;
				// bytesTotal counts only this session's bytes, so a resumed upload reaches 100% at
				// remainingFileLen rather than at the full length.
				mListener.iJcProgress_progress(bytesTotal, remainingFileLen);
			}
			
			System.out.println("Done");
			mSocket.close ();
			
			if (complete) mListener.iJcProgress_complete(bytesTotal);
			else mListener.iJcProgress_exception(new AbortedException("Some Reason"));
			
		} catch (Exception e) { mListener.iJcProgress_exception(mStopRequested ? new AbortedException("Some Reason") : e);System.err.println("------------ OK ------------");e.printStackTrace();System.err.println("------------ /OK ------------");}
	}
	
	
	
	
	public void startDownload(String pRemoteFile) {
		mDownloadFileName = pRemoteFile;
		JcThread.start(new Runnable() { @Override public void run() { running_download(); }}, "JcFtpClient-Download");
	}
	
	protected void running_download() {
		mStopRequested = false;
		boolean complete 	= false;
		long totalBytesRec 	= 0;
		long resumeBytes 		= 0;
		final File localFile 	= new File(mDownloadFileName);
		
		try {
			// The remote name is reused as a local path, so names that resolve outside the working
			// directory, such as "../x", are refused before anything is sent.
			if (!isInsideWorkingDir(localFile)) {
				mListener.iJcProgress_exception(new AbortedException("Invalid file name: " + mDownloadFileName));
				return;
			}
		} catch (IOException e) {
			mListener.iJcProgress_exception(e);
			return;
		}
	
		if (localFile.exists ()) {
			final long localLength = localFile.length ();
			// YES resumes from the local length, and CANCEL returns without any listener callback.
			// Any other answer keeps resumeBytes at 0, so the local file is later overwritten
			// because the stream is opened without append.
			JcConfirm.EresponseType ans = JcConfirm.show("File " + localFile + " already contains " + localLength + " bytes. \nWanna resume download?");
			switch (ans) {
				case YES: resumeBytes = localLength; break;
				case CANCEL: { return; /*abort*/ }	// NO, weitermachen...
			}
		}
		try {
			// A resume request carries the local byte count as its offset; a fresh start sends
			// only the name.
			if (resumeBytes > 0) {
				mOut.writeInt(ERequest.RESUME_DOWNLOAD.ordinal ());
				mOut.writeUTF(mDownloadFileName);
				mOut.writeLong(resumeBytes);
				mOut.flush();
			} else {
				mOut.writeInt(ERequest.START_DOWNLOAD.ordinal ());
				mOut.writeUTF(mDownloadFileName);
				mOut.flush();
			}
			
			// read answer
			final int r0 = mIn.readInt ();
			final EResponse r = EnumResolver.resolve (EResponse.$INVALID$, r0);	
			
			System.out.println ("client got dl resp as " + r);
			
			switch (r) {
				case START_DOWNLOAD_OK:
					// The long must still be consumed to keep the stream aligned with the raw file
					// bytes that follow.
					mIn.readLong ();	// remaining bytes, not used
					break;
				case START_DOWNLOAD_FAIL:
					final String errMsg = mIn.readUTF();
					mListener.iJcProgress_exception(new AbortedException(errMsg));
					return;
				default:
					mListener.iJcProgress_exception (new IllegalStateException("Unknown return message!"));
					return;
			}
			
			final boolean resume = resumeBytes > 0;
			
			System.out.println("Appending to " + localFile + ": " + resume);
			FileOutputStream fos = new FileOutputStream(localFile, resume);
			
			// Forwards every callback to mListener unchanged.
			IJcProgressListener pl = new IJcProgressListener() {
				@Override public void iJcProgress_progress(double pDone, double pTotal) {
					mListener.iJcProgress_progress(pDone, pTotal);
				}
				
				@Override public void iJcProgress_exception(Throwable pT) {
					mListener.iJcProgress_exception(pT);
				}
				
				@Override public void iJcProgress_complete(double pTotal) {
					mListener.iJcProgress_complete(pTotal);
				}
			};
			
			JcByteTransfer tr = new JcByteTransfer(pl, mIn, fos);
			// Runs on this worker thread and copies from the socket input into the file.
			tr.run ();
			
			System.out.println("exxx");
			mSocket.close ();
			fos.close ();
			
			// An abort is reported only when stop() was requested.
			if (mStopRequested) mListener.iJcProgress_exception(new AbortedException("Some Reason"));
		} catch (SocketTimeoutException ste) {
			// a timeout is reported like any other failure
			mListener.iJcProgress_exception(ste);
		} catch (Exception e) { mListener.iJcProgress_exception(e);System.err.println("------------ OK ------------");e.printStackTrace();System.err.println("------------ /OK ------------");}
		
	}
	
	/**
	 * Compares canonical paths against the working directory plus a trailing separator. With base
	 * "/home/u", "/home/u/a.txt" passes, but "/home/u2/a.txt" fails because the prefix is
	 * "/home/u/". A base that already ends with a separator, such as "/", is used as is.
	 */
	private static boolean isInsideWorkingDir(File pFile) throws IOException {
		final String base = new File("").getCanonicalPath();
		final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return pFile.getCanonicalPath().startsWith(prefix);
	}
	
	/**
	 * Blocks the caller until the list worker notifies, then returns the list, or null on failure.
	 */
	public String[] getRemoteFileList(String pRemoteDir) {
		mListRemoteDir = pRemoteDir;
		mRemoteFileList = null;
		// The lock is held from before the start, so the worker can notify only once wait() has released it.
		try { synchronized (mListRemoteDir) {
			JcThread.start(new Runnable() { @Override public void run() { running_getFileList(); }}, "JcFtpClient-FileList");
			mListRemoteDir.wait();
		} } catch(Exception e) {e.printStackTrace();}
		return mRemoteFileList;
	}

	protected void running_getFileList() {
		try {
			mOut.writeInt(ERequest.LIST_FILES.ordinal ());
			mOut.writeUTF(mListRemoteDir);
			mOut.flush();
			
			// read answer
			final int r0 = mIn.readInt ();
			System.out.println("CGot "+r0);
			final EResponse r = EnumResolver.resolve (EResponse.$INVALID$, r0);	
			
			System.out.println ("client got filelist as " + r);
			
			if (r == EResponse.LIST_FILES_OK) {
				// <int: count><str: filename><str: filename><...>
				int fileCount = mIn.readInt();
				mRemoteFileList = new String[fileCount];
				for (int c = 0; c < fileCount; c++) {
					mRemoteFileList[c] = mIn.readUTF();
				}
				mListener.iJcProgress_complete(fileCount);
			} else if (r == EResponse.LIST_FILES_FAIL){
				final String errMsg = mIn.readUTF();
				mListener.iJcProgress_exception(new AbortedException(errMsg));
			} else {
				mListener.iJcProgress_exception (new IllegalStateException("Unknown return message!"));
			}
			
		} catch (Exception e) { e.printStackTrace(); mListener.iJcProgress_exception(e); }
		finally {
			// Notifying in finally wakes the waiting caller on failure as well as success.
			synchronized (mListRemoteDir) {mListRemoteDir.notifyAll();}
		}
	}
	
	


}
